package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's banner (vendor code that can't be had): a request answers as the
 * unreachable ad server does, with a load error.
 */
public class UnifiedVivoBannerAd {

    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdError.answer(new VivoAdError.Answer() {
            @Override
            public void fail(VivoAdError error) {
                listener.onAdFailed(error);
            }
        }, params);
    }

    public void destroy() {
    }
}
