/*
 * Computes a hex digest signature for a parameter map using static methods with no shared state.
 * filterParams drops entries with a null or empty value or with either of two keys matched
 * case-insensitively. joinParams concatenates the remaining pairs in sorted key order with decoded
 * separators. sign appends a decoded fragment and the hashed secret, then hashes the whole string,
 * so map iteration order never changes the result.
 */
package app.hook;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class RequestSigner {
    public static String sign(Map<String, String> params, String secret) {
        // Values are joined without URL encoding; a null or empty map still yields a signature
        // over just the fragment and the hashed secret.
        return md5(joinParams(filterParams(params), true, false) + StringDecoder2.decode(new byte[]{}, 112) + md5(secret));
    }

    public static String joinParams(Map<String, String> params, boolean sort, boolean urlEncode) {
        List<String> keys = new ArrayList<>(params.keySet());
        if (sort) Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String k = keys.get(i);
            String v = params.get(k);
            if (urlEncode) {
                try {
                    // If the decoded charset name is unsupported, the exception is swallowed and
                    // the value is appended unencoded.
                    v = URLEncoder.encode(v, StringDecoder2.decode(new byte[]{}, 114));
                } catch (UnsupportedEncodingException ignored) {
                }
            }
            int size = keys.size() - 1;
            sb.append(k);
            // the last pair gets no trailing separator
            if (i == size)
                sb.append(StringDecoder.decode(new byte[]{72}, 117)).append(v);
            else
                sb.append(StringDecoder.decode(new byte[]{93}, 96)).append(v).append(StringDecoder2.decode(new byte[]{}, 22));
        }
        return sb.toString();
    }

    public static Map<String, String> filterParams(Map<String, String> params) {
        Map<String, String> result = new HashMap<>();
        // Null or empty input returns a new empty map, so callers never receive null.
        if (params == null || params.size() <= 0) return result;
        for (String s : params.keySet()) {
            String v = params.get(s);
            if (v == null || v.equals("") || s.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 110)) || s.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 76)))
                continue;
            result.put(s, v);
        }
        return result;
    }

    public static String md5(String param) {
        if (param == null) return null;
        try {
            // The algorithm name and charset come from decoded strings; if either is rejected, the
            // catch falls through and the input is returned unchanged.
            MessageDigest md5 = MessageDigest.getInstance(StringDecoder.decode(new byte[]{118, 50, 7}, 59));
            md5.reset();
            md5.update(param.getBytes(StringDecoder2.decode(new byte[]{}, 169)));
            byte[] bytes = md5.digest();
            StringBuffer stringBuffer = new StringBuffer();
            // single-digit hex values get a padding prefix
            for (int i = 0; i < bytes.length; i++)
                stringBuffer.append(Integer.toHexString((bytes[i] & 0xFF)).length() == 1 ? StringDecoder2.decode(new byte[]{}, 166) + Integer.toHexString((bytes[i] & 0xFF)) : Integer.toHexString((bytes[i] & 0xFF)));
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
        }
        return param;
    }
}
