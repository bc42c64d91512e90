package com.vivo.mobilead.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's served ad object: the body the ad server answered with. */
public class AdInfo {

    private final JSONObject body;

    public AdInfo(JSONObject body) {
        this.body = body;
    }
}
