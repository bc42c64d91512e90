/*
 * Opens a web page for the activity held by the pending task and then reports a statistics event
 * against that same activity.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;

import com.vivo.unionsdk.actions.AccountManager;
import com.vivo.unionsdk.report.StatisticsReporter;

import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ActivityLaunchTask implements Runnable {
    /**
     * Supplies the activity through holder.target; the target must already be set when run
     * executes.
     */
    public final PendingActivityTask holder;

    public ActivityLaunchTask(PendingActivityTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        AccountManager.getInstance().openWebPage(holder.target.activity, StringDecoder2.decode(new byte[]{}, 213), 0);
        Activity activity = holder.target.activity;
        StatisticsReporter.reportEvent(activity, StringDecoder2.decode(new byte[]{}, 191));
    }
}
