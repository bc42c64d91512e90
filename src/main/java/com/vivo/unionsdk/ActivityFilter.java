/*
 * Decides by class-name prefix: null names and names starting with com.vivo.unionsdk. or android.
 * are rejected, and every other name passes.
 */
package com.vivo.unionsdk;

/** Which of the game's Activities the union SDK tracks: not its own pages, nor the system's. */
public final class ActivityFilter {

    private ActivityFilter() {
    }

    public static boolean isSupported(String className) {
        return className != null && !className.startsWith("com.vivo.unionsdk.")
                && !className.startsWith("android.");
    }
}
