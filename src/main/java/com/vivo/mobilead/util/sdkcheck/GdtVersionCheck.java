/*
 * Checks whether the runtime GDT SDK version from SDKStatus exactly equals an expected version
 * decoded in place.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.qq.e.comm.managers.status.SDKStatus;

import stringguard.runtime.core.codec.impl.StringDecoder;

/**
 * gdt版本检查
 */
public class GdtVersionCheck {
    /**
     * 本地获取的广点通版本
     *
     * @return 版本是否一致
     */
    public static boolean isGdtSdkVersion() {
        String mGdtSdkVersion = SDKStatus.getSDKVersion();
        String mGdtTargetSdkVersion = StringDecoder.decode(new byte[]{}, 92);
        // A null reported version gives false.
        return mGdtTargetSdkVersion.equals(mGdtSdkVersion);
    }
}
