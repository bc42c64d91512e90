package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import app.ads.sdk.core.AdManager;

/**
 * Stand-in for AndroidUtilCode's app helpers (an AAR that Maven Central doesn't serve as a jar): the
 * app's version name, and leaving the app.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppVersionName() {
        Context context = AdManager.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Finishes the app's current Activity and ends the process. */
    public static void exitApp() {
        Activity activity = AdManager.getInstance().getActivity();
        if (activity != null) {
            // Only this Activity's task is finished; AndroidUtilCode finishes every tracked
            // Activity.
            activity.finishAffinity();
        }
        System.exit(0);
    }
}
