package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.unified.base.UnreachableAd;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's self-rendered native ad (vendor code that can't be had): a request
 * runs as the unified ads' do and answers as the unreachable ad server does, with no ad.
 */
public class VivoNativeAd {

    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        new UnreachableAd(params.getPositionId()) {
            @Override
            protected void onFailed(VivoAdError error) {
                listener.onNoAD(new AdError(error.getCode(), error.getMsg()));
            }
        }.loadAd();
    }
}
