package com.vivo.mobilead.unified.base;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.net.AdListener;
import com.vivo.mobilead.net.AdRequestTask;
import com.vivo.mobilead.util.MainThreadExecutor;
import com.vivo.mobilead.util.TaskExecutor;

import java.util.List;

/**
 * What each ad of this stand-in for the vivo ad SDK does with a request: the SDK's own ad-list
 * request ({@link AdRequestTask}) is submitted to its task executor for the ad's position, with
 * the default ad type (the SDK's type codes are not in the tree); the SDK's ad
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
        TaskExecutor.submit(new AdRequestTask(positionId, "", 0, 0, 0, 0, 0, null, null, new AdListener() {
            @Override
            public void onSuccess(List<AdItem> ads) {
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
        }, 0, -1, "", "", 0, 0));
    }
}
