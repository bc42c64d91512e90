package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ad SDK, which this app does not ship: its manager has no version. */
public final class TTAdSdk {

    private static final Manager MANAGER = new Manager();

    private TTAdSdk() {
    }

    public static Manager getAdManager() {
        return MANAGER;
    }

    public static final class Manager {

        public String getSDKVersion() {
            // Null; Pangle returns a version string.
            return null;
        }
    }
}
