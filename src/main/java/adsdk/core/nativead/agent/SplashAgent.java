/*
 * Wraps the splash manager so the adapter can load, show and clear a splash by slot: open starts
 * the ad SDK for the app id, builds a fresh slot from the unit and app id and loads it, while
 * clear first looks the slot up by id in the shared settings.
 */
package adsdk.core.nativead.agent;

import java.util.HashMap;

import ad.floatingicon.VivoSplashAdManager;
import adsdk.core.nativead.proxy.AdHost;
import adsdk.core.nativead.proxy.AdSettings;
import adsdk.core.nativead.proxy.AdSlot;
import app.ads.vivo.VivoAdInitializer;

/** The agent-based adapter's splash: the splash manager under the adapter's verbs. */
public class SplashAgent {

    public InitAgent initAgent;
    private final VivoSplashAdManager manager = new VivoSplashAdManager();

    public void load(AdSlot slot) {
        // The slot's unit id is the key the manager loads under.
        manager.loadSplash(slot.getKey(), slot, null);
    }

    public void show(AdSlot slot, AdHost host) {
        manager.openSplash(slot, host);
    }

    /** The splash manager takes its splash off the screen itself, when it is skipped, ends or fails. */
    public void dismiss() {
    }

    public void clear(int slotId) {
        // An id with no slot registered in the settings is ignored.
        AdSlot slot = AdSettings.getInstance().findSlot(slotId);
        if (slot != null) {
            manager.clearTimeOutAd(slot);
        }
    }

    /** Starts the ad SDK for the app id when needed, then loads the splash of the ad unit. */
    public void open(String adName, String positionId, String applicationId, String packageName) {
        VivoAdInitializer.getInstance().init(AdSettings.getInstance().getApplication(), applicationId);
        HashMap<String, String> params = new HashMap<>();
        params.put(AdSlot.KEY_UNIT_ID, positionId);
        params.put(AdSlot.KEY_APP_ID, applicationId);
        load(new AdSlot(params));
    }
}
