package com.qq.e.comm.plugin.model;

import org.json.JSONObject;

/**
 * Stand-in for the GDT SDK's ad of an ad response (outside code), read from the ad's JSON object.
 */
public class BaseAdInfo {

    private final JSONObject ad;
    private final DpaFloatingZone dpaFloatingZone;
    private final AppInfo appInfo;

    public BaseAdInfo(JSONObject ad) {
        this.ad = ad;
        JSONObject zone = ad.optJSONObject("dpa_floating_zone");
        if (zone != null) {
            dpaFloatingZone = new DpaFloatingZone();
            dpaFloatingZone.pageUrl = zone.optString("page_url");
            dpaFloatingZone.linkUrl = zone.optString("link_url");
        } else {
            dpaFloatingZone = null;
        }
        appInfo = new AppInfo();
        appInfo.setPackageName(ad.optString("package_name"));
    }

    public String getAdId() {
        return ad.optString("ad_id");
    }

    public String getPosId() {
        return ad.optString("pos_id");
    }

    public boolean shouldReport() {
        return ad.optBoolean("report");
    }

    public String getReportUrl() {
        return ad.optString("report_url");
    }

    public String getWinNoticeUrl() {
        return ad.optString("win_notice_url");
    }

    public String getLossNoticeUrl() {
        return ad.optString("loss_notice_url");
    }

    public int getAdType() {
        return ad.optInt("ad_type");
    }

    public String getColorKey() {
        return ad.optString("color_key");
    }

    public DpaFloatingZone getDpaFloatingZone() {
        return dpaFloatingZone;
    }

    public int getProductType() {
        return ad.optInt("product_type");
    }

    public int getInteractionType() {
        return ad.optInt("interaction_type");
    }

    public boolean hasStartTime() {
        return ad.has("start_time");
    }

    public long getStartTime() {
        return ad.optLong("start_time");
    }

    public boolean isAppAd() {
        return !appInfo.getPackageName().isEmpty();
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
