/*
 * Maps several adapter verbs onto one InterstitialAdManager: show, showAd and play all show the
 * slot with a new GameAdHost, while dismiss and hide both destroy it.
 */
package adsdk.core.nativead.agent;

import ad.floatingicon.InterstitialAdManager;
import adsdk.core.nativead.proxy.AdSettings;
import adsdk.core.nativead.proxy.AdSlot;
import adsdk.core.nativead.proxy.GameAdHost;

/** The agent-based adapter's interstitial: the interstitial manager under the adapter's verbs. */
public class IntersitialAgent {

    private final InterstitialAdManager manager = new InterstitialAdManager();

    public void load(AdSlot slot) {
        manager.loadAd(slot);
    }

    public void show(AdSlot slot) {
        // A fresh GameAdHost is made for every show.
        manager.showAd(slot, new GameAdHost());
    }

    public void showAd(AdSlot slot) {
        show(slot);
    }

    public void play(AdSlot slot) {
        show(slot);
    }

    public void dismiss(AdSlot slot) {
        manager.destroyAd(slot);
    }

    public void hide(AdSlot slot) {
        dismiss(slot);
    }

    public void clear(int slotId) {
        // clear hands the slot found by id straight to removeAd.
        manager.removeAd(AdSettings.getInstance().findSlot(slotId));
    }
}
