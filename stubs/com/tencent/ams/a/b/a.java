package com.tencent.ams.a.b;

import android.util.Log;

/**
 * Stand-in for the AMS monitor library's logger (outside code): writes to logcat.
 */
public class a {

    private static final String TAG = "AmsMonitor";

    public static void a(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void a(String tag, String message, Throwable error) {
        Log.e(TAG, tag + " " + message, error);
    }
}
