package com.qq.e.comm.plugin.ad;

/**
 * Stand-in for the GDT SDK's ad types (outside code), each with its number.
 */
public enum AdType {
    SPLASH(1), EXPRESS2(2), NATIVEUNIFIEDAD(3), UNIFIED_INTERSTITIAL(4), UNIFIED_INTERSTITIAL_FULLSCREEN(5),
    INTERSTITIAL3_FULL(6), REWARDVIDEOAD(7), REWARDVIDEOAD2(8);

    private final int value;

    AdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
