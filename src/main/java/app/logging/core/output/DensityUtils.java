/*
 * Static conversions between dp, px and sp based on the context's display metrics.
 * DensityConverter offers the same rounded dp-to-px result under several names and adds px-to-dp.
 */
package app.logging.core.output;

import android.content.Context;
import android.content.res.Resources;

/**
 * Converts density-independent pixels to screen pixels.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dp * scale + 0.5f);
    }

    /** Screen pixels as a text size in sp. */
    public static float toSp(Context context, float px) {
        // scaledDensity includes the user's font-size setting, so the same px gives a different sp
        // when that setting changes; the result is not rounded.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /** The same conversions under the names the ad layer uses. */
    public static final class DensityConverter {

        private DensityConverter() {
        }

        public static int toPixels(Context context, float dp) {
            return dpToPx(context, dp);
        }

        public static int toPx(Context context, float dp) {
            return dpToPx(context, dp);
        }

        public static int dpToPx(Context context, float dp) {
            return DensityUtils.dpToPx(context, dp);
        }

        public static int pxToDp(Context context, int px) {
            // Rounds to the nearest dp: 100 px at density 3 is 33.33 + 0.5, which casts to 33.
            return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
        }

        /** A width in pixels as dp. */
        public static int computeWidthDp(Resources resources, int widthPx) {
            // Uses the same rounding as pxToDp but takes Resources instead of a Context.
            return (int) (widthPx / resources.getDisplayMetrics().density + 0.5f);
        }
    }
}
