/*
 * Tells whether a package is installed by asking PackageManager for its info.
 * NameNotFoundException counts as not installed.
 */
package com.pkgcheck;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether an app is installed on this device. */
public final class AppChecker {

    private AppChecker() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // From Android 11 on, a package that is not visible to this app is also reported as
            // not found.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
