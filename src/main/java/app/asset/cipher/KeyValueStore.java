package app.asset.cipher;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.sdk.core.AdManager;

/**
 * The app's key/value store, kept in one SharedPreferences file (MMKV, an AAR, can't be had).
 */
public final class KeyValueStore {

    private static final String FILE = "key_value_store";
    private static final Writer WRITER = new Writer();

    private KeyValueStore() {
    }

    private static SharedPreferences prefs() {
        return AdManager.getInstance().getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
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
