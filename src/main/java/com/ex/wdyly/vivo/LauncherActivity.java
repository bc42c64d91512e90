/*
 * Opens the startup popup over this Activity, with its type taken from RemoteConfig. The outcome
 * goes to a StartupGuard holding a SplashLauncher and this Activity, so the Activity does nothing
 * more itself.
 */
package com.ex.wdyly.vivo;

import android.app.Activity;
import android.os.Bundle;

import app.lifecycle.tracker.SplashLauncher;
import app.lifecycle.tracker.StartupGuard;
import app.net.RemoteConfig;
import app.widget.PopupManager;

/**
 * The launcher: shows the privacy/age gate, then goes on to the game (or exits on a refusal).
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PopupManager.show(this, RemoteConfig.getInstance().getType(), new StartupGuard(new SplashLauncher(), this));
    }
}
