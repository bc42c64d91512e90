package com.vivo.mobilead.util;

import android.content.Context;

import com.pkgcheck.AppChecker;

/** Stand-in for the vivo ad SDK's install check: whether a package is on the device (the app's own check). */
public final class AppInstallUtil {

    private AppInstallUtil() {
    }

    public static boolean isInstalled(Context context, String pkg) {
        return pkg != null && AppChecker.isInstalled(context, pkg);
    }
}
