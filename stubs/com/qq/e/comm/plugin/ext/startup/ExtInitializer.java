package com.qq.e.comm.plugin.ext.startup;

import android.content.Context;

/**
 * Stand-in for the GDT SDK's extension start-up (outside code): there are no extensions here.
 */
public final class ExtInitializer {

    private ExtInitializer() {
    }

    public static void init(Context context) {
    }
}
