package com.vivo.unionsdk.open;

import android.content.Context;

/**
 * Stand-in for the union SDK's public facade (vendor code that can't be had). initSdk does not
 * start the SDK's own init code yet: the union SDK's issue joins it to SdkInitManager.
 */
public final class VivoUnionSDK {

    private VivoUnionSDK() {
    }

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
    }
}
