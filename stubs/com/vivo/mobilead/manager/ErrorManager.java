package com.vivo.mobilead.manager;

import android.util.Log;

/** Stand-in for the vivo ad SDK's error helper: macro replacement in tracking URLs, error reports to the log. */
public final class ErrorManager {

    private static final ErrorManager INSTANCE = new ErrorManager();

    private ErrorManager() {
    }

    public static ErrorManager getInstance() {
        return INSTANCE;
    }

    public void report(Throwable error) {
        Log.w("ErrorManager", "SDK error", error);
    }

    /** The url with each occurrence of the macro key replaced by the value. */
    public static String replace(String url, String key, String value) {
        if (url == null || key == null || key.isEmpty()) {
            return url;
        }
        return url.replace(key, value);
    }
}
