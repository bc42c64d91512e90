package com.vivo.mobilead.manager;

import com.vivo.mobilead.oaid.manager.IdentifierManager;

/** Stand-in for the vivo ad SDK's app manager: the fallback OAID, the one the SDK's OAID reader got. */
public final class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public String getOaid() {
        return IdentifierManager.getInstance().getOaid();
    }
}
