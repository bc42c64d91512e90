/*
 * Turns the server reply into a flat string map. It reads a string field from a nested object,
 * parses that string again as JSON, and copies each top-level entry into a HashMap wrapped in a
 * DataResult. A missing field or invalid inner JSON throws JSONException.
 */
package com.vivo.unionsdk.config;

import android.content.Context;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.TextDecoder;

public class ConfigParser extends DataParser {
    public ConfigParser(Context context) {}

    @Override
    public DataResult parseData(JSONObject jsonObject) throws JSONException {
        String rspData = jsonObject.getJSONObject(TextDecoder.decode(new byte[]{}, 37))
                .getString(TextDecoder.decode(new byte[]{}, 60));

        JSONObject jo = new JSONObject(rspData);
        Map data = new HashMap();
        Iterator<String> outerIter = jo.keys();
        while (outerIter.hasNext()) {
            String key = outerIter.next();
            // getString converts numbers and booleans to text, and nested objects to their JSON
            // text, so every stored value is a String.
            String value = jo.getString(key);
            data.put(key, value);
        }
        DataResult result = new DataResult();
        result.setData(data);
        return result;
    }
}
