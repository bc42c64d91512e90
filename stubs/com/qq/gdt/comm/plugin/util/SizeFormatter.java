package com.qq.gdt.comm.plugin.util;

import java.util.Locale;

/**
 * Stand-in for the GDT plug-in's size formatter (outside code): bytes as megabytes.
 */
public final class SizeFormatter {

    private SizeFormatter() {
    }

    public static String formatMb(long bytes) {
        return String.format(Locale.US, "%.2fMB", bytes / (1024.0 * 1024.0));
    }
}
