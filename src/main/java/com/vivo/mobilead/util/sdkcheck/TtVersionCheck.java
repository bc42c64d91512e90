/*
 * Checks whether the version reported by the TTAdSdk ad manager exactly equals an expected version
 * decoded in place.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * tt版本检查
 */
public class TtVersionCheck {
    /**
     * 本地获取的头条sdk版本
     *
     * @return 版本是否一致
     */
    public static boolean isTtSdkVersion() {
        String mTtSdkVersion = TTAdSdk.getAdManager().getSDKVersion();
        String mTtTargetSdkVersion = StringDecoder2.decode(new byte[]{}, 108);
        // A null reported version gives false.
        return mTtTargetSdkVersion.equals(mTtSdkVersion);
    }
}
