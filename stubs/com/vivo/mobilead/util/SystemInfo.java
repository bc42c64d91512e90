package com.vivo.mobilead.util;

/** Stand-in for the vivo ad SDK's system info: the clock its requests are stamped with. */
public final class SystemInfo {

    private SystemInfo() {
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
