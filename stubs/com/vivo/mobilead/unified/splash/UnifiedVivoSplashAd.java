package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's splash ad (vendor code that can't be had): a request answers as
 * the unreachable ad server does, with a load error.
 */
public class UnifiedVivoSplashAd {

    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        VivoAdError.answer(new VivoAdError.Answer() {
            @Override
            public void fail(VivoAdError error) {
                listener.onAdFailed(error);
            }
        }, params);
    }
}
