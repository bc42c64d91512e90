/*
 * Hosts the UnityPlayer view and forwards each lifecycle step, new intent and Activity result to
 * one ActivityLifecycleDelegate. That delegate also supplies the Lifecycle this Activity reports
 * as a LifecycleOwner.
 */
package com.unity.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IBase;
import com.unity3d.player.UnityPlayer;

import app.lifecycle.tracker.ActivityLifecycleDelegate;
import app.vivo.account.AccountManager;

/**
 * The game Activity: hosts the game engine's view and hands its lifecycle to the app's delegate.
 */
public class UnityGameActivity extends Activity implements LifecycleOwner, IBase {

    private ActivityLifecycleDelegate delegate;
    /**
     * Set after the first onResume and reset only with a new Activity instance, so a recreated
     * Activity asks for the splash again.
     */
    private boolean splashAsked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The delegate is built before super.onCreate, so getLifecycle does not return null once
        // onCreate has begun.
        delegate = new ActivityLifecycleDelegate(this);
        super.onCreate(savedInstanceState);
        setContentView(new UnityPlayer(this));
        // Called after the content view is set, so the delegate runs with the game's view already
        // in place.
        delegate.onCreate(savedInstanceState, this);
        // The platform account's sign-in follows the game's screen.
        AccountManager.getInstance().bindAccountListener(this, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each callback calls super first and then the delegate.
        delegate.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        delegate.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.onResume(this);
        // The splash is asked for when the game first comes up, not on a return from an ad page.
        delegate.handleAdDisplay(!splashAsked);
        splashAsked = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        delegate.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        delegate.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent, and it runs before the
        // delegate handles that intent.
        setIntent(intent);
        delegate.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public Lifecycle getLifecycle() {
        return delegate.getLifecycle();
    }
}
