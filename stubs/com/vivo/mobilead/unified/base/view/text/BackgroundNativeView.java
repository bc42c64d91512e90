package com.vivo.mobilead.unified.base.view.text;

import android.content.Context;
import android.view.View;

/** Stand-in for the vivo ad SDK's template background: a plain colour with an alpha. */
public class BackgroundNativeView extends View {

    public BackgroundNativeView(Context context) {
        super(context);
    }

    public void updateColor(int color) {
        setBackgroundColor(color);
    }

    public void updateAlpha(float alpha) {
        setAlpha(alpha);
    }
}
