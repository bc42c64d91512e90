/*
 * Reads the app's first install time from the package manager, using the Application held by
 * AdManager. If the package lookup fails, the current time is returned instead, as if just
 * installed.
 */
package app.sdk.ads.base.core;

import android.content.Context;
import android.content.pm.PackageManager;

import app.ads.sdk.core.AdManager;

/**
 * When the app was installed.
 */
public final class InstallTimeHolder {

    /**
     * Only static use; no instances.
     */
    private InstallTimeHolder() {
    }

    /** The first install time in milliseconds. */
    public static long getInstallTime() {
        Context context = AdManager.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return System.currentTimeMillis();
        }
    }
}
