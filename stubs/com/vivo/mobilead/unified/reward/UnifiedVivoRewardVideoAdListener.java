package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Stand-in for the vivo ad SDK's reward video events (vendor code that can't be had). */
public interface UnifiedVivoRewardVideoAdListener {
    void onAdReady();

    void onAdShow();

    void onRewardVerify();

    void onAdFailed(VivoAdError error);

    void onAdClick();

    void onAdClose();
}
