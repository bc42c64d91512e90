/*
 * An eager singleton whose schedule sets a flag and logs only on the first call; later calls find
 * the flag set and return without doing anything.
 */
package app.config.session;

import app.asset.cipher.Logger;

/**
 * The dispatcher of the modules' work, which the bootstrap starts when its stored flag is set. No
 * module in the app gives it work, so starting it only notes that it runs.
 */
public final class WorkDispatcher {

    private static final WorkDispatcher instance = new WorkDispatcher();

    private boolean scheduled;

    public static WorkDispatcher getInstance() {
        return instance;
    }

    public void schedule() {
        if (!scheduled) {
            scheduled = true;
            Logger.i("WorkDispatcher", "module work dispatcher started");
        }
    }
}
