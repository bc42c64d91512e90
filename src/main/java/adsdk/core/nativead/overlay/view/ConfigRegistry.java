package adsdk.core.nativead.overlay.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import ads.sdk.nativead.core.overlay.AdCardView;
import adsdk.core.nativead.proxy.AdHost;
import app.ad.overlay.AdOverlayImpl;

/**
 * The ad page of the ad page Activity: the page's ad as a self-drawn card, shown through the host,
 * and the bar under it with the ad's title.
 */
public class ConfigRegistry {

    private final Activity activity;
    private AdOverlayImpl page;
    private AdCardView view;

    public ConfigRegistry(Activity activity, AdOverlayImpl page) {
        this.activity = activity;
        this.page = page;
    }

    /** Shows the page's ad through the host; a page without an ad shows nothing. */
    public void register(AdHost host) {
        if (page == null) {
            return;
        }
        view = new AdCardView(activity, page);
        view.show(host);
    }

    /** The bar under the page: the ad's title. */
    public View getView() {
        TextView bar = new TextView(activity);
        bar.setTextColor(Color.WHITE);
        bar.setText(page != null ? page.getTitle() : null);
        return bar;
    }

    public void release() {
        if (view != null) {
            view.close(1);
        }
        page = null;
    }
}
