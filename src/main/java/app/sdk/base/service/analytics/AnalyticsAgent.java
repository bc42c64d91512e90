package app.sdk.base.service.analytics;

import com.talmetec.dispatch.AnalyticsDispatcher;

import java.util.HashMap;

import app.ads.sdk.core.AdManager;

/**
 * A tracker: it hands each event, with its parameters where it has some, to the analytics dispatcher.
 */
public final class AnalyticsAgent {

    private static final AnalyticsAgent tracker = new AnalyticsAgent();

    private AnalyticsAgent() {
    }

    public static AnalyticsAgent getTracker() {
        return tracker;
    }

    public void track(String event) {
        AnalyticsDispatcher.getInstance().event(AdManager.getInstance().getContext(), event);
    }

    public void track(String event, HashMap<String, String> params) {
        AnalyticsDispatcher.getInstance().event(AdManager.getInstance().getContext(), event, params);
    }
}
