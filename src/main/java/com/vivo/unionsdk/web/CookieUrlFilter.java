/*
 * Decides whether a URL may receive the SDK's cookies. isAllowedUrl rejects empty URLs and any URL
 * that starts with neither of two decoded prefixes, then hands the two whitelisted hosts to
 * hostMatches. hostMatches escapes a fixed set of characters so java.net.URI can parse the string,
 * then accepts the URL only if its host, with a decoded prefix added, ends with a whitelisted host
 * given that same prefix. Any exception thrown during matching is logged and the URL is treated as
 * not allowed.
 */
package com.vivo.unionsdk.web;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public final class CookieUrlFilter {
    /**
     * cookie 白名单主机
     */
    private static final String[] hosts = {StringDecoder2.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 212)};

    /**
     * Maps each character that URI parsing would reject to a decoded replacement string; it is
     * filled once by the static block and only read afterwards.
     */
    private static final HashMap<Character, String> charEscapeMap = new HashMap<Character, String>();

    static {
        charEscapeMap.put('|', StringDecoder.decode(new byte[]{}, 22));
        charEscapeMap.put('>', StringDecoder.decode(new byte[]{}, 139));
        charEscapeMap.put('<', StringDecoder2.decode(new byte[]{}, 221));
        charEscapeMap.put('%', StringDecoder.decode(new byte[]{}, 61));
        charEscapeMap.put('{', StringDecoder.decode(new byte[]{}, 99));
        charEscapeMap.put('}', StringDecoder2.decode(new byte[]{}, 96));
        charEscapeMap.put('^', StringDecoder.decode(new byte[]{}, 75));
        charEscapeMap.put('`', StringDecoder.decode(new byte[]{}, 244));
        charEscapeMap.put(' ', StringDecoder.decode(new byte[]{}, 54));
        charEscapeMap.put('\"', StringDecoder.decode(new byte[]{}, 107));
    }

    /**
     * Copies raw character by character, swapping each mapped character for its replacement; for
     * "a b" the output is "a", then the replacement for the space, then "b". raw must be non-null,
     * and an empty input gives an empty result.
     */
    private static String encodeChars(String raw) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (charEscapeMap.containsKey(c)) {
                sb.append(charEscapeMap.get(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }


    /**
     * 校验URL合法性
     */
    public static boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (!url.startsWith(StringDecoder.decode(new byte[]{}, 190)) && !url.startsWith(StringDecoder2.decode(new byte[]{}, 214))) {
            return false;
        }

        // The whitelist array is copied into a fresh list because hostMatches takes an ArrayList,
        // so the static array itself is never passed out.
        ArrayList<String> list = new ArrayList<String>();

        for (String host : hosts) {
            list.add(host);
        }

        // A URISyntaxException or any runtime failure inside the match is logged and counted as a
        // rejection rather than propagated.
        try {
            return hostMatches(url, list);
        } catch (Exception ex) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 251), StringDecoder2.decode(new byte[]{}, 77), ex);
            return false;
        }
    }

    /**
     * 匹配域名
     *
     * @param urlString    待校验的URL
     * @param allowedHosts 合法的URL host list
     * @throws URISyntaxException
     */
    public static boolean hostMatches(String urlString, ArrayList<String> allowedHosts) throws URISyntaxException {
        // This public method checks its own decoded prefix, so direct callers are filtered even
        // when they skip isAllowedUrl.
        if (!urlString.startsWith(StringDecoder.decode(new byte[]{}, 213))) {
            return false;
        }

        // 对url的一些特殊字符进行转码，以免new URI出错
        urlString = encodeChars(urlString);

        // The constructor throws URISyntaxException on input it still cannot parse; getHost
        // returns null when no host is found, and the empty check below catches that.
        java.net.URI uri = new java.net.URI(urlString);
        String host = uri.getHost();

        if (TextUtils.isEmpty(host)) {
            return false;
        }

        host = StringDecoder2.decode(new byte[]{}, 89) + host;

        // Each allowed host is given the same decoded prefix as the URL's host before comparing,
        // and the first suffix match returns true, so list order does not affect the result.
        for (String allowedHost : allowedHosts) {
            if (!allowedHost.startsWith(StringDecoder2.decode(new byte[]{}, 31))) {
                allowedHost = StringDecoder2.decode(new byte[]{}, 25) + allowedHost;
            }

            // The length check rejects entries that are too short to be a real host suffix, so an
            // almost empty entry cannot match every host.
            if (host.endsWith(allowedHost) && allowedHost.length() >= 2) {
                return true;
            }
        }

        return false;
    }
}
