package com.qq.gdt.comm.plugin.util;

/**
 * Stand-in for the GDT plug-in's sampling rule (outside code). The sampling rate is one of the
 * SDK's server settings, which are empty here, so nothing is sampled.
 */
public final class SampleUtil {

    private SampleUtil() {
    }

    public static boolean isSampled() {
        return false;
    }
}
