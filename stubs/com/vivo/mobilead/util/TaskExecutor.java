package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.ThreadUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Stand-in for the vivo ad SDK's task executor: tasks run on the SDK's background pool, and
 * submitted loads whose result a task waits for run on its network pool.
 */
public final class TaskExecutor {

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        ThreadUtils.executeBackground(task);
    }

    public static <T> Future<T> submit(Callable<T> task) {
        return ThreadUtils.NetworkPoolHolder.getNetworkPool().submit(task);
    }
}
