package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's ad material: how long it plays, in seconds. */
public class AdMaterial {

    private final int duration;

    AdMaterial(JSONObject json) {
        duration = json == null ? 0 : json.optInt("duration");
    }

    public int getDuration() {
        return duration;
    }
}
