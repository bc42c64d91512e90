package com.vivo.ad.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;

/** Stand-in for the vivo ad SDK's ad view of an ad dialog: the served ad's title. */
public class AdView extends RelativeLayout {

    private final TextView titleView;

    private AdView(Context context) {
        super(context);
        titleView = new TextView(context);
        addView(titleView);
    }

    public void update(AdViewBuilder builder) {
        titleView.setText(builder.adItem == null ? "" : builder.adItem.getTitle());
    }

    /** Makes the ad view of a served ad. */
    public static class AdViewBuilder {
        private final Context context;
        private final AdItem adItem;

        public AdViewBuilder(Context context, AdItem adItem, String adId) {
            this.context = context;
            this.adItem = adItem;
        }

        /** The ad view has no pop-up of its own, so there is nothing to show or dismiss. */
        public AdViewBuilder setOnShowListener(DialogInterface.OnShowListener listener) {
            return this;
        }

        public AdViewBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            return this;
        }

        public AdView build() {
            AdView view = new AdView(context);
            view.update(this);
            return view;
        }
    }
}
