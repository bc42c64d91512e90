package com.valnelix;

import android.util.SparseArray;

import java.util.HashMap;

import runtime.app.framework.support.provider.ProviderSource;
import runtime.app.framework.support.provider.lifecycle.LifecycleService;
import app.tracker.api.LifecycleServiceImpl;

public final class ProviderRegistry implements ProviderSource {

    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<Class, SparseArray<Object>>();

    static {
        SparseArray<Object> array = new SparseArray<Object>();
        array.put(0, new LifecycleServiceImpl());
        providers.put(LifecycleService.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        return providers;
    }
}
