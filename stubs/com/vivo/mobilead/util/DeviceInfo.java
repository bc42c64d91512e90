package com.vivo.mobilead.util;

import android.content.Context;
import android.os.Build;

/** Stand-in for the vivo ad SDK's device info: the serial number its requests carry, the screen width. */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }
}
