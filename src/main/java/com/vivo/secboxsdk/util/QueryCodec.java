/*
 * Converts between a parameter map and query text. buildQuery URL-encodes each non-empty key and
 * value, joins the pairs with separators, then URL-encodes the whole joined string once more.
 * parseQuery keeps only the text after the first marker and splits it into pairs, then into keys
 * and values, keeping insertion order. Values come back exactly as written, with no URL-decoding.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import stringguard.runtime.core.codec.impl.StringTable;
import stringguard.runtime.core.codec.impl.StringPool;

public final class QueryCodec {
    /**
     * A null map throws NullPointerException. The pair order follows the map's keySet iteration
     * order.
     */
    public static String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
        List<String> keys = new ArrayList<String>(params.keySet());

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            // Empty or null keys and values are not encoded. A null value is appended as the text
            // "null" by StringBuilder.append.
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, StringPool.decode(new byte[]{}, 5));
            }
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, StringTable.decode(new byte[]{}, 119));
            }
            // The last pair gets nothing after its value. Every earlier pair gets a trailing
            // separator.
            if (i == (keys.size() - 1)) {
                builder.append(key);
                builder.append(StringPool.decode(new byte[]{}, 0));
                builder.append(value);
            } else {
                builder.append(key);
                builder.append(StringTable.decode(new byte[]{}, 8));
                builder.append(value);
                builder.append(StringTable.decode(new byte[]{}, 112));
            }
        }
        // The second pass also encodes the separators and the percent signs from the first pass.
        // For example, "%" becomes "%25".
        return URLEncoder.encode(builder.toString(), StringPool.decode(new byte[]{}, 32));
    }

    // Returns null when the pair section is malformed or contains a duplicate key.
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        // Null or empty input gives an empty map, not null.
        if (TextUtils.isEmpty(query)) {
            return params;
        }
        String pairQuery = null;
        if (query.contains(StringPool.decode(new byte[]{}, 4))) {
            // A limit of 2 splits only at the first marker, so anything after it stays intact. If
            // the marker is absent, pairQuery stays null and the empty map is returned.
            String[] queryArrays = query.split(StringPool.decode(new byte[]{}, 165), 2);
            if (null != queryArrays && 2 == queryArrays.length) {
                pairQuery = queryArrays[1];
            }
        }
        if (!TextUtils.isEmpty(pairQuery)) {
            Scanner scanner = null;
            try {
                scanner = new Scanner(pairQuery);
                // Scanner treats the delimiter as a regular expression.
                scanner.useDelimiter(StringPool.decode(new byte[]{}, 80));
                while (scanner.hasNext()) {
                    String keyValuePair = scanner.next();
                    // A limit of 2 lets the value contain the separator. A pair with no separator
                    // gets the value "".
                    final String[] split = keyValuePair.split(StringPool.decode(new byte[]{}, 208), 2);
                    if (split.length > 2) {
                        throw new SecBoxCipherException(StringTable.decode(new byte[]{}, 23), -1000);
                    }
                    String name = split[0];
                    final String value = (split.length == 1 ? "" : split[1]);
                    if (params.containsKey(name)) {
                        throw new SecBoxCipherException(StringTable.decode(new byte[]{}, 159), -1000);
                    }
                    params.put(name, value);
                }
            } catch (Exception e) {
                LogUtil.error(StringPool.decode(new byte[]{}, 41), new StringBuilder(StringTable.decode(new byte[]{}, 6)).append(e.getMessage()).toString());
                return null;
            } finally {
                // The scanner is closed on both the normal path and the exception path.
                if (scanner != null) {
                    scanner.close();
                }
            }
        }
        return params;
    }
}
