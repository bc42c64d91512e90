/*
 * Eagerly created singleton whose init only asks the AnalyticsAgent singleton to record the first
 * launch; it keeps no state of its own.
 */
package sdk.core.core.analytics;

import sdk.core.core.analytics.common.AnalyticsAgent;

/**
 * The attribution part of the event agent: it keeps the time of the first launch.
 */
public class AppsFlyerWrapper {

    private static final AppsFlyerWrapper instance = new AppsFlyerWrapper();

    public static AppsFlyerWrapper getInstance() {
        return instance;
    }

    public void init() {
        AnalyticsAgent.getInstance().recordFirstLaunch();
    }
}
