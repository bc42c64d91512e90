package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vivo ad SDK's served ad, made from one entry of the ad server's list: its
 * request id, title, image, button text and deep link, its ad info, material and app data, and its feedback
 * items, with whether one was picked.
 */
public class AdItem {

    private String requestId;
    private final String deeplinkUrl;
    private final String title;
    private final String imageUrl;
    private final String buttonText;
    private final AdInfo adInfo;
    private final AdMaterial adMaterial;
    private final AdData adData;
    private final List<AdItem2> items = new ArrayList<>();
    private final SelectionState selectionState = new SelectionState();

    public AdItem(JSONObject json) {
        requestId = json.optString("requestId");
        deeplinkUrl = json.optString("deeplinkUrl");
        title = json.optString("title");
        imageUrl = json.optString("imageUrl");
        buttonText = json.optString("buttonText");
        JSONObject info = json.optJSONObject("adInfo");
        adInfo = info == null ? null : new AdInfo(info);
        JSONObject material = json.optJSONObject("material");
        adMaterial = material == null ? null : new AdMaterial(material);
        JSONObject app = json.optJSONObject("app");
        adData = app == null ? null : new AdData(app);
        JSONArray list = json.optJSONArray("items");
        for (int i = 0; list != null && i < list.length(); i++) {
            items.add(new AdItem2(list.optJSONObject(i)));
        }
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public List<AdItem2> getItems() {
        return items;
    }

    public SelectionState getSelectionState() {
        return selectionState;
    }

    /** Whether a feedback item of this ad was picked. */
    public static class SelectionState {
        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public AdData getAdData() {
        return adData;
    }

    public AdMaterial getAdMaterial() {
        return adMaterial;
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
