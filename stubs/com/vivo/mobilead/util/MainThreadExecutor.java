package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.ThreadUtils;

/** Stand-in for the vivo ad SDK's main-thread executor: tasks are posted to the main looper. */
public final class MainThreadExecutor {

    private static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

    private MainThreadExecutor() {
    }

    public static MainThreadExecutor getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        ThreadUtils.MainHandlerHolder.getMainHandler().post(task);
    }
}
