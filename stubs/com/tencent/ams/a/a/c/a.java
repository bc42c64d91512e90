package com.tencent.ams.a.a.c;

import android.content.Context;
import android.net.Uri;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AMS monitor library's URL helpers (outside code): host, macro removal, macro
 * values and the MD5 signature.
 */
public class a {

    public static String b(String url) {
        return Uri.parse(url).getHost();
    }

    /** The URL with each macro (prefix + key + suffix + value) taken out stands under name. */
    public static Map<String, String> a(String url, List keys, String prefix, String suffix, String name) {
        Map<String, String> result = new HashMap<>();
        result.put(name, a(url, keys, prefix, suffix));
        return result;
    }

    public static String a(String url, List keys, String prefix, String suffix) {
        String result = url;
        for (Object key : keys) {
            String marker = prefix + key + (suffix == null ? "" : suffix);
            int start = result.indexOf(marker);
            if (start >= 0) {
                int end = result.indexOf(prefix, start + marker.length());
                result = result.substring(0, start) + (end < 0 || prefix.isEmpty() ? "" : result.substring(end));
            }
        }
        return result;
    }

    public static String a(String value, com.tencent.ams.a.a.b.a macro, com.tencent.ams.a.a.b.b entry) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    /** What is signed: the app's package and the URL. */
    public static String a(Context context, String url) {
        return context.getPackageName() + url;
    }

    public static String a(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
