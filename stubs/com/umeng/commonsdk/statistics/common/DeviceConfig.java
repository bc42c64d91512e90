package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the analytics SDK's device facts (it can't be had), read from Android.
 */
public final class DeviceConfig {

    private DeviceConfig() {
    }

    public static String getDeviceIdForGeneral(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Apps can't read the hardware address: Android answers this fixed value. */
    public static String getMac(Context context) {
        return "02:00:00:00:00:00";
    }
}
