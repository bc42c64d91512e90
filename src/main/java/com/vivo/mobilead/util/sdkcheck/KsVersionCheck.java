/*
 * Checks whether the version reported by KsAdSDK exactly equals an expected version string decoded
 * in place.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.kwad.sdk.api.KsAdSDK;

import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * ks版本检查
 */
public class KsVersionCheck {

    /**
     * 本地获取的快手sdk版本
     *
     * @return 版本是否一致
     */
    public static boolean isKsSdkVersion() {
        String mKsSdkVersion = KsAdSDK.getSDKVersion();
        String mKsTargetSdkVersion = StringDecoder2.decode(new byte[]{}, 148);
        // A null reported version gives false.
        return mKsTargetSdkVersion.equals(mKsSdkVersion);
    }
}
