package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;

/**
 * Stand-in for the GDT SDK's APK manager (outside code): an app's state is whether it is installed (1) or not (0); no download of its own runs here.
 */
public final class ApkManager {

    private static final ApkManager instance = new ApkManager();

    private Context context;

    public static ApkManager getInstance() {
        return instance;
    }

    public void init() {
        context = GDTADManager.getInstance().getAppContext();
    }

    public int getApkStatus(String packageName) {
        Context appContext = context != null ? context : GDTADManager.getInstance().getAppContext();
        return ApkInstallChecker.isInstalled(appContext, packageName) ? 1 : 0;
    }
}
