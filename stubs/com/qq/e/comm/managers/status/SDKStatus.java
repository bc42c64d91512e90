package com.qq.e.comm.managers.status;

/**
 * Stand-in for the GDT SDK's version (outside code): the stand-in's own.
 */
public final class SDKStatus {

    private static final String VERSION = "0.0.0";

    private SDKStatus() {
    }

    public static String getSDKVersion() {
        return VERSION;
    }
}
