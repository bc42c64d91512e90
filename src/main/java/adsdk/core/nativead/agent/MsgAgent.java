/*
 * Routes four load verbs, fetch, refresh, retry and preload, to the same loadMsg call on one
 * NativeExpressAdManager, so they all behave alike; cancel and clear both end in clearTimeOutAd,
 * with clear first looking the slot up by id.
 */
package adsdk.core.nativead.agent;

import adsdk.core.nativead.proxy.AdSettings;
import adsdk.core.nativead.proxy.AdSlot;
import app.ads.vivo.nativead.NativeExpressAdManager;

/** The agent-based adapter's native express ads: the native express manager under the adapter's verbs. */
public class MsgAgent {

    private final NativeExpressAdManager manager = new NativeExpressAdManager();

    public void fetch(AdSlot slot) {
        manager.loadMsg(slot);
    }

    public void refresh(AdSlot slot) {
        manager.loadMsg(slot);
    }

    public void retry(AdSlot slot) {
        manager.loadMsg(slot);
    }

    public void preload(AdSlot slot) {
        manager.loadMsg(slot);
    }

    public void cancel(AdSlot slot) {
        manager.clearTimeOutAd(slot);
    }

    public void clear(int slotId) {
        AdSlot slot = AdSettings.getInstance().findSlot(slotId);
        // An id with no kept slot does nothing.
        if (slot != null) {
            manager.clearTimeOutAd(slot);
        }
    }
}
