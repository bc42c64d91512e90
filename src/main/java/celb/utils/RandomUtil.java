/*
 * One shared java.util.Random serves every caller.
 */
package celb.utils;

import java.util.Random;

/** Random numbers. */
public final class RandomUtil {

    private static final Random random = new Random();

    private RandomUtil() {
    }

    /** A random whole number from 0 up to the bound (not included). */
    public static int random(int bound) {
        // bound must be positive: nextInt throws IllegalArgumentException for 0 or less. random(3)
        // gives 0, 1 or 2.
        return random.nextInt(bound);
    }
}
