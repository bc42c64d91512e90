package com.qq.e.comm.plugin.intersitial3;

/**
 * Stand-in for the GDT SDK's interstitial switch (outside code): its server setting can't be had, so it is off.
 */
public final class Interstitial3Helper {

    private Interstitial3Helper() {
    }

    public static boolean isEnabled(String placementId) {
        return false;
    }
}
