package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

/** Stand-in for the vivo common library's JSON reader: a value under a key, or its default when absent. */
public final class JsonParserUtil {

    private JsonParserUtil() {
    }

    public static int getInt(String key, JSONObject json) {
        return json == null ? 0 : json.optInt(key);
    }

    public static String getString(String key, JSONObject json) {
        return json == null ? "" : json.optString(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        return json == null ? null : json.optJSONObject(key);
    }
}
