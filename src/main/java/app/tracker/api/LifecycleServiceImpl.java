/*
 * Forwards the host's lifecycle callbacks (init, activity create, resume and pause) to the object
 * returned by SocialAgentManager.getInstance(), which is fetched again on every call. warmUp only
 * fetches that instance, so it exists before the first callback. No state is kept here, so events
 * reach the manager in whatever order the caller sends them.
 */
package app.tracker.api;

import android.app.Activity;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.torletor.agent.SocialAgentManager;

import runtime.app.framework.support.provider.lifecycle.LifecycleService;

@ServiceImpl
public class LifecycleServiceImpl implements LifecycleService {
    @Override
    public void init(Context context) {
        // The given Context is not passed on, because the manager's init takes no arguments.
        SocialAgentManager.getInstance().init();
    }

    @Override
    public void onActivityPause(Activity activity) {
        SocialAgentManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        SocialAgentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void warmUp() {
        // warm up to trigger instance
        SocialAgentManager.getInstance();
    }

    @Override
    public void onActivityResume(Activity activity) {
        SocialAgentManager.getInstance().activityOnResume(activity);
    }
}
