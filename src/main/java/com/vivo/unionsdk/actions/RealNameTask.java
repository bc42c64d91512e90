/*
 * Stores the fill callback in SdkManager before starting the query, so the callback is already
 * there when the answer comes back. The query's answer goes to a RealNameInfoCallback that is
 * given this task, and through it that callback reaches this task's activity and callback.
 */
package com.vivo.unionsdk.actions;

import android.app.Activity;

import com.vivo.unionsdk.open.FillRealNameCallback;

/** Fills in the real name: keeps the callback, then asks whether the account has one. */
public class RealNameTask implements Runnable {
    public final SdkManager owner;
    public final FillRealNameCallback callback;
    public final Activity activity;

    public RealNameTask(SdkManager owner, FillRealNameCallback callback, Activity activity) {
        this.owner = owner;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        SdkManager.setRealNameCallback(owner, callback);
        owner.queryRealNameInfo(activity, new RealNameInfoCallback(this));
    }
}
