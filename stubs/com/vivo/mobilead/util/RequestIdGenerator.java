package com.vivo.mobilead.util;

import java.util.UUID;

/** Stand-in for the vivo ad SDK's request id source: a fresh id per download report. */
public final class RequestIdGenerator {

    private RequestIdGenerator() {
    }

    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
