/*
 * An eager singleton with one cached thread pool. executeCached wraps a Task in a Runnable that
 * calls doWork, so tasks run on pooled threads that are reused or added as needed.
 */
package app.core.common.lib.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs background tasks on a shared pool that grows as needed. */
public final class ExecutorManager {

    private static final ExecutorManager instance = new ExecutorManager();

    private final ExecutorService cached = Executors.newCachedThreadPool();

    public static ExecutorManager getInstance() {
        return instance;
    }

    public void executeCached(final Task task) {
        cached.execute(new Runnable() {
            @Override
            public void run() {
                task.doWork();
            }
        });
    }
}
