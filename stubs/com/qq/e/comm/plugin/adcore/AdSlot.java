package com.qq.e.comm.plugin.adcore;

/**
 * Stand-in for the GDT SDK's ad slot (outside code): a placement and its ad type.
 */
public class AdSlot {

    private final String placementId;
    private final int adType;
    private final boolean extendedFeatureEnabled;

    public AdSlot(String placementId, int adType, boolean extendedFeatureEnabled) {
        this.placementId = placementId;
        this.adType = adType;
        this.extendedFeatureEnabled = extendedFeatureEnabled;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getAdType() {
        return adType;
    }

    public boolean isExtendedFeatureEnabled() {
        return extendedFeatureEnabled;
    }
}
