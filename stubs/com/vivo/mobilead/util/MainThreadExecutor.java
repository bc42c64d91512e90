package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the vivo ad SDK's main-thread executor: tasks are posted to the main looper. */
public final class MainThreadExecutor {

    private static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

    private MainThreadExecutor() {
    }

    public static MainThreadExecutor getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
