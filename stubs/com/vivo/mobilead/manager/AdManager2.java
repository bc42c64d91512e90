package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;

import com.vivo.mobilead.monitor.ActivityMonitor;

/**
 * Stand-in for the vivo ad SDK's init facade: it keeps the app context and the media id that the
 * app starts the SDK with, for the SDK parts that read them, and starts the SDK's activity monitor.
 */
public final class AdManager2 {

    private static final AdManager2 INSTANCE = new AdManager2();

    private Context context;
    private String appId;

    private AdManager2() {
    }

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        if (context instanceof Application) {
            ActivityMonitor.getInstance().register((Application) context);
        }
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }
}
