package com.vivo.google.android.exoplayer3.util;

import android.content.Context;
import android.os.Build;

/** Stand-in for the video player library's helpers: the user agent of an app's player. */
public final class Util {

    private Util() {
    }

    /**
     * Omits ExoPlayer's app version and library suffix.
     */
    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
