/*
 * Starts the vivo ad SDK with the application and the primary value of the source params, then
 * records whether the start succeeded.
 */
package adsdk.core.nativead.agent;

import adsdk.core.nativead.proxy.AdSettings;
import adsdk.core.nativead.proxy.ExtraParams;
import app.ads.vivo.VivoAdInitializer;

/** The agent-based adapter's start: it starts the ad SDK for the app id of the source's params. */
public class InitAgent {

    public boolean initialized;

    public void loadSource(ExtraParams data, Callback callback) {
        VivoAdInitializer.getInstance().init(AdSettings.getInstance().getApplication(), data.getPrimaryValue());
        // Read straight after init(), so it holds what the SDK reports at that moment; this class
        // never updates it later.
        initialized = VivoAdInitializer.getInstance().isInitSuccess();
    }

    /** What hears the start (nothing asks more of it than being there). */
    public interface Callback {
    }
}
