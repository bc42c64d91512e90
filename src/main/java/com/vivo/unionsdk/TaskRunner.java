package com.vivo.unionsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the union SDK's work: in the background, or on the main thread. */
public final class TaskRunner {

    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskRunner() {
    }

    public static void execute(Runnable task) {
        BACKGROUND.execute(task);
    }

    public static void postRunnable(Runnable task) {
        MAIN.post(task);
    }
}
