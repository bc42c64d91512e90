package com.vivo.advv.vaf.virtualview.Helper;

/** Stand-in for the template engine's right-to-left helper: a template gravity with left and right swapped. */
public final class RtlHelper {

    private static final int LEFT = 0x1;
    private static final int RIGHT = 0x2;

    private RtlHelper() {
    }

    public static int resolveRtlGravity(int gravity) {
        int swapped = gravity & ~(LEFT | RIGHT);
        if ((gravity & LEFT) != 0) {
            swapped |= RIGHT;
        }
        if ((gravity & RIGHT) != 0) {
            swapped |= LEFT;
        }
        return swapped;
    }
}
