/*
 * Singleton that reads the tracking-end Activity's name from the app settings on every call.
 * Nothing is cached, so an absent setting comes back as an empty string each time.
 */
package app.sdk.core.ads.config;

import app.ui.splash.AdEventListener;

/**
 * The Activity whose start ends attribution tracking: the "tracking_end_activity" setting.
 */
public final class AtomicClassNameHolder {

    private static final AtomicClassNameHolder instance = new AtomicClassNameHolder();

    public static AtomicClassNameHolder getInstance() {
        return instance;
    }

    public String getActivityName() {
        return AdEventListener.getInstance().getValue("tracking_end_activity");
    }
}
