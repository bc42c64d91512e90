/*
 * Subclasses put their work in doWork, which ExecutorManager.executeCached runs on a pool thread.
 */
package app.core.common.lib.task;

/** A piece of background work. */
public abstract class Task {

    public abstract void doWork();
}
