package com.qq.e.comm.plugin.apkmanager.state;

import android.content.Context;
import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;

/**
 * Stand-in for the GDT SDK's APK state (outside code): 1 when the app is installed.
 */
public final class ApkStateManager {

    private static final ApkStateManager instance = new ApkStateManager();

    public static ApkStateManager getInstance() {
        return instance;
    }

    public int getApkState(Context context, String packageName) {
        return ApkInstallChecker.isInstalled(context, packageName) ? 1 : 0;
    }
}
