package com.vivo.mobilead.unified.icon;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Stand-in for the vivo ad SDK's floating icon events (vendor code that can't be had). */
public interface UnifiedVivoFloatIconAdListener {
    void onAdShow();

    void onAdClose();

    void onAdClick();

    void onAdFailed(VivoAdError error);

    void onAdReady();
}
