/*
 * Builds a request signature from the HTTP method, the endpoint path and the parameters. sign
 * parses the endpoint as a URL and logs its path. It then joins the uppercased method, the path
 * and the query string from buildQueryString with carriage returns, and returns HashUtil.hexDigest
 * of that text. buildQueryString encodes values, orders parameters by key and appends a fixed
 * suffix.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * Utility methods used in request signing.
 */
public class RequestSigner {

    /**
     * Computes a signature for the specified parameters.
     *
     * @param httpMethod
     *            The HTTP method.
     * @param endpoint
     *            The endpoint uri.
     * @param reqParms
     *            The request params.
     * @return The computed signature string.
     */
    public static String sign(String httpMethod, String endpoint, Map<String, String> reqParms)
            throws Exception {
        URL url = new URL(endpoint);
        String msg = StringDecoder.decode(new byte[]{}, 21) + url.getPath();
        LogUtil.logInfo(StringDecoder2.decode(new byte[]{}, 209),msg);
        // For method "get", path "/ad" and parameters {b=2, a=1}, the signed text is GET, CR, /ad,
        // CR, then a=1 and b=2 in key order, joined by the decoded separators and followed by the
        // suffix.
        String stringToSign = httpMethod.toUpperCase() + "\r"
                + url.getPath() + "\r"
                + buildQueryString(reqParms);
        return HashUtil.hexDigest(stringToSign);
    }

    /**
     * Construct a query string from string parameters.
     * 按键排序遍历参数并编码
     * @throws Exception
     */
    private static String buildQueryString(Map<String, String> reqParms) throws Exception
    {
        // TreeMap sorts keys with String ordering, so the pairs, and thus the signature, come out
        // the same whatever order the caller's map iterates in.
        SortedMap<String, String> params = new TreeMap<String, String>();
        StringBuilder query = new StringBuilder();

        try {
            for (Map.Entry<String, String> entry : reqParms.entrySet()) {
                String value = "";
                // Null or empty values skip URL encoding and are stored as they are.
                if (TextUtils.isEmpty(entry.getValue())) {
                    value = entry.getValue();
                }else {
                    value = URLEncoder.encode(entry.getValue(), StringDecoder.decode(new byte[]{}, 75));
                }
                params.put(entry.getKey(), value);
            }
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (query.length() > 0) {
                    query.append(StringDecoder.decode(new byte[]{}, 210));
                }
                query.append(param.getKey()).append(StringDecoder.decode(new byte[]{}, 128)).append(param.getValue());
            }

            // This suffix follows every query, even when the map is empty, so it is always part of
            // the signed text.
            query.append(StringDecoder.decode(new byte[]{}, 191)).append(StringDecoder.decode(new byte[]{}, 21))
                    .append(StringDecoder2.decode(new byte[]{}, 77)).append(StringDecoder2.decode(new byte[]{}, 79));

        } catch (UnsupportedEncodingException e) {
            // The checked encoding error is wrapped in a plain Exception, which sign passes on to
            // its caller.
            throw new Exception(e);
        }

        return query.toString();
    }

}
