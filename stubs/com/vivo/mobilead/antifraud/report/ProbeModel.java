package com.vivo.mobilead.antifraud.report;

/**
 * Stand-in for the anti-fraud SDK's probe settings, which its server hands out: how often a
 * request waits for the environment and whether the fingerprint notes a shown dialog.
 */
public final class ProbeModel {

    private final int maxRetryCount;
    private final boolean showDialog;

    public ProbeModel(int maxRetryCount, boolean showDialog) {
        this.maxRetryCount = maxRetryCount;
        this.showDialog = showDialog;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    /** Forgets the settings the server gave. */
    public static void resetProps() {
        ProbeManager.getInstance().setProbeModel(null);
    }
}
