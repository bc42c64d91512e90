/*
 * Turns a map of request parameters into one URL-encoded signature value. buildSignedQuery
 * URL-decodes each map value and drops the keys. buildSortedParamString sorts the decoded values
 * and copies them into an array. encodeSignedQuery joins them, each behind a fixed piece of text,
 * strips four-byte UTF-8 sequences through removeSupplementaryChars, hashes the result with
 * Wave.waveStringNet and URL-encodes a prefix plus the resulting number. A null map, an empty
 * value list or a failure while hashing yields an empty string rather than an exception.
 */
package com.vivo.unionsdk.web;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * 带签名参数辅助工具类
 */

public class ParamSigner {
    /**
     * 构建带签名参数
     */
    public static String buildSignedQuery(Context context, HashMap<String, String> params) {
        String signQuery = "";
        if (params == null) {
            // A null map is logged with a fresh Throwable so the caller's stack shows up in the
            // log.
            Logger.error(StringDecoder.configMap(new byte[] {}, 220), StringDecoder2.timer(new byte[] {}, 33), new Throwable());
            return signQuery;
        }
        // Passing true URL-decodes every value. Keys never reach the signature, so two keys
        // holding the same value add two equal entries.
        ArrayList<String> paramList = mapToDecodedList(params, true);
        signQuery = buildSortedParamString(context, paramList);
        return signQuery;
    }

    /**
     * 排序后的参数列表拼装
     */
    private static String buildSortedParamString(Context context, ArrayList<String> paramList) {
        String query = "";
        if (paramList != null && paramList.size() > 0) {
            // Sorting makes the signature independent of HashMap iteration order. Values compare
            // as strings, so "10" sorts before "9".
            Collections.sort(paramList);
            String[] paramValues = new String[paramList.size()];
            for (int i = 0; i < paramList.size(); i++) {
                paramValues[i] = paramList.get(i);
            }
            // The array is passed as the varargs parameter, so each sorted value becomes one
            // element of params.
            query = encodeSignedQuery(context, paramValues);
        }
        return query;
    }

    /**
     * 参数encode
     */
    private static String encodeSignedQuery(Context context, Object... params) {
        String rlt = "";
        // Returns an empty string when there is no Context, even though the Context is not
        // otherwise used below.
        if (context == null || params == null) {
            Logger.error(StringDecoder.configMap(new byte[] {}, 192), StringDecoder2.timer(new byte[] {}, 253));
            return rlt;
        }
        try {
            StringBuffer buf = new StringBuffer();
            if (params != null) {
                for (Object o : params) {
                    if (o == null) {
                        o = "";
                    }
                    // The same text is appended before every value, including the first. For
                    // values a and b the buffer becomes P a P b, where P is that text. A null
                    // value adds only P.
                    buf.append(StringDecoder2.timer(new byte[] {}, 71)).append(o.toString());
                }
            }
            String signing = buf.toString();
            // Four-byte characters are removed before hashing, so two inputs differing only in
            // such characters produce the same signature.
            long waveSign = Wave.waveStringNet(removeSupplementaryChars(signing));
            // The signature is the fixed prefix followed by the decimal hash, URL-encoded with the
            // named charset.
            rlt = URLEncoder.encode(StringDecoder2.timer(new byte[] {}, 154) + waveSign, StringDecoder2.timer(new byte[] {}, 188));
        } catch (Throwable r1) {
            // Any failure leaves rlt as the empty string it started as.
            r1.printStackTrace();
        }
        return rlt;
    }

    private static String removeSupplementaryChars(String str) {
        String filteredStr = "";
        try {
            List<Byte> byteList = new ArrayList<>();
            byte[] bytes = str.getBytes(StringDecoder.configMap(new byte[] {}, 233));
            int length = bytes.length;
            for (int i = 0; i < length; i++) {
                // A byte whose top five bits are 11110 starts a four-byte UTF-8 sequence. Example:
                // F0 9F 98 80 starts with 0xF0, and 0xF0 & 0xF8 == 0xF0, so i jumps by 3 and the
                // loop increment skips the fourth byte. A lead byte with fewer than four bytes
                // left is kept.
                if ((bytes[i] & 0xF8) == 0xF0 && (length - i) >= 4) {
                    i += 3;
                } else {
                    byteList.add(bytes[i]);
                }
            }
            byte[] rbs = new byte[byteList.size()];
            for (int j = 0; j < rbs.length; j++) {
                rbs[j] = byteList.get(j);
            }
            // If encoding fails, the catch leaves filteredStr empty, and that empty text is what
            // gets hashed.
            filteredStr = new String(rbs, StringDecoder2.timer(new byte[] {}, 75));
        } catch (Exception e) {
            Logger.error(StringDecoder2.timer(new byte[] {}, 156), e.getMessage(), new Throwable());
        }
        return filteredStr;
    }

    private static ArrayList<String> mapToDecodedList(HashMap<String, String> params, boolean decode) {
        String s;
        ArrayList<String> rlist = new ArrayList<>();
        if (params == null || params.isEmpty()) {
            return rlist;
        }
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            s = entry.getValue();
            // A null value counts as an empty string, so it still takes a slot in the sorted list.
            if (s == null) {
                s = "";
            }
            if (decode) {
                try {
                    // Decoding turns "a+b%21" into "a b!". A malformed escape throws
                    // IllegalArgumentException, which is caught, and the raw value is kept.
                    s = URLDecoder.decode(s, StringDecoder2.timer(new byte[] {}, 74));
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            rlist.add(s);
        }
        return rlist;
    }
}
