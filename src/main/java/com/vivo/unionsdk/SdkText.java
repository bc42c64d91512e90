/*
 * Builds the request URLs from one base and looks up text names in the app's string resources at
 * run time. getText needs SdkContext to be initialised; before that, or for an empty name, it
 * returns the name unchanged. normalize and encode prepare values for requests, and both turn null
 * into an empty string.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The union SDK's server addresses and texts. The vendor's addresses are lost, so they point at
 * this machine; a text is the app's string resource of that name, else the name itself.
 */
public final class SdkText {

    private static final String BASE_URL = "http://localhost/union/";

    public static final String CONFIG_URL = BASE_URL + "config";
    public static final String COOKIE_URL = BASE_URL + "account";
    public static final String ORDER_QUERY_URL = BASE_URL + "order/query";
    public static final String ORDER_REPORT_URL = BASE_URL + "order/report";
    public static final String REPORT_URL = BASE_URL + "report";

    /** The page whose cookies carry the signed-in session. */
    public static String sdkCookie = COOKIE_URL;

    private SdkText() {
    }

    public static String getText(String name) {
        Context context = SdkContext.get();
        if (context != null && !TextUtils.isEmpty(name)) {
            // getIdentifier returns 0 when no string resource has that name, so an unknown name
            // falls through and the name itself is returned.
            int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        }
        return name;
    }

    public static String get(String name) {
        return getText(name);
    }

    /** A value for a request: never null. */
    public static String normalize(String value) {
        return value == null ? "" : value.trim();
    }

    public static String encode(String value) {
        try {
            // The value is trimmed before encoding, so " a b " becomes a+b.
            return URLEncoder.encode(normalize(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is only a fallback that returns the
            // trimmed value unencoded.
            return normalize(value);
        }
    }
}
