/*
 * Null-safe emptiness check: null and "" are empty, but " " is not.
 */
package celb.utils;

/** Text checks. */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
