package com.tencent.ams.a.a.c;

import android.content.Context;

import com.tencent.ams.a.a.b.g;

/**
 * Stand-in for the AMS monitor library's config holder (outside code). The config comes from the
 * library's server, which can't be reached, so no config is ever held and {@link #a()} gives null.
 */
public class c {

    private static g config;

    public static g a() {
        return config;
    }

    /** Loads the cached config: none is cached here. */
    public static void c(Context context) {
    }

    /** Fetches the config from the server: it can't be reached here. */
    public static void c(Context context, String url) {
    }
}
