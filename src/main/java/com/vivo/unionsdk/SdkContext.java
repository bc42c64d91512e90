/*
 * Holds the application context set by init(); get() returns null until init has run, and a later
 * init replaces the stored context.
 */
package com.vivo.unionsdk;

import android.content.Context;

/** The application context the union SDK was started with, for its helpers that take none. */
public final class SdkContext {

    private static Context appContext;

    private SdkContext() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context get() {
        return appContext;
    }
}
