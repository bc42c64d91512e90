/*
 * AdCardView subclass bound to the overlay it is given. It only overrides the label, returning the
 * fixed text "native".
 */
package app.ui.overlay;

import android.content.Context;

import ads.sdk.nativead.core.overlay.AdCardView;
import app.ad.overlay.AdOverlayImpl;

/** The self-drawn ad card of the native styles 6 to 8. */
public class NativeAdCardView extends AdCardView {

    public NativeAdCardView(Context context, AdOverlayImpl overlay) {
        super(context, overlay);
    }

    @Override
    public String getLabel() {
        return "native";
    }
}
