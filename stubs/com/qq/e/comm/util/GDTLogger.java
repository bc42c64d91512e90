package com.qq.e.comm.util;

import android.util.Log;

/**
 * Stand-in for the GDT SDK's public logger (outside code): it writes warnings to the Android log.
 */
public final class GDTLogger {

    private GDTLogger() {
    }

    public static void w(String message, Throwable t) {
        Log.w("GDTLogger", String.valueOf(message), t);
    }
}
