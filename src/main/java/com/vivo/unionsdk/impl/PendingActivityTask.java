/*
 * A cookie-sync callback: when the sync completes, it posts an ActivityLaunchTask built around
 * this object through TaskRunner. The launch therefore runs as a posted task rather than inside
 * onComplete.
 */
package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.TaskRunner;
import com.vivo.unionsdk.actions.CookieSyncCallback;

/** Local login, second step: once the cookies are in, opens the login page on the main thread. */
public class PendingActivityTask implements CookieSyncCallback {
    public final ActivityInitTask target;

    public PendingActivityTask(ActivityInitTask target) {
        this.target = target;
    }

    @Override
    public void onComplete() {
        TaskRunner.postRunnable(new ActivityLaunchTask(this));
    }
}
