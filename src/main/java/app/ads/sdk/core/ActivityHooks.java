/*
 * Forwards the game Activity's lifecycle to modules that ServiceLocator finds. Each call goes in a
 * fixed order: lifecycle services first, then analytics services, then login listeners. New
 * intents and activity results skip the locator and go straight to singleton agents. Callers must
 * call the matching method from each Activity callback, because nothing here watches the Activity
 * on its own.
 */
package app.ads.sdk.core;

import android.app.Activity;
import android.content.Intent;

import com.talmetec.dispatch.AnalyticsDispatcher;
import com.torletor.agent.SocialAgentManager;

import app.sdk.common.base.module.service.AnalyticsService;
import runtime.app.framework.support.provider.ServiceLocator;
import runtime.app.framework.support.provider.lifecycle.LifecycleService;
import sdk.login.api.ui.core.listener.AccountLoginListener;

/**
 * Hands the game Activity's lifecycle on to the app's modules. A module that fails is logged
 * and the others still get the call.
 */
public final class ActivityHooks {

    /**
     * Static entry points only; the class is never instantiated.
     */
    private ActivityHooks() {
    }

    public static void onCreate(final Activity activity) {
        // Lifecycle services always hear about creation before analytics and login modules do.
        ServiceLocator.each(LifecycleService.class, service -> service.onActivityCreate(activity));
        ServiceLocator.each(AnalyticsService.class, service -> service.create(activity));
        ServiceLocator.each(AccountLoginListener.class, module -> module.onActivityCreate(activity));
    }

    public static void onResume(final Activity activity) {
        ServiceLocator.each(LifecycleService.class, service -> service.onActivityResume(activity));
        ServiceLocator.each(AnalyticsService.class, service -> service.resume(activity));
        ServiceLocator.each(AccountLoginListener.class, module -> module.onActivityResume(activity));
    }

    public static void onPause(final Activity activity) {
        ServiceLocator.each(LifecycleService.class, service -> service.onActivityPause(activity));
        ServiceLocator.each(AnalyticsService.class, service -> service.pause(activity));
        ServiceLocator.each(AccountLoginListener.class, module -> module.onActivityPause(activity));
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        // A new intent goes only to the social agent.
        SocialAgentManager.getInstance().activityOnNewIntent(activity, intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The social agent sees the result before the analytics dispatcher.
        SocialAgentManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        AnalyticsDispatcher.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }
}
