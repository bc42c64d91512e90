/*
 * Gets a cookie syncer for the Activity and starts the sync. It passes a PendingActivityTask built
 * on this task, so the next step can reach this task's owner and Activity.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;

import com.vivo.unionsdk.actions.CookieSyncer;

/** Local login, first step: puts the saved account cookies into the web view, then opens the page. */
public class ActivityInitTask implements Runnable {
    public final GameSdkImpl owner;
    public final Activity activity;

    public ActivityInitTask(GameSdkImpl owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        CookieSyncer.init(activity).syncCookies(new PendingActivityTask(this));
    }
}
