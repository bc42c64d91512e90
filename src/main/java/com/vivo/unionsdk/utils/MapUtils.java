/*
 * Turns request parameter maps into URL queries and back, with no state. appendParams does the
 * encoding, and buildQuery, buildQueryString and joinParams are the same call under other names.
 * parseUrlParams reverses it for hierarchical URLs, getExtraParam gets a sign parameter from
 * ParamSigner, and putDeviceIds merges ReportHelper's device ids into a map.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.unionsdk.SdkContext;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.web.ParamSigner;

import java.util.HashMap;
import java.util.Map;

/** Request parameters: appended to a URL as a query, read back from one, signed. */
public final class MapUtils {

    private MapUtils() {
    }

    /** The URL with the parameters appended as its query (after any query it already has). */
    public static String appendParams(String url, Map<String, String> params) {
        // A null URL is treated as an empty one rather than failing.
        Uri.Builder builder = Uri.parse(url == null ? "" : url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    public static String buildQuery(String url, Map<String, String> params) {
        return appendParams(url, params);
    }

    public static String buildQueryString(String url, Map<String, String> params) {
        return appendParams(url, params);
    }

    public static String joinParams(String url, Map<String, String> params) {
        return appendParams(url, params);
    }

    public static Map<String, String> parseUrlParams(String url) {
        Map<String, String> params = new HashMap<String, String>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        Uri uri = Uri.parse(url);
        // Opaque URIs such as "mailto:x" have no query, and Uri.getQueryParameterNames throws for
        // them, so they give an empty map.
        if (uri.isOpaque()) {
            return params;
        }
        // For a repeated name only the first value is kept: "?a=1&a=2" gives a=1.
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    /** The request's signature as a name and a value, made from its parameters. */
    public static String[] getExtraParam(Map<String, String> params) {
        Context context = SdkContext.get();
        // A missing SDK context or a null map gives an empty array, so callers must check the
        // length before reading the name and the value.
        if (context == null || params == null) {
            return new String[0];
        }
        // The signer is given a copy of the map, so the caller's map is not the one passed on.
        return new String[]{"sign", ParamSigner.buildSignedQuery(context, new HashMap<String, String>(params))};
    }

    public static void putDeviceIds(Context context, Map<String, String> params) {
        // Ids are gathered in a fresh map and then copied in, so an entry of params with the same
        // key is replaced; a null params map throws.
        HashMap<String, String> ids = new HashMap<String, String>();
        ReportHelper.putDeviceIds(ids, context);
        params.putAll(ids);
    }
}
