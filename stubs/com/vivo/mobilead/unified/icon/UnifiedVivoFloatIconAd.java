package com.vivo.mobilead.unified.icon;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnreachableAd;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's floating icon (vendor code that can't be had): a request answers as
 * the unreachable ad server does, with a load error.
 */
public class UnifiedVivoFloatIconAd extends UnreachableAd {

    private final UnifiedVivoFloatIconAdListener listener;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        super(params);
        this.listener = listener;
    }

    @Override
    protected void onFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    /**
     * Shows nothing in this stub; the SDK shows the icon over the activity at x, y.
     */
    public void showAd(Activity activity, int x, int y) {
    }

    public void destroy() {
    }
}
