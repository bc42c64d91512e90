/*
 * Runnable posted by StartupGuard.onDismiss that resumes startup with the guard's launcher and
 * activity.
 */
package app.lifecycle.tracker;

public class DelayedStartRunnable implements Runnable {
    public final StartupGuard guard;

    public DelayedStartRunnable(StartupGuard guard) {
        this.guard = guard;
    }

    @Override
    public void run() {
        SplashLauncher.continueStartup(guard.launcher, guard.activity);
    }
}
