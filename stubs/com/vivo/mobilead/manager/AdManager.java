package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdInfo;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's ad manager: it turns the body of an ad answer into the ad object. */
public final class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public AdInfo parseAdInfo(JSONObject body) {
        return body == null ? null : new AdInfo(body);
    }
}
