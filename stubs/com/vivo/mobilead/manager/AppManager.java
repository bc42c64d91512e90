package com.vivo.mobilead.manager;

/**
 * Stand-in for the vivo ad SDK's app manager: the fallback OAID. The SDK gets it from the device
 * maker's id service, which this machine lacks, so there is none.
 */
public final class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public String getOaid() {
        return "";
    }
}
