package com.qq.e.comm.plugin.background;

import android.content.Context;

/**
 * Stand-in for the GDT SDK's background task (outside code): it has nothing to do here.
 */
public class BackgroundTask {

    public BackgroundTask(Context context) {
    }

    public BackgroundTask prepare() {
        return this;
    }

    public void execute() {
    }
}
