/*
 * Handles a popup's accept and dismiss callbacks to decide whether splash startup goes on. Both
 * resuming paths post to MainHandler with a delay of 100 and do not call continueStartup directly.
 */
package app.lifecycle.tracker;

import android.app.Activity;

import app.net.RemoteConfig;
import app.asset.cipher.MainHandler;
import app.widget.PopupCallback;

public class StartupGuard implements PopupCallback {
    public final SplashLauncher launcher;
    public final Activity activity;

    public StartupGuard(SplashLauncher launcher, Activity activity) {
        this.launcher = launcher;
        this.activity = activity;
    }

    @Override
    public void onAccept() {
        launcher.saveLastModel();
        MainHandler.postDelayed(new DelayedRetryRunnable(this), 100L);
    }

    @Override
    public void onDismiss() {
        // Types 1 and 4 resume startup without saving the model; any other type, such as 0 or 2,
        // closes the activity and exits the process.
        if (RemoteConfig.getInstance().getType() != 1 && RemoteConfig.getInstance().getType() != 4) {
            activity.finish();
            System.exit(0);
        } else {
            MainHandler.postDelayed(new DelayedStartRunnable(this), 100L);
        }
    }
}
