/*
 * Reads named settings through AdEventListener's getValue and turns JSON object text into a map of
 * strings. requestConfig is the same lookup as getValue.
 */
package com.pbehko;

import org.json.JSONException;

import java.util.HashMap;

import app.asset.cipher.AnalyticsUtils;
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

    /** The JSON object's values by key; empty when the text is no JSON object. */
    public static HashMap<String, String> parseJsonMap(String json) {
        try {
            // Text that fails to parse gives an empty map instead of an exception.
            return AnalyticsUtils.parseToMap(json);
        } catch (JSONException e) {
            return new HashMap<>();
        }
    }

    /** A setting that holds a JSON object, as its text ("" when the app has none). */
    public static String requestConfig(String key) {
        return getValue(key);
    }
}
