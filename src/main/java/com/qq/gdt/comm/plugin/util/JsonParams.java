/*
 * Wraps a JSONObject for building payloads with chained put calls that quietly skip empty keys and
 * missing values instead of throwing. Every constructor leaves json non-null, falling back to an
 * empty object on null, blank or unparsable input, so getJson and toString are usable right away.
 */
package com.qq.gdt.comm.plugin.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class JsonParams {
    private JSONObject json;

    public JsonParams(String str) {
        try {
            // Input that is null, only whitespace, or equal after lowercasing to a fixed string
            // becomes an empty object rather than being parsed.
            if (str == null || str.trim().isEmpty() || str.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 188))) {
                json = new JSONObject();
            } else {
                json = new JSONObject(str);
            }
        } catch (JSONException ex) {
            // Malformed JSON is printed and replaced by an empty object, so construction never
            // fails.
            ex.printStackTrace();
            json = new JSONObject();
        }
    }

    public JsonParams(JSONObject json) {
        // A non-null object is stored by reference, so later puts also change the caller's
        // JSONObject.
        this.json = (json == null) ? (new JSONObject()) : json;
    }

    public JsonParams() {
        json = new JSONObject();

    }

    public JsonParams putObject(String key, Object value) {
        try {
            // Both a null value and an empty key are skipped. If put throws, the exception is
            // printed and the builder is returned unchanged.
            if (!TextUtils.isEmpty(key) && value != null) {
                json.put(key, value);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return this;
    }

    public JsonParams putString(String key, String value) {
        try {
            // Unlike putObject, this also skips an empty value, so "" is never stored.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                json.put(key, value);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return this;
    }

    public JsonParams putInt(String key, int value) {
        try {
            // Only the key is checked, so 0 is stored like any other number.
            if (!TextUtils.isEmpty(key)) {
                json.put(key, value);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return this;
    }

    public JsonParams putLong(String key, long value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, value);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return this;
    }

    public JSONObject getJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
