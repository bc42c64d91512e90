package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.adcore.AdSlot;

/**
 * Stand-in for the GDT SDK's splash switch (outside code): its server setting can't be had, so it is off.
 */
public final class SplashHelper {

    private SplashHelper() {
    }

    public static boolean isEnabled(AdSlot slot) {
        return false;
    }
}
