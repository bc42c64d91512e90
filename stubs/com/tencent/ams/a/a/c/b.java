package com.tencent.ams.a.a.c;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AMS monitor library's device parameters (outside code): the values that fill a
 * URL's macros, by macro name.
 */
public class b {

    public static Map<String, String> a(Context context) {
        Map<String, String> values = new HashMap<>();
        values.put("pkg", context.getPackageName());
        values.put("os", Build.VERSION.RELEASE);
        values.put("model", Build.MODEL);
        return values;
    }

    /** The values of one domain entry: none beyond the device's. */
    public static Map<String, String> d(Context context, String id, String extra) {
        return new HashMap<>();
    }
}
