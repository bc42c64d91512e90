package com.qq.e.comm.util;

/**
 * Stand-in for the GDT SDK's string helpers (outside code).
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** The text matches either pattern. */
    public static boolean matches(String text, String pattern, String otherPattern) {
        return text != null && (text.matches(pattern) || text.matches(otherPattern));
    }
}
