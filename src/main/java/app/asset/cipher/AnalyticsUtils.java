package app.asset.cipher;

import java.util.HashMap;

import app.ads.sdk.core.AdManager;
import app.asset.config.ConfigHolder;

/**
 * Stats helpers: an event with one parameter, sent through the app's stats reporter.
 */
public final class AnalyticsUtils {

    private AnalyticsUtils() {
    }

    public static void report(String event, String key, String value) {
        if (ConfigHolder.payTypeDefault != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put(key, value);
            ConfigHolder.payTypeDefault.sendReport(AdManager.getInstance().getContext(), event, params);
        }
    }
}
