package com.qq.e.comm.managers.setting;

import app.ads.sdk.core.AdManager;

/**
 * Stand-in for the GDT SDK's privacy settings (outside code): the host app's consent is its
 * privacy/age gate; no reading of device ids has been allowed one by one.
 */
public final class GlobalSetting {

    private GlobalSetting() {
    }

    public static boolean isAgreePrivacyStrategy() {
        return AdManager.getInstance().isPrivacyPassed();
    }

    public static Boolean getAgreeReadAndroidId() {
        return null;
    }

    public static Boolean getAgreeReadDeviceId() {
        return null;
    }
}
