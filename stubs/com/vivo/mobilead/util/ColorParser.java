package com.vivo.mobilead.util;

import android.graphics.Color;

/** Stand-in for the vivo ad SDK's colour parser: a #RRGGBB or #AARRGGBB string. */
public final class ColorParser {

    private ColorParser() {
    }

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }
}
