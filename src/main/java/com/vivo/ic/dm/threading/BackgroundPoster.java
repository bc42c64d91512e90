/*
 * Runs tasks on one shared handler thread started when the class loads; post and postWithPriority
 * both go through postDelayedWithPriority, which also sets the thread's priority on each call.
 * replacePost keys a task by a message what code so that a new one displaces the pending one, and
 * cancel drops pending posts.
 */
package com.vivo.ic.dm.threading;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import stringguard.runtime.core.codec.impl.StringDecoder2;

public class BackgroundPoster {
    private static HandlerThread THREAD;
    private static Handler HANDLER;
    public interface ResultCallback {
        void onResult(Object o);
    }

    static {
        THREAD = new NamedHandlerThread(StringDecoder2.decode(new byte[]{}, 117));
        THREAD.start();
        HANDLER = new Handler(THREAD.getLooper());
    }

    /**
     * Removes pending messages with the same what code first, so at most one task per id stays
     * queued; it is always enqueued, even from the poster thread.
     */
    public static void replacePost(int uniqueId, Runnable r) {
        HANDLER.removeMessages(uniqueId);
        final Message msg = Message.obtain(HANDLER, r);
        msg.what = uniqueId;
        msg.sendToTarget();
    }

    public static void post(Runnable r) {
        // 5 is the normal Java thread priority; setPriority rejects values outside 1 to 10.
        postDelayedWithPriority(r, 0, 5);
    }

    
	public static void postWithPriority(final Runnable r, int prio) {
        postDelayedWithPriority(r, 0, prio);
    }
	
    // Runs inline when already on the poster thread, otherwise posts with the given delay.
    public static void postDelayedWithPriority(final Runnable r, long delayMS, int prio) {
        // Priority belongs to the shared thread, so it affects every task queued on it, not only
        // r.
        THREAD.setPriority(prio);
        if (THREAD.getThreadId() == Process.myTid()) {
            // The inline path ignores delayMS.
            r.run();
        } else {
            HANDLER.postDelayed(r, delayMS);
        }
    }

    /**
     * Matches this exact runnable instance; a run already in progress is not stopped.
     */
    public static void cancel(final Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }
}
