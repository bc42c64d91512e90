package com.qq.gdt.comm.plugin.util;

import android.content.Context;

/**
 * Stand-in for the GDT plug-in's foreground detector (outside code): it only keeps the app context
 * it is started with; nothing here asks it for the foreground state.
 */
public final class ForegroundDetector {

    private static final ForegroundDetector instance = new ForegroundDetector();
    private Context context;

    public static ForegroundDetector getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        this.context = context;
    }
}
