package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.oaid.manager.IdentifierManager;

/** Stand-in for the vivo ad SDK's app manager: its settings store and the fallback OAID, the one the SDK's OAID reader got. */
public final class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public static SharedPreferences getPreferences() {
        return AdManager2.getInstance().getContext().getSharedPreferences("vivo_ad_sdk", Context.MODE_PRIVATE);
    }

    public String getOaid() {
        return IdentifierManager.getInstance().getOaid();
    }
}
