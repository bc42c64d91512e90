/*
 * After the gate is passed, continueStartup starts every registered lifecycle, analytics and login
 * module with the application context. It then hands RemoteConfig a ProgressListener for the
 * remote type. handleProgress opens the Activity named by AdEventListener and finishes the
 * launcher. If asking for the remote type throws, continueStartup calls handleProgress at once.
 * The gameStarted flag on the launcher instance keeps the game from opening twice when more than
 * one path reaches handleProgress.
 */
package app.lifecycle.tracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.asset.cipher.KeyValueStore;
import app.asset.cipher.Logger;
import app.net.RemoteConfig;
import app.sdk.common.base.module.service.AnalyticsService;
import app.ui.splash.AdEventListener;
import runtime.app.framework.support.provider.ServiceLocator;
import runtime.app.framework.support.provider.lifecycle.LifecycleService;
import sdk.login.api.ui.core.listener.AccountLoginListener;

/**
 * The launcher's way on after the privacy/age gate: the module services start, the remote type
 * is asked for, and then the game Activity opens in place of the launcher.
 */
public class SplashLauncher {

    private static final String TAG = "SplashLauncher";
    private static final String KEY_LAST_MODEL = "last_model";

    /**
     * Set by the first handleProgress call; later calls on the same launcher return without
     * starting a second game Activity.
     */
    private boolean gameStarted;

    /** Remembers the device model that the gate was passed on. */
    public void saveLastModel() {
        // Build.MODEL is the device's model name; each call overwrites the value stored under
        // last_model.
        KeyValueStore.putString(KEY_LAST_MODEL, Build.MODEL);
    }

    public static void continueStartup(SplashLauncher launcher, Activity activity) {
        // Modules get the application context, not the launcher Activity, because handleProgress
        // finishes that Activity.
        final Context context = activity.getApplicationContext();
        ServiceLocator.each(LifecycleService.class, service -> service.init(context));
        ServiceLocator.each(AnalyticsService.class, service -> service.init(context));
        ServiceLocator.each(AccountLoginListener.class, module -> module.init(context));
        try {
            RemoteConfig.getInstance().setTypeCallback(new ProgressListener(launcher, activity));
        } catch (RuntimeException e) {
            // The remote type can't be asked for (its setting does not parse): go on without it.
            Logger.w(TAG, "remote type request failed: " + e);
            handleProgress(launcher, activity);
        }
    }

    /** The remote type is known (or can't be had): the game opens, once. */
    public static void handleProgress(SplashLauncher launcher, Activity activity) {
        if (launcher.gameStarted) {
            return;
        }
        launcher.gameStarted = true;
        Intent intent = new Intent();
        // The target Activity is given as a class-name string from AdEventListener, so it is
        // chosen at run time. startActivity comes before finish so the launcher is replaced rather
        // than left with nothing on screen.
        intent.setClassName(activity, AdEventListener.getInstance().getTargetClassName());
        activity.startActivity(intent);
        activity.finish();
    }
}
