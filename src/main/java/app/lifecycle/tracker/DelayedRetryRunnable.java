/*
 * Runnable posted by StartupGuard.onAccept that resumes startup with the guard's launcher and
 * activity.
 */
package app.lifecycle.tracker;

public class DelayedRetryRunnable implements Runnable {
    public final StartupGuard guard;

    public DelayedRetryRunnable(StartupGuard guard) {
        this.guard = guard;
    }

    @Override
    public void run() {
        SplashLauncher.continueStartup(guard.launcher, guard.activity);
    }
}
