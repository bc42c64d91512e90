/*
 * A service implementation that forwards application and activity lifecycle events to the object
 * returned by TrackerManager.getInstance(), fetched again on each call. Application attach and
 * create, and activity create, resume and pause, each map to one manager method. warmUp only
 * fetches the instance, so it is built early. No state is kept here.
 */
package app.tracker.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import sdk.login.api.ui.core.listener.AccountLoginListener;

@ServiceImpl
public class TrackerModule implements AccountLoginListener {
    @Override
    public void init(Context context) {
        // The Context is not passed on, because the manager's init takes no arguments.
        TrackerManager.getInstance().init();
    }

    @Override
    public void onActivityPause(Activity activity) {
        TrackerManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        TrackerManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void applicationAttachBaseContext(Application app, Context base) {
        // Only the Application is passed on; the base Context is dropped.
        TrackerManager.getInstance().applicationAttachBaseContext(app);
    }

    @Override
    public void applicationOnCreate(Application app) {
        TrackerManager.getInstance().applicationOnCreate(app);
    }

    @Override
    public void warmUp() {
        // warm up to trigger instance
        TrackerManager.getInstance();
    }

    @Override
    public void onActivityResume(Activity activity) {
        TrackerManager.getInstance().activityOnResume(activity);
    }
}
