package com.pbehko;

import app.ui.splash.AdEventListener;

/**
 * Named configuration values of the app, read from its settings.
 */
public final class RemoteConfig {

    private RemoteConfig() {
    }

    public static String getValue(String key) {
        return AdEventListener.getInstance().getValue(key);
    }
}
