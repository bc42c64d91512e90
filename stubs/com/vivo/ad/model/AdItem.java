package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * Stand-in for the vivo ad SDK's served ad, made from one entry of the ad server's list: its
 * request id and its ad info.
 */
public class AdItem {

    private String requestId;
    private final AdInfo adInfo;

    public AdItem(JSONObject json) {
        requestId = json.optString("requestId");
        JSONObject info = json.optJSONObject("adInfo");
        adInfo = info == null ? null : new AdInfo(info);
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
