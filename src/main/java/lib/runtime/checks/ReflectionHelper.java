/*
 * Six public null checks differ only in name and all call notNull, which returns quietly for a
 * non-null value and otherwise throws a NullPointerException carrying the given message; matches
 * compares two values with null allowed.
 */
package lib.runtime.checks;

/**
 * Null checks: each throws a NullPointerException with the message when the value is null.
 */
public final class ReflectionHelper {

    private ReflectionHelper() {
    }

    private static void notNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void check(Object value, String message) {
        notNull(value, message);
    }

    public static void checkParameterNotNull(Object value, String message) {
        notNull(value, message);
    }

    public static void checkValueNotNull(Object value, String message) {
        notNull(value, message);
    }

    public static void require(Object value, String message) {
        notNull(value, message);
    }

    public static void verify(Object value, String message) {
        notNull(value, message);
    }

    public static void prepare(Object value, String message) {
        notNull(value, message);
    }

    /** Null-safe equality. */
    public static boolean matches(Object a, Object b) {
        // Two nulls match; otherwise a's own equals decides, so matches(a, b) and matches(b, a)
        // can differ if equals is not symmetric.
        return a == null ? b == null : a.equals(b);
    }
}
