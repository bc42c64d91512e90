package com.qq.gdt.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the GDT plug-in's thread helper (outside code): background work goes to the
 * plug-in's {@link AsyncTasks} pool, UI work to the main looper.
 */
public final class ThreadUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }

    public static void execute(Runnable task) {
        AsyncTasks.cachedPool.execute(task);
    }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
