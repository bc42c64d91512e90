/*
 * Converts density-independent pixels to whole pixels by the display's density, rounding half up:
 * 10 dp at density 2.75 gives 27.5 + 0.5, so 28 px.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
