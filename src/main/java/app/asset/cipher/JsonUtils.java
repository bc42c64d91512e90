/*
 * Reads single fields from a JSONObject and returns the caller's default, rather than throwing,
 * when a key is absent or its value cannot be converted.
 */
package app.asset.cipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轻量级 JSON 安全解析工具
 */
public final class JsonUtils {

    /**
     * 安全获取字符串，字段不存在或异常时返回默认值
     */
    public static String optString(JSONObject obj, String key, String defaultVal) {
        if (obj.has(key)) {
            try {
                return obj.getString(key);
            } catch (JSONException e) {
                // A failed conversion is logged and falls through to the default below.
                e.printStackTrace();
            }
        }
        return defaultVal;
    }

    /**
     * 安全获取整数，字段不存在或异常时返回默认值
     */
    public static int optInt(JSONObject obj, String key, int defaultVal) {
        if (obj.has(key)) {
            try {
                return obj.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultVal;
    }
}
