/*
 * Static entry points to device identifiers, each handed on to another helper: the SDK context's
 * DeviceInfo, CheckUtils, DeviceUtils or MiitHelper.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

import com.vivo.unionsdk.DeviceInfo;
import com.vivo.unionsdk.SdkContext;

/** Device ids for the union SDK's cookies. */
public final class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    public static String getDeviceId() {
        Context context = SdkContext.get();
        // Without an SDK context this answers an empty string rather than failing.
        return context == null ? "" : DeviceInfo.getInstance(context).getDeviceId();
    }

    public static String getDeviceToken(Context context) {
        return CheckUtils.getDeviceToken(context);
    }

    public static String getSerialId() {
        // DeviceUtils.getDeviceSn answers an empty string whatever the context, so this does too.
        return DeviceUtils.getDeviceSn(SdkContext.get());
    }

    /**
     * Null until MiitHelper.initMiitLibrary has run, or when the context is null.
     */
    public static MiitHelper.DeviceIds getMiitIds(Context context) {
        return MiitHelper.read(context);
    }
}
