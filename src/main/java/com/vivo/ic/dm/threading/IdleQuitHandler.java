/*
 * Handler that shuts its own thread down after 10 seconds without work. Each send through
 * sendMessageAtTime moves lastScheduledTime to the latest due time and cancels a pending quit.
 * After each dispatch, checkIdle re-arms the quit once that time has passed. When the quit message
 * is handled, ThreadManager drops the handler and quits its looper.
 */
package com.vivo.ic.dm.threading;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class IdleQuitHandler extends Handler {
    private final String threadName;
    private static final String TAG = null;
    private static final boolean ENABLED = true;
    /**
     * Messages with this what code are left out of the bookkeeping and make the handler quit when
     * handled.
     */
    private static final int QUIT_WHAT = -27;
    private static final int IDLE_TIMEOUT_MS = 10 * 1000;
    private boolean quitting = false;

    /**
     * -1 means nothing was scheduled, so the first check always arms the quit.
     */
    private long lastScheduledTime = -1L;

    public IdleQuitHandler(String thretName, Looper looper) {
        super(looper);
        this.threadName = thretName;
        log(StringDecoder.decode(new byte[]{}, 125));
    }

    // Once the last scheduled message is due, (re)arm the quit message so an idle thread shuts down.
    private void checkIdle() {
        if (!ENABLED || quitting) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Example: last due 5000, now 6000, so delay is 1000 and quit is armed for 16000; if
        // another message is due at 8000, delay is -2000 and arming waits until that one is
        // dispatched.
        long delay = now - lastScheduledTime;
        log(StringDecoder.decode(new byte[]{}, 29) + delay + StringDecoder.decode(new byte[]{}, 0));
        if (delay >= 0) {
            removeMessages(QUIT_WHAT);
            sendEmptyMessageDelayed(QUIT_WHAT, IDLE_TIMEOUT_MS);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (ENABLED) {
            log(StringDecoder2.decode(new byte[]{}, 235) + msg.what);
        }
        super.dispatchMessage(msg);
        checkIdle();
    }

    @Override
    public void handleMessage(Message msg) {
        if (ENABLED) {
            log(StringDecoder.decode(new byte[]{}, 249) + msg.what);
        }
        if (msg.what == QUIT_WHAT) {
            ThreadManager.getInstance().quitHandler(threadName);
            removeMessages(QUIT_WHAT);
            // Stops checkIdle from re-arming after shutdown has begun.
            quitting = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        if (ENABLED) {
            log(StringDecoder2.decode(new byte[]{}, 246) + msg.what);
        }
        if (msg.what == QUIT_WHAT) {
        } else {
            // Only a later due time moves the mark, and new work cancels any pending quit.
            if (lastScheduledTime < uptimeMillis) {
                lastScheduledTime = uptimeMillis;
                removeMessages(QUIT_WHAT);
            }
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String msg) {
        msg = threadName + StringDecoder2.decode(new byte[]{}, 177) + msg;
        VLog.d(StringDecoder2.decode(new byte[]{}, 191), msg);
    }

}
