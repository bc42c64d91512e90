package com.vivo.mobilead.manager;

/** Stand-in for the vivo ad SDK's app state: whether the host app is in the foreground. */
public final class AppStateManager {

    private static final AppStateManager INSTANCE = new AppStateManager();

    private volatile boolean foreground;

    private AppStateManager() {
    }

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    public void onPause() {
        foreground = false;
    }

    public void onResume() {
        foreground = true;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }
}
