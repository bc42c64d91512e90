/*
 * Keeps an SdkManager's view of the app's activities in step with the Android activity lifecycle,
 * using only SdkManager's static accessors. Every callback except resume clears the login-verified
 * flag; only a resume of an activity that ActivityFilter accepts sets the flag again and makes
 * that activity current. Creation adds the activity to the listener collection and may show the
 * assist helper. Destruction undoes that registration and posts an ActivityCleanupTask to the main
 * handler.
 */
package com.vivo.unionsdk.actions;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.unionsdk.ActivityFilter;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

import com.vivo.unionsdk.utils.Logger;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final SdkManager Action;

    public ActivityTracker(SdkManager action) {
        this.Action = action;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        SdkManager.setLoginVerified(this.Action, false);
        SdkManager.getListeners(this.Action).add(activity);
        // The assist helper is shown only for app types 0 and 1, and only while it reports itself
        // enabled; any other app type skips it.
        if (SdkManager.getAppType(this.Action) == 0 || SdkManager.getAppType(this.Action) == 1) {
            if (SdkManager.getAssistHelper(this.Action).isEnabled()) {
                SdkManager.getAssistHelper(this.Action).show();
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        SdkManager.setLoginVerified(this.Action, false);
        // The current activity is cleared only when it is the one being destroyed, so a different
        // activity made current by a later resume is kept.
        if (SdkManager.getCurrentActivity(this.Action) == activity) {
            SdkManager.setCurrentActivity(this.Action, (Activity) null);
        }
        SdkManager.onActivityStopped(this.Action, activity, 0, StringDecoder2.timer(new byte[]{}, 148));
        if (SdkManager.getAccountCallbacks(this.Action) != null) {
            // The entry is removed by the activity's canonical class name; the null check covers a
            // manager that has no account callbacks.
            SdkManager.getAccountCallbacks(this.Action).remove(activity.getClass().getCanonicalName());
        }
        SdkManager.getListeners(this.Action).remove(activity);
        // The cleanup runs 200 ms later on the main handler rather than inside this callback.
        SdkManager.getMainHandler(this.Action).postDelayed(new ActivityCleanupTask(this), 200);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SdkManager.setLoginVerified(this.Action, false);
        // Pause passes 200 where stop and destroy pass 0 to SdkManager.onActivityStopped.
        SdkManager.onActivityStopped(this.Action, activity, 200, StringDecoder.configMap(new byte[]{}, 229));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.i(StringDecoder.configMap(new byte[]{}, 77), StringDecoder2.timer(new byte[]{}, 234) + activity.getClass().getCanonicalName());
        // An activity the filter rejects leaves the current activity and the flag as they were, so
        // the flag stays cleared from the earlier pause or stop.
        if (ActivityFilter.isSupported(activity.getClass().getCanonicalName())) {
            SdkManager.setCurrentActivity(this.Action, activity);
            SdkManager.setLoginVerified(this.Action, true);
            SdkManager.onActivityStarted(this.Action, activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        SdkManager.setLoginVerified(this.Action, false);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        SdkManager.setLoginVerified(this.Action, false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        SdkManager.setLoginVerified(this.Action, false);
        SdkManager.onActivityStopped(this.Action, activity, 0, StringDecoder.configMap(new byte[]{}, 36));
    }
}
