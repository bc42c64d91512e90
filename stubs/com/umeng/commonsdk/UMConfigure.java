package com.umeng.commonsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK's set-up (it can't be had): it records each call it is given.
 */
public final class UMConfigure {

    public static final List<String> calls = new ArrayList<>();

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
        calls.add("preInit " + appKey + " " + channel);
    }

    /**
     * The real SDK starts its analytics here; this stub only adds a line to calls.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        calls.add("init " + appKey + " " + channel + " " + deviceType + " " + pushSecret);
    }

    public static void setLogEnabled(boolean enabled) {
        calls.add("setLogEnabled " + enabled);
    }

    public static void setProcessEvent(boolean enabled) {
        calls.add("setProcessEvent " + enabled);
    }
}
