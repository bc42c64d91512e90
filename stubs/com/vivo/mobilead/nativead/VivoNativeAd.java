package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.model.AdInfo;
import com.vivo.mobilead.net.AdRequestCallback;
import com.vivo.mobilead.net.AdRequestTask2;
import com.vivo.mobilead.unified.base.UnreachableAd;
import com.vivo.mobilead.util.MainThreadExecutor;
import com.vivo.mobilead.util.TaskExecutor;

/**
 * Stand-in for the vivo ad SDK's self-rendered native ad (vendor code that can't be had): the SDK's
 * own one-ad request ({@link AdRequestTask2}) runs for its position and answers as the unreachable
 * ad server does, with no ad, on the main thread.
 */
public class VivoNativeAd {

    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        TaskExecutor.submit(new AdRequestTask2(params.getPositionId(), new AdRequestCallback() {
            @Override
            public void onSuccess(AdInfo adInfo) {
                onFailure(UnreachableAd.NOT_SHOWN, "served ad not shown by the stand-in");
            }

            @Override
            public void onFailure(final int code, final String msg) {
                MainThreadExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onNoAD(new AdError(code, msg));
                    }
                });
            }
        }));
    }
}
