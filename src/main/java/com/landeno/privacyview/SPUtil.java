/*
 * Stores the privacy helper's values in the private "privacy_view" preferences. The runtime type
 * of the default or value picks the typed getter or setter, and anything not Boolean, Long or
 * Integer is handled as a string.
 */
package com.landeno.privacyview;

import android.content.Context;
import android.content.SharedPreferences;

/** The privacy helper's stored values (yes/no, whole numbers and texts) in its own preferences. */
public final class SPUtil {

    private static final String FILE = "privacy_view";

    private SPUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The stored value of the default's type, or the default. */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = prefs(context);
        // The default's type decides which getter runs. Reading a key stored under another type
        // throws ClassCastException, for example get with default 0 on a key put as 0L.
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        }
        // A null default becomes the text "null" through String.valueOf, so a missing key returns
        // "null", not null.
        return prefs.getString(key, String.valueOf(defaultValue));
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, while get sees the new value at once.
        editor.apply();
    }
}
