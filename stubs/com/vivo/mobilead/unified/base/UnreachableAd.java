package com.vivo.mobilead.unified.base;

import android.os.Handler;
import android.os.Looper;

/**
 * What each ad of this stand-in for the vivo ad SDK does with a request: the SDK's ad server can't
 * be reached from here, so the request ends in the {@link VivoAdError#NO_SERVER} error, posted on
 * the main thread as the SDK answers.
 */
public abstract class UnreachableAd {

    private final AdParams params;

    protected UnreachableAd(AdParams params) {
        this.params = params;
    }

    protected abstract void onFailed(VivoAdError error);

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onFailed(new VivoAdError(VivoAdError.NO_SERVER, "ad server unreachable for " + params.getPositionId()));
            }
        });
    }
}
