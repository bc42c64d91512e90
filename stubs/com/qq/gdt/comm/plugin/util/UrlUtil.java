package com.qq.gdt.comm.plugin.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Stand-in for the GDT plug-in's URL helper (outside code): adds a query parameter.
 */
public final class UrlUtil {

    private UrlUtil() {
    }

    public static String addParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }
}
