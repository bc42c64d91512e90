package com.qq.gdt.comm.plugin.util;

import android.content.Context;

/**
 * Stand-in for the GDT plug-in's screen helper (outside code): screen size and px to dp.
 */
public final class DeviceScreenUtil {

    private DeviceScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
