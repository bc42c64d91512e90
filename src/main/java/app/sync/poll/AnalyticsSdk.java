/*
 * Singleton that forwards one key behaviour event and its parameters to the tracker manager. It
 * uses the ad manager's context, so every event-bridge plug-in and listener registered there
 * receives the event.
 */
package app.sync.poll;

import java.util.HashMap;

import app.ads.sdk.core.AdManager;
import app.tracker.impl.TrackerManager;

/**
 * Records the key behaviours that the analytics dispatcher picks out: each one goes to the
 * event-bridge plug-ins.
 */
public final class AnalyticsSdk {

    private static final AnalyticsSdk instance = new AnalyticsSdk();

    private AnalyticsSdk() {
    }

    public static AnalyticsSdk getInstance() {
        return instance;
    }

    public void keyBehaviorEvent(String eventId, HashMap<String, String> params) {
        // params goes through untouched; TrackerManager.track replaces null with an empty map and
        // copies it for each plug-in.
        TrackerManager.getInstance().track(AdManager.getInstance().getContext(), eventId, params);
    }
}
