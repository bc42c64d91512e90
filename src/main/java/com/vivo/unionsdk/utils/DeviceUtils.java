/*
 * Device facts read on demand, with no state: maker and model from Build, a device token through
 * CheckUtils and MSA ids through MiitHelper, while the IMEI and serial answers are always empty
 * strings.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.SdkContext;

/** Device facts for the union SDK's reports. IMEI and serial need a privileged permission: none. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getImei() {
        return "";
    }

    public static String getAndroidId() {
        Context context = SdkContext.get();
        // Gives the same value as DeviceInfoUtils.getDeviceToken, or an empty string when there is
        // no SDK context.
        return context == null ? "" : CheckUtils.getDeviceToken(context);
    }

    public static String getDeviceSn(Context context) {
        return "";
    }

    /** Maker and model. */
    public static String getDeviceInfo(Context context) {
        // Maker and model joined by one space, e.g. maker M and model X give "M X".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static MiitHelper.MiitInfo getMiitInfo(Context context) {
        return MiitHelper.read(context);
    }
}
