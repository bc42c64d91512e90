package com.qq.e.comm.plugin.apkmanager.install;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the GDT SDK's install check (outside code): asks the package manager.
 */
public final class ApkInstallChecker {

    public static final ApkInstallChecker INSTANCE = new ApkInstallChecker();

    private ApkInstallChecker() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
