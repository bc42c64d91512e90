package com.vivo.mobilead.provider;

import android.content.Context;

/**
 * Stand-in for the vivo ad SDK's reader of the device's id provider: the ids come from
 * {@link ProviderAccess} queries, the OAID under type 0, the app's VAID under type 1 and the
 * support flag under type 3; {@link #load} reads them once and the getters answer what it read.
 */
public final class DeviceInfoUtils {

    private static String oaid;
    private static String vaid;
    private static String supportFlag;

    private DeviceInfoUtils() {
    }

    public static synchronized void load(Context context) {
        if (context == null) {
            return;
        }
        ProviderAccess access = new ProviderAccess(context);
        oaid = access.queryString(0, null);
        vaid = access.queryString(1, context.getPackageName());
        supportFlag = access.queryString(3, null);
    }

    public static synchronized String getOaid(Context context) {
        return oaid;
    }

    public static synchronized String getVaid(Context context) {
        return vaid;
    }

    public static synchronized String getSupportFlag(Context context) {
        return supportFlag;
    }
}
