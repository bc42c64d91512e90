package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for the vivo ad SDK's reward video (vendor code that can't be had): a request answers as
 * the unreachable ad server does, with a load error; no video is ever ready to show.
 */
public class UnifiedVivoRewardVideoAd {

    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;

    public UnifiedVivoRewardVideoAd(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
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

    public void showAd(Activity activity) {
    }

    public void setMediaListener(MediaListener mediaListener) {
    }
}
