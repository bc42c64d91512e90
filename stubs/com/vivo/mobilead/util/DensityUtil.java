package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;

/** Stand-in for the vivo ad SDK's density helper: dp to px, and the screen's orientation. */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** {@link Configuration#ORIENTATION_PORTRAIT} (1) or {@link Configuration#ORIENTATION_LANDSCAPE} (2). */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
