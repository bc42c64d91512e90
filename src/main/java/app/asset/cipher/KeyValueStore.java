/*
 * Static typed getters and setters over one private SharedPreferences file, reached through the ad
 * manager's context on every call. Each getter catches ClassCastException, so a key written as an
 * int and read as a string yields the caller's default. Setters use commit. The Writer instance
 * forwards putString to the static setter, so both routes write to the same file.
 */
package app.asset.cipher;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.sdk.core.AdManager;

/**
 * The app's key/value store, kept in one SharedPreferences file (MMKV, an AAR, can't be had).
 * As with MMKV, a key read as another type than it was written gives the default.
 */
public final class KeyValueStore {

    private static final String FILE = "key_value_store";
    /**
     * A single shared instance, which getMMKV hands out.
     */
    private static final Writer WRITER = new Writer();

    private KeyValueStore() {
    }

    /** The store's SharedPreferences, for callers that read it directly. */
    public static SharedPreferences prefs() {
        // The file is looked up on every call and never cached, so every accessor depends on
        // AdManager.getInstance().getContext() at the moment it runs.
        return AdManager.getInstance().getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        try {
            return prefs().getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void putString(String key, String value) {
        // commit writes synchronously on the calling thread before returning; its boolean result
        // is not used.
        prefs().edit().putString(key, value).commit();
    }

    public static int getInt(String key, int defaultValue) {
        try {
            return prefs().getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public static long getLong(String key, long defaultValue) {
        try {
            return prefs().getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        try {
            return prefs().getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /** The store as an object, for callers that write through an instance. */
    public static Writer getMMKV() {
        return WRITER;
    }

    public static final class Writer {

        private Writer() {
        }

        public void putString(String key, String value) {
            KeyValueStore.putString(key, value);
        }
    }
}
