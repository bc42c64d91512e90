package com.vivo.mobilead.antifraud.check;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

/** Stand-in for the anti-fraud SDK's readiness check: ready once its init has handed in the context. */
public final class EnvironmentChecker {

    private EnvironmentChecker() {
    }

    public static boolean isReady() {
        return AppContextHolder.context != null;
    }
}
