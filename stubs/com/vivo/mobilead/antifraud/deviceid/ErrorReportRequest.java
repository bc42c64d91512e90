package com.vivo.mobilead.antifraud.deviceid;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the anti-fraud SDK's error report: the app, device and ids a failure is reported with. */
public final class ErrorReportRequest {

    private final JSONObject data = new JSONObject();

    public void setTag(String tag) {
        put("tag", tag);
    }

    public void setSdkVersion(String sdkVersion) {
        put("sdkVersion", sdkVersion);
    }

    public void setPlatform(String platform) {
        put("platform", platform);
    }

    public void setOsVersion(String osVersion) {
        put("osVersion", osVersion);
    }

    public void setModel(String model) {
        put("model", model);
    }

    public void setAppId(String appId) {
        put("appId", appId);
    }

    public void setAppKey(String appKey) {
        put("appKey", appKey);
    }

    public void setDeviceId(String deviceId) {
        put("deviceId", deviceId);
    }

    public void setPrivateDeviceId(String privateDeviceId) {
        put("privateDeviceId", privateDeviceId);
    }

    public void setAnyDeviceId(String anyDeviceId) {
        put("anyDeviceId", anyDeviceId);
    }

    public void setStackTrace(String stackTrace) {
        put("stackTrace", stackTrace);
    }

    /** The report's fields as JSON. */
    public JSONObject getData() {
        return data;
    }

    private void put(String key, String value) {
        try {
            data.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
