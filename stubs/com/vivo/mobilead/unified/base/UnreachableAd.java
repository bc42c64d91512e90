package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.AdInfo;
import com.vivo.mobilead.net.AdRequestCallback;
import com.vivo.mobilead.net.AdRequestTask2;
import com.vivo.mobilead.util.MainThreadExecutor;
import com.vivo.mobilead.util.TaskExecutor;

/**
 * What each ad of this stand-in for the vivo ad SDK does with a request: the SDK's own request
 * task ({@link AdRequestTask2}) is submitted to its task executor for the ad's position; the SDK's ad
 * server can't be reached from here, so it ends in the request's error, posted on the main thread
 * as the SDK answers. The stand-in renders no ads, so a served ad ends as {@link #NOT_SHOWN}.
 */
public abstract class UnreachableAd {

    /** A served ad that this stand-in can't show. */
    public static final int NOT_SHOWN = -1;

    private final String positionId;

    protected UnreachableAd(AdParams params) {
        this(params.getPositionId());
    }

    protected UnreachableAd(String positionId) {
        this.positionId = positionId;
    }

    protected abstract void onFailed(VivoAdError error);

    public void loadAd() {
        TaskExecutor.submit(new AdRequestTask2(positionId, new AdRequestCallback() {
            @Override
            public void onSuccess(AdInfo adInfo) {
                onFailure(NOT_SHOWN, "served ad not shown by the stand-in");
            }

            @Override
            public void onFailure(final int code, final String msg) {
                MainThreadExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        onFailed(new VivoAdError(code, msg));
                    }
                });
            }
        }));
    }
}
