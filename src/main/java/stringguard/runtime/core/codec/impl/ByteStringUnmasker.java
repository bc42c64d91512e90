/*
 * decode turns the bytes into a String with the default charset. An empty array gives an empty
 * String.
 */
package stringguard.runtime.core.codec.impl;

/**
 * Stand-in for the hidden-string decoder that the callers name: it hands back the given
 * bytes as they are and ignores the key, so the hidden values stay hidden.
 */
public final class ByteStringUnmasker {

    private ByteStringUnmasker() {
    }

    public static String decode(byte[] data, int key) {
        return new String(data);
    }
}
