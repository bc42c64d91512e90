/*
 * Encodes text as UTF-8, then as URL-safe Base64 with no line breaks and no '=' padding, so "ab"
 * becomes "YWI".
 */
package app.asset.cipher;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Packs a request into a URL path part: its bytes in URL-safe Base64.
 */
public final class Digest {

    private Digest() {
    }

    public static String digest(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
