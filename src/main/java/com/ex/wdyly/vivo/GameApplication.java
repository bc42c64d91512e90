package com.ex.wdyly.vivo;

import android.app.Application;
import android.content.Context;

import com.app.init.AppInitializer;
import com.velrelor.entry.StartupInitializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.ads.sdk.core.AdManager;
import app.asset.cipher.Logger;
import runtime.app.framework.support.provider.ServiceLocator;
import runtime.app.framework.support.provider.lifecycle.LifecycleService;

/**
 * The app's start: fills the context holder, loads the module services and runs the app
 * initializers in priority order.
 */
public class GameApplication extends Application {

    private static final String TAG = "GameApplication";
    static final String PROVIDER_REGISTRY = "com.valnelix.ProviderRegistry";

    private final List<AppInitializer> initializers = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AdManager.getInstance().init(this);
        ServiceLocator.load(PROVIDER_REGISTRY);
        initializers.add(new StartupInitializer());
        Collections.sort(initializers, new Comparator<AppInitializer>() {
            @Override
            public int compare(AppInitializer a, AppInitializer b) {
                return Integer.compare(a.getPriority(), b.getPriority());
            }
        });
        for (AppInitializer initializer : initializers) {
            initializer.attachContext(this, base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        for (AppInitializer initializer : initializers) {
            try {
                initializer.onAppCreate(this);
            } catch (RuntimeException e) {
                // One initializer that fails (a hidden setting it can't read) must not stop the app.
                Logger.e(TAG, initializer.getClass().getName() + " failed", e);
            }
        }
        for (LifecycleService service : ServiceLocator.get(LifecycleService.class)) {
            service.warmUp();
        }
    }
}
