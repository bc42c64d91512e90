/*
 * Static helpers over an Android Context or Activity that share no state. One reads a value from
 * the application's manifest meta-data. One tells large screens from small ones by the
 * configuration's size bits. One puts an Activity's window into sticky immersive full screen.
 */
package app.asset.cipher;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

/**
 * Reads the manifest's application meta-data and sets an Activity's window to full screen.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** The application meta-data value under the key, or null when there is none. */
    public static String getMetaData(Context context, String key) {
        try {
            // GET_META_DATA is required here; without it info.metaData comes back null and every
            // key would read as missing.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return null;
            }
            // String.valueOf turns any stored type into text, so an integer meta-data value 5
            // comes back as "5".
            return String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The screen is large or extra large (a tablet). */
    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Size classes rise from small through normal to large and xlarge, so >= LARGE keeps the
        // last two; an undefined size of 0 counts as not large.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Hides the status and navigation bars; they come back for a while on a swipe. */
    public static void setImmersiveMode(Activity activity) {
        // The three LAYOUT_ flags lay the content out under the bars, so it does not shift when a
        // swipe brings them back.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
