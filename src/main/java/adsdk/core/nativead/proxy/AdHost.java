/*
 * Callback for ad view clicks with a URL, and Activity access.
 */
package adsdk.core.nativead.proxy;

import android.app.Activity;
import android.view.View;

public interface AdHost {
    public void onAdViewClick(View v, String url);

    Activity getActivity();
}
