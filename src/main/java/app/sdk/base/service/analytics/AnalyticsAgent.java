package app.sdk.base.service.analytics;

import com.talmetec.dispatch.AnalyticsDispatcher;

import app.ads.sdk.core.AdManager;

/**
 * A tracker for code that has only an event name: it hands the event to the analytics dispatcher.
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
}
