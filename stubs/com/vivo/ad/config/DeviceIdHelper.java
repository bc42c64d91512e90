package com.vivo.ad.config;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Stand-in for the vivo ad SDK's device id helper: the phone's IMEI, "" where the app may not read it. */
public final class DeviceIdHelper {

    private DeviceIdHelper() {
    }

    public static String getDeviceId(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
