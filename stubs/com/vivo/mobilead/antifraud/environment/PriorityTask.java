package com.vivo.mobilead.antifraud.environment;

/**
 * Stand-in for the anti-fraud SDK's task: a synchronous task runs when submitted, any other goes
 * to the present thread manager's handler for its priority, with the given posting options.
 */
public abstract class PriorityTask implements Runnable {

    private final boolean sync;
    private final int priority;
    private final boolean atFront;
    private final long delayMillis;
    private final boolean replace;

    public PriorityTask(boolean sync, int priority) {
        this(sync, priority, false, 0L, false);
    }

    public PriorityTask(boolean sync, int priority, boolean atFront, long delayMillis, boolean replace) {
        this.sync = sync;
        this.priority = priority;
        this.atFront = atFront;
        this.delayMillis = delayMillis;
        this.replace = replace;
    }

    public void submit() {
        if (sync) {
            run();
        } else {
            ThreadManager.getInstance().postWithOptions(this, priority, atFront, delayMillis, replace);
        }
    }
}
