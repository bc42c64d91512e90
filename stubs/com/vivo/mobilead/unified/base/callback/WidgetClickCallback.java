package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.click.ClickInfo;

/** Stand-in for the vivo ad SDK's widget click callback: the view and where on it the click was. */
public interface WidgetClickCallback {

    void onClick(View view, int x, int y, ClickInfo clickInfo);
}
