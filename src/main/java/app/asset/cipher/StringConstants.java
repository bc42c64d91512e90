/*
 * Holds three public string keys for the attribution Android id, deep link and token entries; the
 * class cannot be instantiated.
 */
package app.asset.cipher;

/**
 * Keys under which the ids that attribution answers are stored.
 */
public final class StringConstants {

    public static final String STRING_KEY_ONE = "attribution_android_id";
    public static final String STRING_KEY_TWO = "attribution_deep_link";
    public static final String STRING_KEY_THREE = "attribution_token";

    private StringConstants() {
    }
}
