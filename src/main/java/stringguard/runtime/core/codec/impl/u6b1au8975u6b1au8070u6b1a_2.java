/*
 * Its one method, 欚襵欚聰欚, returns the bytes as a String in the default charset and leaves the key
 * unused.
 */
package stringguard.runtime.core.codec.impl;

/**
 * Stand-in for the hidden-string decoder that the callers name: it hands back the given
 * bytes as they are and ignores the key, so the hidden values stay hidden.
 */
public final class u6b1au8975u6b1au8070u6b1a_2 {

    private u6b1au8975u6b1au8070u6b1a_2() {
    }

    public static String 欚襵欚聰欚(byte[] data, int key) {
        return new String(data);
    }
}
