/*
 * Reuses the whole card of AdCardView, moving it to the middle through cardGravity() and filling
 * the rest of the overlay with half-transparent black.
 */
package ads.sdk.nativead.core.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import app.ad.overlay.AdOverlayImpl;

/** A self-drawn ad as a card in the middle of a dimmed screen. */
public class ApproveDialog extends AdCardView {

    public ApproveDialog(Context context, AdOverlayImpl overlay) {
        super(context, overlay);
        // Alpha 128 out of 255 lets about half of what lies behind show through the black.
        setBackgroundColor(Color.argb(128, 0, 0, 0));
    }

    @Override
    protected int cardGravity() {
        return Gravity.CENTER;
    }

    @Override
    public String getLabel() {
        return "dialog";
    }
}
