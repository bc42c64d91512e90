package com.vivo.mobilead.manager;

/** Stand-in for the vivo ad SDK's download settings, which its server hands out: no auto install here. */
public final class DownloadConfigManager {

    private static final DownloadConfigManager INSTANCE = new DownloadConfigManager();

    private DownloadConfigManager() {
    }

    public static DownloadConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isAutoInstallEnabled() {
        return false;
    }
}
