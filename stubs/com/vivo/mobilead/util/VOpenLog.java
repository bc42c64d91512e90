package com.vivo.mobilead.util;

import android.util.Log;

/** Stand-in for the vivo ad SDK's open log: warnings go to the Android log. */
public final class VOpenLog {

    private VOpenLog() {
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
