/*
 * Null-tolerant readers of one JSONObject member: a null object gives the same answer as a missing
 * key, which is null for strings and objects, 0 for ints and false for booleans.
 */
package com.vivo.unionsdk.utils;

import org.json.JSONObject;

/** Reads a JSON member, or a default when it is missing or of another type. */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static String getString(JSONObject json, String key) {
        return json == null ? null : json.optString(key, null);
    }

    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key, 0);
    }

    public static Boolean getBoolean(JSONObject json, String key) {
        // The boxed result is never null; a null object gives false.
        return json != null && json.optBoolean(key, false);
    }

    public static JSONObject getObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }
}
