/*
 * A Runnable that checks whether named classes can be loaded. It takes both name lists from a
 * PluginClassChecker and records the results back into that checker. Each name in the main list is
 * tried with Class.forName: a success is logged and recorded through addLoadedClass, and a miss is
 * only logged. The extra list goes through the same steps but records successes through
 * addExtraClass. A null or empty list is skipped.
 */
package com.qq.gdt.comm.plugin.util;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * 类检测任务
 */
public class ClassCheckTask implements Runnable {

    /**
     * The checker is fixed at construction and serves as both the source of the lists and the sink
     * for the results.
     */
    public final PluginClassChecker checker;

    public ClassCheckTask(PluginClassChecker instance) {
        this.checker = instance;
    }

    @Override
    public void run() {
        // The getter is called again for the null check, the length check and the loop, so each of
        // these reads whatever the checker returns at that moment.
        if (PluginClassChecker.getClassNames(checker) != null && PluginClassChecker.getClassNames(checker).length > 0) {
            for (String className : PluginClassChecker.getClassNames(checker)) {
                try {
                    // Class.forName also initializes the class, so static initializers run here.
                    // Only ClassNotFoundException is caught, so an Error raised during linking or
                    // initialization leaves run() and skips the remaining names.
                    Class.forName(className);
                    Logger.log(PluginClassChecker.getLogPrefix() + StringDecoder.decode(new byte[]{}, 25) + className, new Object[0]);
                    PluginClassChecker.addLoadedClass(checker, className);
                } catch (ClassNotFoundException e) {
                    Logger.log(PluginClassChecker.getLogPrefix() + StringDecoder2.decode(new byte[]{}, 192) + className, new Object[0]);
                }
            }
        }
        if (PluginClassChecker.getExtraClassNames(checker) != null && PluginClassChecker.getExtraClassNames(checker).length > 0) {
            for (String className : PluginClassChecker.getExtraClassNames(checker)) {
                try {
                    // The same loading rules apply here; a class found in both lists is loaded and
                    // recorded once per list.
                    Class.forName(className);
                    Logger.log(PluginClassChecker.getLogPrefix() + StringDecoder2.decode(new byte[]{81, 67, 104, 78, 80, 49, 112, 54, 69, 50, 66, 65, 73, 81, 70, 105, 68, 109, 56, 99, 98, 52, 65, 56, 112, 103, 61, 61, 10}, 52) + className, new Object[0]);
                    PluginClassChecker.addExtraClass(checker, className);
                } catch (ClassNotFoundException e) {
                    Logger.log(PluginClassChecker.getLogPrefix() + StringDecoder2.decode(new byte[]{}, 73) + className, new Object[0]);
                }
            }
        }
    }
}
