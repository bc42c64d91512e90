package app.ads.sdk.core;

import android.app.Activity;
import android.content.Intent;

import com.torletor.agent.SocialAgentManager;

import app.asset.cipher.Logger;
import runtime.app.framework.support.provider.ServiceLocator;
import runtime.app.framework.support.provider.lifecycle.LifecycleService;

/**
 * Hands the game Activity's lifecycle on to the app's modules. A module that fails is logged
 * and the others still get the call.
 */
public final class ActivityHooks {

    private static final String TAG = "ActivityHooks";
    private static final int CREATE = 0;
    private static final int RESUME = 1;
    private static final int PAUSE = 2;

    private ActivityHooks() {
    }

    private static void dispatch(Activity activity, int event) {
        for (LifecycleService service : ServiceLocator.get(LifecycleService.class)) {
            try {
                if (event == CREATE) {
                    service.onActivityCreate(activity);
                } else if (event == RESUME) {
                    service.onActivityResume(activity);
                } else {
                    service.onActivityPause(activity);
                }
            } catch (RuntimeException e) {
                Logger.e(TAG, service.getClass().getName() + " failed", e);
            }
        }
    }

    public static void onCreate(Activity activity) {
        dispatch(activity, CREATE);
    }

    public static void onResume(Activity activity) {
        dispatch(activity, RESUME);
    }

    public static void onPause(Activity activity) {
        dispatch(activity, PAUSE);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        SocialAgentManager.getInstance().activityOnNewIntent(activity, intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SocialAgentManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }
}
