/*
 * An eagerly built singleton that wraps one cached thread pool. execute hands each Runnable to
 * that pool, which reuses idle threads and starts new ones when all are busy.
 */
package app.asset.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's background work on a shared thread pool.
 */
public final class ExecutorManager {

    private static final ExecutorManager instance = new ExecutorManager();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ExecutorManager getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
