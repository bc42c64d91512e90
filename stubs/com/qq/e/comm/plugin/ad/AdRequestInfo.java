package com.qq.e.comm.plugin.ad;

/**
 * Stand-in for the GDT SDK's ad request (outside code): its placement and ad type.
 */
public class AdRequestInfo {

    private final String posId;
    private final AdType adType;

    public AdRequestInfo(String posId, AdType adType) {
        this.posId = posId;
        this.adType = adType;
    }

    public String getPosId() {
        return posId;
    }

    public AdType getAdType() {
        return adType;
    }
}
