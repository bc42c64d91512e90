package com.vivo.mobilead.manager;

import android.content.Context;

/**
 * Stand-in for the vivo ad SDK's init facade: it keeps the app context and the media id that the
 * app starts the SDK with, for the SDK parts that read them.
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
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }
}
