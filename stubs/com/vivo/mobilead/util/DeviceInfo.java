package com.vivo.mobilead.util;

import android.os.Build;

/** Stand-in for the vivo ad SDK's device info: the serial number its requests carry. */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }
}
