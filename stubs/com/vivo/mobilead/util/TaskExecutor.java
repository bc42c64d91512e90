package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.ThreadUtils;

/** Stand-in for the vivo ad SDK's task executor: tasks run on the SDK's background pool. */
public final class TaskExecutor {

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        ThreadUtils.executeBackground(task);
    }
}
