/*
 * Static helpers that null-check the view or Activity first and do nothing, or return false, on
 * null. detach, removeFromParent and recycle all go through removeView. The screen checks read the
 * Activity's current Configuration.
 */
package app.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

/** Small view helpers of the ad layer. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Takes the view out of its parent, if it has one. */
    public static void removeView(View view) {
        // A view whose parent isn't a ViewGroup, such as the root of a window, is left in place.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Same as removeView, under another name.
     */
    public static void detach(View view) {
        removeView(view);
    }

    public static void removeFromParent(View view) {
        removeView(view);
    }

    /** Takes the view out of its parent and empties it when it is a group. */
    public static void recycle(View view) {
        removeView(view);
        // removeAllViews clears only the direct children; their own children stay attached to
        // them.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }
    }

    /** A screen of 600dp or more on its short side. */
    public static boolean isTablet(Activity activity) {
        // A phone with a 411dp short side gives false and a 600dp tablet gives true; a null
        // Activity is false.
        return activity != null && activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * isPortrait and isLandscape are both false for a null Activity or an undefined orientation.
     */
    public static boolean isPortrait(Activity activity) {
        return activity != null
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isLandscape(Activity activity) {
        return activity != null
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
