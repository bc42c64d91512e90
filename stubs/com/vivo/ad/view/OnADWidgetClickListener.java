package com.vivo.ad.view;

import android.view.View;

import com.vivo.mobilead.model.click.ClickArea;

/** Stand-in for the vivo ad SDK's ad widget click: the view, the screen and view coordinates, whether it counts, the area. */
public interface OnADWidgetClickListener {

    void onClick(View view, int rawX, int rawY, int x, int y, boolean clickable, ClickArea clickArea);
}
