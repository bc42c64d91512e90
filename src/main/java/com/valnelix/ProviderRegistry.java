/*
 * Builds, once at class load, a map from service interface classes to provider instances and
 * exposes it through ProviderSource. Each of the six entries holds a single instance stored at
 * index 0 of a SparseArray, so a lookup at any other index finds nothing.
 */
package com.valnelix;

import android.util.SparseArray;

import java.util.HashMap;

import runtime.app.framework.support.provider.ProviderSource;
import runtime.app.framework.support.provider.lifecycle.LifecycleService;
import app.tracker.api.LifecycleServiceImpl;
import app.sdk.common.base.module.service.AnalyticsService;
import app.tracker.impl.TrackerModule;
import sdk.analytics.AnalyticsServiceImpl;
import sdk.login.api.ui.core.listener.AccountLoginListener;
import sdk.login.api.ui.core.listener.SdkService;
import sdk.login.api.ui.core.listener.ApproveDialog;
import app.service.impl.FloatWindowServiceImpl;
import app.vivo.api.common.service.login.LoginService;
import app.vivo.service.LoginServiceImpl;
import app.ad.loader.AdSdkServiceImpl;

public final class ProviderRegistry implements ProviderSource {

    /**
     * Filled only in the static block. Its keys are the Class objects that callers look up by.
     */
    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<Class, SparseArray<Object>>();

    static {
        SparseArray<Object> array = new SparseArray<Object>();
        // These instances are constructed during class initialization, so their constructors run
        // the first time this class is touched.
        array.put(0, new LifecycleServiceImpl());
        providers.put(LifecycleService.class, array);

        SparseArray<Object> analytics = new SparseArray<Object>();
        analytics.put(0, new AnalyticsServiceImpl());
        providers.put(AnalyticsService.class, analytics);

        SparseArray<Object> trackers = new SparseArray<Object>();
        trackers.put(0, new TrackerModule());
        providers.put(AccountLoginListener.class, trackers);

        SparseArray<Object> adSdks = new SparseArray<Object>();
        adSdks.put(0, new AdSdkServiceImpl());
        providers.put(SdkService.class, adSdks);

        SparseArray<Object> floatWindows = new SparseArray<Object>();
        floatWindows.put(0, new FloatWindowServiceImpl());
        providers.put(ApproveDialog.class, floatWindows);

        SparseArray<Object> logins = new SparseArray<Object>();
        logins.put(0, new LoginServiceImpl());
        providers.put(LoginService.class, logins);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        // Returns the live map itself rather than a copy, so a caller that changes it changes what
        // every later caller sees.
        return providers;
    }
}
