package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnreachableAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for the vivo ad SDK's interstitial, image or video (vendor code that can't be had): a
 * request answers as the unreachable ad server does, with a load error; nothing is ever ready to show.
 */
public class UnifiedVivoInterstitialAd extends UnreachableAd {

    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        super(params);
        this.listener = listener;
    }

    @Override
    protected void onFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    public void loadVideoAd() {
        loadAd();
    }

    /**
     * Empty in this stub; the SDK's showAd displays the loaded interstitial.
     */
    public void showAd() {
    }

    /**
     * Empty in this stub; the SDK plays the loaded video interstitial in the activity.
     */
    public void showVideoAd(Activity activity) {
    }

    public void setMediaListener(MediaListener mediaListener) {
    }
}
