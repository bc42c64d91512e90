/*
 * Reads the app's own version code from its package info, using the long form where the system has
 * it.
 */
package com.landeno.privacyview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** The app's own facts. */
public final class AppUtil {

    private AppUtil() {
    }

    /** The app's version code, or 0 when it can't be read. */
    public static long getAppVersionCode(Context context) {
        try {
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists from Android P on and also carries the major version in
            // its high 32 bits. Older systems have only the int versionCode.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
