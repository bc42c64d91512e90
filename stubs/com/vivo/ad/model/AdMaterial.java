package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's ad material: how long it plays, in seconds, and its text. */
public class AdMaterial {

    private final int duration;
    private final String displayText;

    AdMaterial(JSONObject json) {
        duration = json == null ? 0 : json.optInt("duration");
        displayText = json == null ? "" : json.optString("displayText");
    }

    public String getDisplayText() {
        return displayText;
    }

    public int getDuration() {
        return duration;
    }
}
