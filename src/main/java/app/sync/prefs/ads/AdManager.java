/*
 * Resolves an overlay for an ad slot through the AdSettings singleton and, depending on what the
 * overlay already holds, fills in its icon and size data or reports through the slot. An overlay
 * with items gets its first item loaded asynchronously by ImageLoader, and the callback writes the
 * bitmap's width and height into the controller slot's extras. An overlay with an icon already set
 * has that icon's size copied into the extras immediately. Failures and empty overlays go back to
 * the slot as an error report or a tracked event.
 */
package app.sync.prefs.ads;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.TextDecoder;
import image.cache.ImageLoader;
import app.asset.cipher.Logger;
import adsdk.core.nativead.proxy.AdSettings;
import app.ad.overlay.AdOverlay;
import adsdk.core.nativead.proxy.AdSlot;

public class AdManager {

    /**
     * A null slot returns without any report. The branches are checked in order, so items win over
     * an existing icon, and the final tracking branch runs only when there are neither items nor
     * an icon.
     */
    public static void handleSlot(final AdSlot slot) {
        if (slot == null) {
            return;
        }

        final AdOverlay overlay = AdSettings.getInstance().createOverlay(slot);
        if (overlay == null) {
            // No overlay means nothing can be shown, so the slot gets an error report with two
            // empty trailing arguments and handling stops.
            slot.reportError(StringDecoder.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 144), "", "");
            return;
        }

        if (overlay.getItems() != null && overlay.getItems().size() > 0) {
            // Load the first image and keep it as the overlay icon, recording its size
            String imageUrl = overlay.getItems().get(0);
            ImageLoader.getInstance().load(AdSettings.getInstance().getApplication(), imageUrl, new ImageLoader.CacheEntry() {
                @Override
                public void onLoaded(String url, Bitmap bitmap) {
                    // The null-icon check keeps a bitmap that is already set, so an extra callback
                    // changes neither the icon nor the extras; a 320x50 bitmap stores the strings
                    // "320" and "50".
                    if (bitmap != null && overlay.getIcon() == null) {
                        overlay.setIcon(bitmap);

                        AdSlot controllerSlot = overlay.getController();
                        if (controllerSlot != null) {
                            HashMap<String, String> extras = controllerSlot.getExtras();
                            if (extras != null) {
                                String WidthBitmap = String.valueOf(bitmap.getWidth());
                                extras.put(StringDecoder.decode(new byte[]{}, 157), WidthBitmap);
                                String HeightBitmap = String.valueOf(bitmap.getHeight());
                                extras.put(StringDecoder.decode(new byte[]{}, 185), HeightBitmap);
                                // The log line takes the type and id from the outer slot, not the
                                // controller slot.
                                String slotInfo = StringDecoder.decode(new byte[]{}, 189) + slot.getType()
                                        + StringDecoder.decode(new byte[]{}, 255) + slot.getSlotId();
                                Logger.log(TextDecoder.decode(new byte[]{}, 35), slotInfo);
                                String sizeInfo = TextDecoder.decode(new byte[]{}, 255) + bitmap.getWidth()
                                        + StringDecoder.decode(new byte[]{}, 93) + bitmap.getHeight();
                                Logger.log(TextDecoder.decode(new byte[]{}, 244), sizeInfo);
                            }
                        }
                    }
                }

                @Override
                public void onFailed(String imageUrl, String error) {
                    // On failure the icon stays null and no size extras are written; only the URL
                    // and error text are tracked.
                    slot.trackEvent(TextDecoder.decode(new byte[]{}, 159), TextDecoder.decode(new byte[]{}, 115) + imageUrl + TextDecoder.decode(new byte[]{}, 138) + error, "", "");
                }
            });

        } else if (overlay.getIcon() != null) {
            // The icon already exists, so its size is written at once, without logging.
            AdSlot controllerSlot = overlay.getController();
            if (controllerSlot != null) {
                HashMap<String, String> extras = controllerSlot.getExtras();
                if (extras != null) {
                    String WidthBitmap = String.valueOf(overlay.getIcon().getWidth());
                    extras.put(StringDecoder.decode(new byte[]{}, 15), WidthBitmap);
                    String HeightBitmap = String.valueOf(overlay.getIcon().getHeight());
                    extras.put(TextDecoder.decode(new byte[]{}, 26), HeightBitmap);
                }
            }
        } else if (TextUtils.isEmpty(overlay.getLabel()) && overlay.getAdView() == null && !TextUtils.equals(overlay.getBody(), TextDecoder.decode(new byte[]{}, 143))) {
            // This event is reached only when the overlay has no items, icon, label or ad view and
            // its body differs from the compared value.
            slot.trackEvent(TextDecoder.decode(new byte[]{}, 22), TextDecoder.decode(new byte[]{}, 56), "", "");
        }
    }
}
