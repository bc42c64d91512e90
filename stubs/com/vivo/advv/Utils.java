package com.vivo.advv;

import android.content.res.Resources;

/** Stand-in for the template engine's unit helper: dp to px at the screen's density. */
public final class Utils {

    private Utils() {
    }

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
