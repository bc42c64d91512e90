/*
 * Clears AuthManager's authorizing flag; any delay before that is set by whoever schedules the
 * task.
 */
package com.vivo.unionsdk.actions;

/** Lets a new app verification start once the last one has had its time. */
public class TimeoutTask implements Runnable {
    public final AuthManager owner;

    public TimeoutTask(AuthManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AuthManager.setAuthorizing(owner, false);
    }
}
