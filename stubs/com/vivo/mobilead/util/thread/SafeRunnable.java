package com.vivo.mobilead.util.thread;

import android.util.Log;

/** Stand-in for the vivo ad SDK's guarded task: a failure in its body is logged, never thrown on. */
public abstract class SafeRunnable implements Runnable {

    public abstract void safelyRun();

    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            Log.w("SafeRunnable", "task failed", t);
        }
    }
}
