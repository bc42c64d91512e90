/*
 * Reads the current Activity through the tracker's Action field and hides the assist view only
 * when no Activity is current.
 */
package com.vivo.unionsdk.actions;

/** After an Activity is gone, hides the assist view when no game Activity is left. */
public class ActivityCleanupTask implements Runnable {
    public final ActivityTracker tracker;

    public ActivityCleanupTask(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        if (SdkManager.getCurrentActivity(tracker.Action) == null) {
            SdkManager.getAssistHelper(tracker.Action).hide();
        }
    }
}
