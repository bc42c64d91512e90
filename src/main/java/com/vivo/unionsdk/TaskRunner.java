/*
 * Sends a task either to ExecutorManager's instance for background work or to MainHandler for the
 * main thread; the caller chooses by which method it uses.
 */
package com.vivo.unionsdk;

import app.asset.cipher.MainHandler;
import app.asset.executor.ExecutorManager;

/** Runs the union SDK's work: in the background, or on the main thread. */
public final class TaskRunner {

    private TaskRunner() {
    }

    public static void execute(Runnable task) {
        ExecutorManager.getInstance().execute(task);
    }

    public static void postRunnable(Runnable task) {
        MainHandler.post(task);
    }
}
