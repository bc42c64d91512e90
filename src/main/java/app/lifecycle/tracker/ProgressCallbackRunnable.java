/*
 * Main-thread step queued by ProgressListener.onType that passes the listener's launcher and
 * activity to SplashLauncher.handleProgress.
 */
package app.lifecycle.tracker;

public class ProgressCallbackRunnable implements Runnable {
    public final ProgressListener listener;

    public ProgressCallbackRunnable(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        SplashLauncher.handleProgress(listener.launcher, listener.activity);
    }
}
