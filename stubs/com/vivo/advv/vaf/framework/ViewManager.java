package com.vivo.advv.vaf.framework;

import android.content.res.Resources;

/** Stand-in for the template engine's view manager: template units (a 750-unit-wide screen) to px. */
public class ViewManager {

    private static final double TEMPLATE_WIDTH = 750.0;

    public int rp2px(double rp) {
        return (int) (rp * Resources.getSystem().getDisplayMetrics().widthPixels / TEMPLATE_WIDTH + 0.5);
    }
}
