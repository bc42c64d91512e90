package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.click.ClickArea;

/** Stand-in for the vivo ad SDK's multi-ad widget click: which item, where, whether on its button, the area. */
public interface AdWidgetItemClickListener {

    void onItemClick(View view, int position, int rawX, int rawY, int x, int y, boolean isButton, ClickArea clickArea);
}
