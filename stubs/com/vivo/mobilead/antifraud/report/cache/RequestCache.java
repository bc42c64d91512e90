package com.vivo.mobilead.antifraud.report.cache;

/** Stand-in for the anti-fraud SDK's store of the last request that failed, kept to send again. */
public final class RequestCache {

    private static final RequestCache INSTANCE = new RequestCache();

    private String body;
    private int requestType;

    private RequestCache() {
    }

    public static RequestCache getInstance() {
        return INSTANCE;
    }

    public synchronized void init(String body, int requestType) {
        this.body = body;
        this.requestType = requestType;
    }
}
