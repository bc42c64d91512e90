/*
 * Hands on version lookups: the SDK version from AppInfoUtils, and the app's version code from
 * CheckUtils as a decimal string, e.g. 120 gives "120".
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

/** The SDK's and the game's versions, for order requests. */
public final class VersionUtils {

    private VersionUtils() {
    }

    public static String getSdkVersion() {
        return AppInfoUtils.getSdkVersion();
    }

    public static String getAppVersion(Context context) {
        return String.valueOf(CheckUtils.getVersionCode(context));
    }
}
