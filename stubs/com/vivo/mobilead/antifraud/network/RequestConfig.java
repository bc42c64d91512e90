package com.vivo.mobilead.antifraud.network;

/** Stand-in for the anti-fraud SDK's request settings: whose request, to which server, how long to wait. */
public final class RequestConfig {

    final String appId;
    final String serverAddress;
    final int timeoutMs;

    private RequestConfig(String appId, String serverAddress, int timeoutMs) {
        this.appId = appId;
        this.serverAddress = serverAddress;
        this.timeoutMs = timeoutMs;
    }

    public static RequestConfig create(String appId, String serverAddress, int timeoutMs) {
        return new RequestConfig(appId, serverAddress, timeoutMs);
    }
}
