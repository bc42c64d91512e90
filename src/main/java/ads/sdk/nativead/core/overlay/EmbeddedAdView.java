/*
 * Reuses AdCardView's card unchanged except for its position: cardGravity() pins it to the top
 * centre, and no dimmed backdrop is set.
 */
package ads.sdk.nativead.core.overlay;

import android.content.Context;
import android.view.Gravity;

import app.ad.overlay.AdOverlayImpl;

/** A self-drawn ad as a card embedded at the top of the game's screen. */
public class EmbeddedAdView extends AdCardView {

    public EmbeddedAdView(Context context, AdOverlayImpl overlay) {
        super(context, overlay);
    }

    @Override
    protected int cardGravity() {
        return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    public String getLabel() {
        return "embedded";
    }
}
