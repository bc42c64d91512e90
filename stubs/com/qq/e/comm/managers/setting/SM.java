package com.qq.e.comm.managers.setting;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the GDT SDK's settings (outside code). They come from the SDK's server, which can't be
 * reached, by way of the copy the SDK keeps in the app's preferences ("gdt_settings"): a setting not
 * found there answers its default.
 */
public class SM {

    private final HashMap<String, String> values = new HashMap<>();

    /** Takes the kept copy of the server's settings. */
    public void load(Context context) {
        values.clear();
        for (Map.Entry<String, ?> entry : context.getSharedPreferences("gdt_settings", Context.MODE_PRIVATE)
                .getAll().entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    public int getInteger(String key, int defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public String getString(String key) {
        return values.get(key);
    }

    public String getString(String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }

    public String getStringForPlacement(String key, String placementId, String defaultValue) {
        return getString(placementId + ":" + key, defaultValue);
    }

    public int getIntegerForPlacement(String key, String placementId, int defaultValue) {
        return getInteger(placementId + ":" + key, defaultValue);
    }
}
