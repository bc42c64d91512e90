/*
 * Defines the contract a tracking backend implements: identity and state queries, event and
 * user-property reporting through TrackerListener callbacks, permission requests, and forwarding
 * of activity lifecycle events. Subclasses must supply the abstract members. Every other hook
 * defaults to doing nothing, so a backend overrides only the callbacks it needs.
 */
package com.app.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.tracker.api.Tracker;
import app.tracker.api.TrackerListener;

public abstract class AnalyticsAdapter {
    public abstract int getType();

    public abstract boolean isSupported();

    public abstract Tracker getAdapter();

    public abstract Tracker getConfig();

    public abstract void setListener(TrackerListener listener);

    public abstract boolean isInitialized();

    public abstract boolean isEnabled();

    public abstract void setCallback(TrackerListener listener);

    public abstract void release();

    /**
     * Every subclass must implement this, unlike logEvent and setUserProperties, whose defaults
     * drop the call without a callback.
     */
    public abstract void trackEvent(HashMap<String, String> params, TrackerListener callback);

    public void logEvent(String eventName, String value, TrackerListener callback) {
    }

    public void setUserProperty(String key, String value) {
    }

    public void setUserProperties(HashMap<String, String> params, TrackerListener callback) {
    }

    public abstract void requestPermissions(int types, String[] tags, String packageName, String gameName, TrackerListener listener);

    public void onStart(Activity activity) {
    }

    public void onStop() {
    }

    public void onActivityStop(Activity activity) {
    }

    public abstract void setLogLevel(TrackerListener listener, int value);

    public void onRestart(Activity activity, Intent intent) {
    }

    public void onBackPressed(Activity activity) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onPostCreate(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity) {
    }

    public void onRestoreInstanceState(Activity activity) {
    }

    public void onUserLeaveHint(Activity activity) {
    }

    public void onNewIntent(Activity activity) {
    }

    public void updateParams(HashMap<String, String> params) {
    }

    /**
     * Unlike the other lifecycle hooks, onActivityResult is abstract, so each backend must decide
     * how to handle activity results.
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Returns a boxed FALSE by default, so callers can unbox it directly unless a subclass returns
     * null.
     */
    public Boolean isTestMode() {
        return Boolean.FALSE;
    }

    /**
     * The default neither runs task nor keeps it; a subclass that defers work until it is ready
     * must override this.
     */
    public void runWhenReady(Context context, Runnable task) {
    }

    public void requestLevel(int level, TrackerListener callback) {
    }

    public void requestDefault(TrackerListener callback) {
    }
}
