package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.click.ClickArea;

/** Stand-in for the vivo ad SDK's widget click callback: the view, where on it the click was and the area. */
public interface WidgetClickCallback {

    void onClick(View view, int x, int y, ClickArea clickArea);
}
