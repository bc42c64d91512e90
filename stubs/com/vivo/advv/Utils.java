package com.vivo.advv;

import android.content.res.Resources;

/** Stand-in for the template engine's helpers: dp to px at the screen's density, expression values. */
public final class Utils {

    private Utils() {
    }

    /** Whether a template value is an expression ({@code ${...}}) bound to data later. */
    public static boolean isEL(String value) {
        return value != null && value.startsWith("${") && value.endsWith("}");
    }

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
