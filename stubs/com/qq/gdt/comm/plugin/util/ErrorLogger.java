package com.qq.gdt.comm.plugin.util;

import android.util.Log;

/**
 * Stand-in for the GDT plug-in's error log (outside code): it writes to the Android log.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void log(String message) {
        Log.e("GDT", String.valueOf(message));
    }
}
