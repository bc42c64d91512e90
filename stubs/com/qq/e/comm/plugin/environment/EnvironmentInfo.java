package com.qq.e.comm.plugin.environment;

import android.os.Build;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the GDT SDK's environment facts (outside code), read from Android.
 */
public final class EnvironmentInfo {

    private EnvironmentInfo() {
    }

    public static JSONObject collect() {
        JSONObject info = new JSONObject();
        try {
            info.put("os", Build.VERSION.SDK_INT).put("model", Build.MODEL).put("brand", Build.BRAND);
        } catch (JSONException e) {
            // left empty
        }
        return info;
    }
}
