/*
 * Serves as the game's ad host: a tapped ad view is handed to the shared settings with its label,
 * and the Activity comes from the ad manager.
 */
package adsdk.core.nativead.proxy;

import android.app.Activity;
import android.view.View;

import app.ads.sdk.core.AdManager;

/** The game's Activity as the host of ads: an ad's view is shown in the container of its label. */
public class GameAdHost implements AdHost {

    @Override
    public void onAdViewClick(View view, String label) {
        AdSettings.getInstance().attachView(view, label);
    }

    @Override
    public Activity getActivity() {
        return AdManager.getInstance().getActivity();
    }
}
