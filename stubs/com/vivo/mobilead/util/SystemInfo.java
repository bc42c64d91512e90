package com.vivo.mobilead.util;

import android.os.Build;

/** Stand-in for the vivo ad SDK's system info: the system build and the clock its requests carry. */
public final class SystemInfo {

    private SystemInfo() {
    }

    public static String getInfo() {
        return Build.DISPLAY;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
