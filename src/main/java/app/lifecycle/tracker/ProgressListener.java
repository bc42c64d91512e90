/*
 * Receives a type callback from RemoteConfig and moves to the main thread, where SplashLauncher
 * handles progress for the stored launcher and activity.
 */
package app.lifecycle.tracker;

import android.app.Activity;

import app.net.RemoteConfig.TypeCallback;
import app.asset.cipher.MainThreadRunner;

public class ProgressListener implements TypeCallback {
    public final SplashLauncher launcher;
    public final Activity activity;

    public ProgressListener(SplashLauncher launcher, Activity activity) {
        this.launcher = launcher;
        this.activity = activity;
    }

    @Override
    public void onType(int type) {
        MainThreadRunner.runOnMainThread(new ProgressCallbackRunnable(this));
    }
}
