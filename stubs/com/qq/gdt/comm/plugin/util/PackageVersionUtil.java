package com.qq.gdt.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.qq.e.comm.managers.GDTADManager;

/**
 * Stand-in for the GDT plug-in's version helper (outside code): the host app's version name.
 */
public final class PackageVersionUtil {

    private PackageVersionUtil() {
    }

    public static String getAppVersion() {
        Context context = GDTADManager.getInstance().getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
