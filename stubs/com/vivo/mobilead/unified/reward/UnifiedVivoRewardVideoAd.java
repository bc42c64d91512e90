package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnreachableAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for the vivo ad SDK's reward video (vendor code that can't be had): a request answers as
 * the unreachable ad server does, with a load error; no video is ever ready to show.
 */
public class UnifiedVivoRewardVideoAd extends UnreachableAd {

    private final UnifiedVivoRewardVideoAdListener listener;

    public UnifiedVivoRewardVideoAd(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        super(params);
        this.listener = listener;
    }

    @Override
    protected void onFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    /**
     * Empty in this stub; the SDK plays the loaded reward video in the activity.
     */
    public void showAd(Activity activity) {
    }

    public void setMediaListener(MediaListener mediaListener) {
    }
}
