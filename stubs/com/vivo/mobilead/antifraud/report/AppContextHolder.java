package com.vivo.mobilead.antifraud.report;

import android.content.Context;

/** Stand-in for the anti-fraud SDK's shared state: the context its init hands in and the server's device id. */
public final class AppContextHolder {

    public static Context context;
    public static String serverId;

    private AppContextHolder() {
    }
}
