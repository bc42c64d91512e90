package com.belvovex;

/**
 * Implemented in a native library.
 */
public final class pbnzcg {

    private pbnzcg() {}

    public static native String tgDdYV();
}
