/*
 * Wraps a private preferences file: saveAll stores every map entry as strings in one apply, and
 * getString reads them back.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** The remote config as last fetched, kept in preferences. */
public class ConfigStore {

    private static final String PREFS = "union_sdk_config";

    private final SharedPreferences prefs;

    public ConfigStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void saveAll(Map<?, ?> values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            // String.valueOf turns keys and values into text, so a null value is stored as the
            // string "null" and numbers lose their type. Keys that are not in the map keep their
            // old values.
            editor.putString(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        editor.apply();
    }
}
