package com.vivo.mobilead.antifraud.report;

import android.content.Context;

/** Stand-in for the anti-fraud SDK's shared state: the context its init hands in. */
public final class AppContextHolder {

    public static Context context;

    private AppContextHolder() {
    }
}
