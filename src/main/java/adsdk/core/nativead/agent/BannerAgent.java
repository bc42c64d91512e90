/*
 * One BannerAdManager lives as long as this agent, so a banner loaded through load() is the one
 * that show() and dismiss() later reach through the same manager and its stored state.
 */
package adsdk.core.nativead.agent;

import ad.floatingicon.BannerAdManager;
import adsdk.core.nativead.proxy.AdHost;
import adsdk.core.nativead.proxy.AdSettings;
import adsdk.core.nativead.proxy.AdSlot;

/** The agent-based adapter's banner: the banner manager under the adapter's verbs. */
public class BannerAgent {

    private final BannerAdManager manager = new BannerAdManager();

    public void load(AdSlot slot) {
        manager.loadBanner(slot);
    }

    public void show(AdSlot slot, AdHost host) {
        manager.openBanner(slot, host);
    }

    public void dismiss(AdSlot slot) {
        manager.closeBanner(slot);
    }

    /** Drops the banner of the slot id, if the slot is kept. */
    public void clear(int slotId) {
        // findSlot gives null for an id with no kept slot, and the manager is then not called.
        AdSlot slot = AdSettings.getInstance().findSlot(slotId);
        if (slot != null) {
            manager.clearTimeOutAd(slot);
        }
    }
}
