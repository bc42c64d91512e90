package com.vivo.mobilead.unified.icon;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's floating icon (vendor code that can't be had): a request answers as
 * the unreachable ad server does, with a load error.
 */
public class UnifiedVivoFloatIconAd {

    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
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

    public void showAd(Activity activity, int x, int y) {
    }

    public void destroy() {
    }
}
