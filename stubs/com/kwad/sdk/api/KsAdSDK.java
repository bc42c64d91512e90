package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK, which this app does not ship: it has no version. */
public final class KsAdSDK {

    private KsAdSDK() {
    }

    public static String getSDKVersion() {
        return null;
    }
}
