package com.qq.gdt.comm.plugin.util;

/**
 * Stand-in for the GDT plug-in's runtime loader (outside code). The plug-in's own native runtime
 * can't be had, so there is nothing to prepare or load: both steps return at once.
 */
public final class RuntimeEnv {

    private RuntimeEnv() {
    }

    public static void prepare() {
    }

    public static void load() {
    }
}
