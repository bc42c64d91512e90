package com.qq.e.comm.plugin.module;

/**
 * Stand-in for the GDT SDK's module loader (outside code): there are no modules to load here.
 */
public final class ModuleLoader {

    private ModuleLoader() {
    }

    public static void load() {
    }
}
