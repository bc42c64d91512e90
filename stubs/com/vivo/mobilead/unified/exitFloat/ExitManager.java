package com.vivo.mobilead.unified.exitFloat;

/** Stand-in for the vivo ad SDK's exit float ad manager: whether the ad server lets the exit float show. */
public final class ExitManager {

    private static final ExitManager INSTANCE = new ExitManager();

    private volatile boolean enabled = true;

    private ExitManager() {
    }

    public static ExitManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
