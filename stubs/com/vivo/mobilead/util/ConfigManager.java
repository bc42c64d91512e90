package com.vivo.mobilead.util;

/** Stand-in for the vivo ad SDK's per-ad-type settings, which its server hands out: none here. */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getConfig(int adType) {
        return "";
    }
}
