/*
 * Sets the shared Logger.debugEnabled flag from the app's FLAG_DEBUGGABLE bit, so debug logging
 * follows the build's debuggable setting; a null context throws.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Sets the SDK's log switch from whether the app is a debug build. */
public final class SdkEnvironment {

    private SdkEnvironment() {
    }

    public static void init(Context context) {
        Logger.debugEnabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
