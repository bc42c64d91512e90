package com.vivo.mobilead.manager;

/**
 * Stand-in for the vivo ad SDK's app state, told when the host app goes to the back or the front.
 * Nothing in this tree reads that state, so it keeps none.
 */
public final class AppStateManager {

    private static final AppStateManager INSTANCE = new AppStateManager();

    private AppStateManager() {
    }

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void setForeground(boolean foreground) {
    }
}
