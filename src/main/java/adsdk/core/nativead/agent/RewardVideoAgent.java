/*
 * Passes the load, show, close and removal of a reward video slot to one RewardVideoManager owned
 * by this agent; every show uses a new GameAdHost.
 */
package adsdk.core.nativead.agent;

import ad.floatingicon.RewardVideoManager;
import adsdk.core.nativead.proxy.AdSettings;
import adsdk.core.nativead.proxy.AdSlot;
import adsdk.core.nativead.proxy.GameAdHost;

/** The agent-based adapter's reward video: the reward video manager under the adapter's verbs. */
public class RewardVideoAgent {

    private final RewardVideoManager manager = new RewardVideoManager();

    public void load(AdSlot slot) {
        manager.loadAd(slot);
    }

    public void showAd(AdSlot slot) {
        manager.showAd(slot, new GameAdHost());
    }

    public void dismiss(AdSlot slot) {
        manager.closeAd(slot);
    }

    public void clear(int slotId) {
        AdSlot slot = AdSettings.getInstance().findSlot(slotId);
        // An id with no kept slot is skipped, so removeAd is never called with null.
        if (slot != null) {
            manager.removeAd(slot);
        }
    }
}
