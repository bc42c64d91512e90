/*
 * Reads an ad's floating-zone data and picks the ad's highlight color. getAdColor looks up a color
 * in a JSON array kept in settings, keyed by the ad's color key, and falls back to a fixed
 * default. parseFloatingZone builds a DpaFloatingZone from JSON and returns null when either of
 * two required URLs is empty. hasValidZone applies the same two-URL rule to the zone an ad already
 * holds.
 */
package com.qq.gdt.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.model.DpaFloatingZone;

import org.json.JSONArray;
import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class DpaZoneUtil {

    public static int getAdColor(BaseAdInfo adInfo) {
        // Default color, kept when adInfo is null, when no entry matches, or when parsing fails.
        int color = Color.parseColor(StringDecoder2.decode(new byte[]{}, 113));
        if (adInfo != null) {
            String colorString = GDTADManager.getInstance().getSM().getString(StringDecoder.decode(new byte[]{}, 124));
            Logger.logWithTag(StringDecoder.decode(new byte[]{}, 115), StringDecoder2.decode(new byte[]{}, 72) + colorString);
            if (TextUtils.isEmpty(colorString)) {
                // An empty setting is replaced by a built-in JSON array, so the lookup below still
                // runs.
                colorString = StringDecoder.decode(new byte[]{}, 18);
            }
            String adFrom;
            // Ads of type 25 use a fixed lookup key instead of their own color key.
            if(adInfo.getAdType() != 25){
                adFrom = adInfo.getColorKey();
            }else{
                adFrom = StringDecoder2.decode(new byte[]{}, 12);
            }
            try {
                JSONArray jsArray = new JSONArray(colorString);
                // The loop never breaks, so when several objects define the key, the last
                // non-empty value wins: with two entries holding "#111111" and "#222222", the
                // result is #222222.
                for (int i = 0, len = jsArray.length(); i < len; i++) {
                    colorString = jsArray.getJSONObject(i).optString(adFrom);
                    if (!TextUtils.isEmpty(colorString)) {
                        color = Color.parseColor(colorString);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return color;
    }

    /**
     * jsonFloatingZone is read without a null check, so the caller must pass a non-null object.
     */
    public static DpaFloatingZone parseFloatingZone(JSONObject jsonFloatingZone) {
        DpaFloatingZone zone = new DpaFloatingZone();
        zone.pageUrl = jsonFloatingZone.optString(StringDecoder2.decode(new byte[]{}, 145));
        zone.linkUrl = jsonFloatingZone.optString(StringDecoder.decode(new byte[]{}, 148));
        // Both URLs are required; if either is empty the zone is discarded and null is returned.
        if (TextUtils.isEmpty(zone.pageUrl) || TextUtils.isEmpty(zone.linkUrl)) {
            zone = null;
        } else {
            JSONArray jsonArray = jsonFloatingZone.optJSONArray(StringDecoder2.decode(new byte[]{}, 51));
            // When the array is absent or empty, extraUrls keeps its default value.
            if (jsonArray != null && jsonArray.length() > 0) {
                zone.extraUrls = new String[jsonArray.length()];
                for (int i = 0, len = jsonArray.length(); i < len; i++) {
                    zone.extraUrls[i] = jsonArray.optString(i);
                }
            }
            zone.name = jsonFloatingZone.optString(StringDecoder2.decode(new byte[]{}, 77));
            zone.imageUrl = jsonFloatingZone.optString(StringDecoder.decode(new byte[]{}, 63));
            zone.actionType = jsonFloatingZone.optString(StringDecoder.decode(new byte[]{}, 66));
            // With no action type given, one of two decoded values is chosen, depending on whether
            // AppInfoParser classifies the JSON as an app action.
            if (TextUtils.isEmpty(zone.actionType)) {
                zone.actionType = AppInfoParser.isAppActionType(jsonFloatingZone)
                        ? StringDecoder2.decode(new byte[]{}, 80)
                        : StringDecoder.decode(new byte[]{}, 75);
            }
            Logger.logWithTag(StringDecoder2.decode(new byte[]{}, 10), StringDecoder2.decode(new byte[]{}, 117) + zone.toString());
        }
        return zone;
    }

    public static boolean hasValidZone(BaseAdInfo adInfo) {
        return adInfo != null
                && adInfo.getDpaFloatingZone() != null
                && !TextUtils.isEmpty(adInfo.getDpaFloatingZone().pageUrl)
                && !TextUtils.isEmpty(adInfo.getDpaFloatingZone().linkUrl);
    }
}
