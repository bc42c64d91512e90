package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Stand-in for the vivo ad SDK's feedback item of a served ad: its title, the value a pick reports, its sub-items. */
public class AdItem2 {

    private final String title;
    private final String value;
    private final ArrayList<AdItem2> children = new ArrayList<>();

    public AdItem2(JSONObject json) {
        title = json.optString("title");
        value = json.optString("value");
        JSONArray list = json.optJSONArray("children");
        for (int i = 0; list != null && i < list.length(); i++) {
            children.add(new AdItem2(list.optJSONObject(i)));
        }
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public ArrayList<AdItem2> getChildren() {
        return children;
    }
}
