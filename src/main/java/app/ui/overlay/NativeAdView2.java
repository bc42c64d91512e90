package app.ui.overlay;

import android.content.Context;

import ads.sdk.nativead.core.overlay.Action;
import app.ad.overlay.AdOverlayImpl;

/** The self-drawn ad card of the native styles 6 to 8. */
public class NativeAdView2 extends Action {

    public NativeAdView2(Context context, AdOverlayImpl overlay) {
        super(context, overlay);
    }

    @Override
    public String getLabel() {
        return "native";
    }
}
