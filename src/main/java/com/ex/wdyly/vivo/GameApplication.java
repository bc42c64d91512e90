/*
 * Starts the app in two phases. attachBaseContext first sets up AdManager, the config holders, the
 * engine bridge and its listeners. It then loads the module services from the registry, lets each
 * kind attach, and sorts and attaches the initializers. onCreate builds the singletons, registers
 * the event agent's Activity callbacks, lets services and initializers create, and then warms the
 * services up. Every ServiceLocator.each call depends on PROVIDER_REGISTRY having been loaded in
 * attachBaseContext.
 */
package com.ex.wdyly.vivo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.app.init.AppInitializer;
import com.belviren.NativeBridge;
import com.jalrarix.xsdlll;
import com.report.AnalyticsReporter;
import com.telvirix.AppBridge;
import com.velrelor.entry.StartupInitializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.floatingicon.NativeAdBean;
import app.ads.sdk.core.AdManager;
import app.asset.config.AnalyticsStats;
import app.core.ads.sdk.report.count.PayCountReporter;
import app.config.StartupConfigLoader;
import app.asset.cipher.Logger;
import app.asset.cipher.SessionTimer;
import app.sdk.common.base.module.service.AnalyticsService;
import app.widget.PopupManager;
import runtime.app.framework.support.provider.ServiceLocator;
import runtime.app.framework.support.provider.lifecycle.LifecycleService;
import sdk.core.core.analytics.common.AnalyticsAgent;
import sdk.login.api.ui.core.listener.AccountLoginListener;
import sdk.login.api.ui.core.listener.SdkService;

/**
 * The app's start: fills the context holder, loads the module services, hands them the start
 * and runs the app initializers in priority order. A step that fails (a hidden setting it can't
 * read) is logged and the start goes on.
 */
public class GameApplication extends Application {

    private static final String TAG = "GameApplication";
    /** The game engine's native library, which the Java bridges' native methods live in. */
    static final String ENGINE_LIBRARY = "gameengine";
    /**
     * This class name is passed as a string to ServiceLocator.load, so renaming that class is not
     * caught at compile time.
     */
    static final String PROVIDER_REGISTRY = "com.valnelix.ProviderRegistry";

    /**
     * Filled and sorted in attachBaseContext, then walked again in the same order in onCreate.
     * Android always calls attachBaseContext before onCreate.
     */
    private final List<AppInitializer> initializers = new ArrayList<>();

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        // AdManager gets the Application first, because later code such as DeviceInfo takes its
        // context from AdManager.
        AdManager.getInstance().init(this);
        app.asset.config.ConfigHolder.payTypeDefault = new AnalyticsStats();
        app.core.ads.sdk.report.ConfigHolder.reporter = new PayCountReporter();
        AppBridge.init(ENGINE_LIBRARY);
        // The engine's events go to analytics under their message, its log lines to the log.
        NativeBridge.setListener((message, errorCode, subCode) -> {
            Map<String, Object> params = new HashMap<>();
            params.put("code", errorCode);
            params.put("sub_code", subCode);
            AnalyticsReporter.reportEventParams(message, params);
        });
        xsdlll.setLogListener((level, tag, message) -> Log.println(level, tag, message));
        ServiceLocator.load(PROVIDER_REGISTRY);
        ServiceLocator.each(AnalyticsService.class, service -> service.attachBaseContext(this, base));
        ServiceLocator.each(AccountLoginListener.class, module -> module.applicationAttachBaseContext(this, base));
        ServiceLocator.each(SdkService.class, service -> service.attachApplication(this));
        initializers.add(new StartupInitializer());
        // Priorities run in ascending order, so a lower getPriority runs first. Collections.sort
        // is stable, so equal priorities keep the order they were added in.
        Collections.sort(initializers, new Comparator<AppInitializer>() {
            @Override
            public int compare(AppInitializer a, AppInitializer b) {
                return Integer.compare(a.getPriority(), b.getPriority());
            }
        });
        for (AppInitializer initializer : initializers) {
            // Unlike onAppCreate below, attachContext is not guarded, so an exception here ends
            // the start.
            initializer.attachContext(this, base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The privacy gate's state is read through the Application, not the first Activity.
        PopupManager.getInstance(this);
        StartupConfigLoader.getInstance();
        NativeAdBean.getInstance().init();
        SessionTimer.shared().init();
        AnalyticsAgent.getInstance().init(this);
        // The callbacks are registered before the services and initializers create, so any
        // Activity those steps start is already timed.
        registerActivityLifecycleCallbacks(new EventAgentCallbacks());
        ServiceLocator.each(AnalyticsService.class, service -> service.applicationCreate(this));
        ServiceLocator.each(AccountLoginListener.class, module -> module.applicationOnCreate(this));
        ServiceLocator.each(SdkService.class, service -> service.init(this));
        for (AppInitializer initializer : initializers) {
            try {
                initializer.onAppCreate(this);
            } catch (RuntimeException e) {
                Logger.e(TAG, initializer.getClass().getName() + " failed", e);
            }
        }
        // Warm-up comes only after every initializer's onAppCreate, in this order: lifecycle
        // services, then analytics prepare, then login modules.
        ServiceLocator.each(LifecycleService.class, LifecycleService::warmUp);
        ServiceLocator.each(AnalyticsService.class, AnalyticsService::prepare);
        ServiceLocator.each(AccountLoginListener.class, AccountLoginListener::warmUp);
    }

    /** The event agent follows the Activities: it times the game on screen. */
    private static final class EventAgentCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            AnalyticsAgent.getInstance().onActivityStarted(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            AnalyticsAgent.getInstance().onActivityResumed(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
