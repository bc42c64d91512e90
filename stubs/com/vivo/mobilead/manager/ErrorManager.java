package com.vivo.mobilead.manager;

/** Stand-in for the vivo ad SDK's error helper: macro replacement in tracking URLs. */
public final class ErrorManager {

    private ErrorManager() {
    }

    /** The url with each occurrence of the macro key replaced by the value. */
    public static String replace(String url, String key, String value) {
        if (url == null || key == null || key.isEmpty()) {
            return url;
        }
        return url.replace(key, value);
    }
}
