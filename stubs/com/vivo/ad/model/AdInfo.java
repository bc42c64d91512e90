package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the vivo ad SDK's ad info of a served ad: how it opens and shows, and its images. */
public class AdInfo {

    private final int deepLinkType;
    private final int showType;
    private final List<AdMaterial> images = new ArrayList<>();

    AdInfo(JSONObject json) {
        deepLinkType = json.optInt("deepLinkType");
        showType = json.optInt("showType");
        JSONArray list = json.optJSONArray("images");
        for (int i = 0; list != null && i < list.length(); i++) {
            images.add(new AdMaterial(list.optJSONObject(i)));
        }
    }

    public int getDeepLinkType() {
        return deepLinkType;
    }

    public int getShowType() {
        return showType;
    }

    public List<AdMaterial> getImages() {
        return images;
    }
}
