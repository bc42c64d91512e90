package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import org.json.JSONObject;

/**
 * Stand-in for the GDT SDK's report context (outside code): which placement, ad and ad type a
 * report is about.
 */
public class ReportContext {

    private String posId;
    private AdType adType;
    private String adId;
    private JSONObject adData;

    public static ReportContext fromAdInfo(BaseAdInfo adInfo) {
        ReportContext context = new ReportContext();
        if (adInfo != null) {
            context.adId = adInfo.getAdId();
            context.posId = adInfo.getPosId();
        }
        return context;
    }

    public ReportContext setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public ReportContext setAdType(AdType adType) {
        this.adType = adType;
        return this;
    }

    public ReportContext setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public ReportContext setAdData(JSONObject adData) {
        this.adData = adData;
        return this;
    }

    @Override
    public String toString() {
        return "{posId=" + posId + ", adType=" + adType + ", adId=" + adId + ", adData=" + adData + "}";
    }
}
