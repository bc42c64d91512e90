/*
 * Small static helpers over Android SharedPreferences and the app's stats reporter. Each call
 * opens the preferences file it is given by name from the ad manager's context, so callers choose
 * the file per setting. The pay maps live as one JSON string per key in a fixed file and are read
 * back as nested string maps. Writes use apply, so they are queued rather than finished when the
 * method returns.
 */
package app.asset.cipher;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import app.ads.sdk.core.AdManager;
import app.asset.config.ConfigHolder;

/**
 * Settings kept per preferences file, the pay maps, and an event with one parameter sent through
 * the app's stats reporter.
 */
public final class AnalyticsUtils {

    private static final String PAY_MAPS_FILE = "pay_maps";

    private AnalyticsUtils() {
    }

    private static SharedPreferences prefs(String file) {
        // Fetched again on every call; any string is accepted as the file name.
        return AdManager.getInstance().getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void report(String event, String key, String value) {
        // With no reporter configured the event is dropped without error.
        if (ConfigHolder.payTypeDefault != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put(key, value);
            ConfigHolder.payTypeDefault.sendReport(AdManager.getInstance().getContext(), event, params);
        }
    }

    /** An event whose parameter is a number. */
    public static void reportEvent(String event, String key, int value) {
        report(event, key, String.valueOf(value));
    }

    /** An event whose parameter is a yes/no value. */
    public static void trackEvent(String event, String key, boolean value) {
        report(event, key, String.valueOf(value));
    }

    /** A store key made of its parts in order. */
    public static String buildLabel(String prefix, String value, String suffix) {
        // Plain concatenation, so a null part appears as the text "null".
        return prefix + value + suffix;
    }

    /** Keeps a yes/no setting in the file. */
    public static void save(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String file, String key) {
        // A key that was never stored reads as false.
        return prefs(file).getBoolean(key, false);
    }

    public static int getInt(String file, String key, int defaultValue) {
        return prefs(file).getInt(key, defaultValue);
    }

    public static void putInt(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }

    public static long getLong(String file, String key, long defaultValue) {
        return prefs(file).getLong(key, defaultValue);
    }

    public static void putLong(String file, String key, long value) {
        prefs(file).edit().putLong(key, value).apply();
    }

    public static String getString(String file, String key, String defaultValue) {
        return prefs(file).getString(key, defaultValue);
    }

    public static void putString(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    /** The pay maps stored under the key: each order's parameters under its trade id. */
    public static HashMap<String, HashMap<String, String>> loadPayMaps(String key) {
        HashMap<String, HashMap<String, String>> maps = new HashMap<>();
        try {
            // A missing key reads as "{}" and gives an empty map. Malformed JSON, or an entry that
            // is not an object, returns null instead of a partial map.
            JSONObject stored = new JSONObject(prefs(PAY_MAPS_FILE).getString(key, "{}"));
            Iterator<String> ids = stored.keys();
            while (ids.hasNext()) {
                String id = ids.next();
                maps.put(id, parseToMap(stored.getJSONObject(id).toString()));
            }
        } catch (JSONException e) {
            return null;
        }
        return maps;
    }

    public static void savePayMaps(String key, HashMap<String, JSONObject> maps) {
        // Each JSONObject value is serialised under its trade id inside one JSON string, which
        // loadPayMaps reads back.
        prefs(PAY_MAPS_FILE).edit().putString(key, new JSONObject(maps).toString()).apply();
    }

    /** The string values of a JSON object. */
    public static HashMap<String, String> parseToMap(String json) throws JSONException {
        HashMap<String, String> map = new HashMap<>();
        JSONObject object = new JSONObject(json);
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns numbers, booleans and nested values into their string form.
            map.put(key, object.optString(key));
        }
        return map;
    }
}
