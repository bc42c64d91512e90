/*
 * Builds a two-card page from the slot list that AdSettings returns for the given types. Slot 0's
 * overlay backs this view itself. Slot 1's overlay, when there is one, backs a second AdCardView
 * that is added as a child.
 */
package app.ui.overlay;

import android.content.Context;
import android.view.Gravity;

import java.util.List;

import ads.sdk.nativead.core.overlay.AdCardView;
import adsdk.core.nativead.proxy.AdSettings;
import adsdk.core.nativead.proxy.AdSlot;
import app.ad.overlay.AdOverlayImpl;

/** A page of two self-drawn ads: the two slots of the given types, one card over the other. */
public class PageOverlayView extends AdCardView {

    public PageOverlayView(Context context, String adTypes) {
        // With no slots at all, overlayOf gives null and the superclass receives a null overlay.
        super(context, overlayOf(adTypes, 0));
        AdOverlayImpl second = overlayOf(adTypes, 1);
        // With exactly one slot the second overlay is null, so the page holds a single card.
        if (second != null) {
            addView(new AdCardView(context, second));
        }
    }

    private static AdOverlayImpl overlayOf(String adTypes, int index) {
        // Looked up afresh on each call, so the two cards come from two separate reads of the slot
        // list.
        List<AdSlot> slots = AdSettings.getInstance().getSlots(adTypes);
        // Index 1 needs at least two slots: a list of size 1 gives null for index 1 and the first
        // slot's overlay for index 0.
        return slots.size() > index ? AdSettings.getInstance().createOverlay(slots.get(index)) : null;
    }

    @Override
    protected int cardGravity() {
        // Puts the card at the top, centred horizontally.
        return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    public String getLabel() {
        return "page";
    }
}
