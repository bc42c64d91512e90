/*
 * Runs tasks on a fixed set of worker threads and the main thread, each addressed by a small
 * integer id. The constructor starts one looper thread per entry in threadIds and registers the
 * main looper under mainThreadId, filling two lookups: Java thread id to small id, and small id to
 * Handler. Callers get the shared instance from getInstance and post Runnables by small id.
 * releaseAll stops the worker loopers and drops the instance, so the next getInstance starts fresh
 * threads; both methods hold the class lock.
 */
package com.vivo.mobilead.antifraud.environment;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ThreadManager {
    //fields
    private static String tag = "";

    //threadId
    private static int threadIdOne = 1;
    private static int threadIdTwo = 2;
    private static int threadIdFour = 4;
    private static int threadIdSix = 6;
    private static int threadIdSeven = 7;

    /**
     * The main looper uses id 3, which no worker id uses, so it never overwrites a worker's
     * Handler.
     */
    private static int mainThreadId = 3;

    /**
     * Filled by the static block at the end of the class; static initializers run in text order,
     * so the id fields are already set when it copies them.
     */
    private static int[] threadIds;


    /**
     * Keys are the Thread.getId values of each looper thread, including the main thread.
     */
    private Map<Long, Integer> threadIdToId = new HashMap<>();

    private SparseArray<Handler> handlers = new SparseArray<>();

    private static ThreadManager instance = null;


    private ThreadManager() {
        for (int threadId : threadIds) {
            HandlerThread handlerThread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 23) + threadId);
            // The thread must be started before getLooper, which returns null for a thread that is
            // not alive and otherwise waits until its looper is ready.
            handlerThread.start();
            Handler handler = new Handler(handlerThread.getLooper());
            threadIdToId.put(Long.valueOf(handlerThread.getLooper().getThread().getId()), threadId);
            handlers.put(threadId, handler);
        }

        Handler mainHandler = new Handler(Looper.getMainLooper());
        threadIdToId.put(Long.valueOf(mainHandler.getLooper().getThread().getId()), mainThreadId);
        handlers.put(mainThreadId, mainHandler);
    }

    private int idOfThread(long threadId) {
        // Unboxing a missing entry throws NullPointerException for a thread this class did not
        // create.
        return threadIdToId.get(Long.valueOf(threadId));
    }

    public static synchronized void releaseAll() {
        if (instance == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        for (Map.Entry<Long, Integer> entry : instance.threadIdToId.entrySet()) {
            // The main looper is skipped because Android refuses to quit it; only worker loopers
            // are stopped.
            if (entry.getKey().longValue() != handler.getLooper().getThread().getId()) {
                Handler wHandler = instance.getHandler(entry.getValue().intValue());
                // A null token removes every pending callback and message, including delayed ones.
                wHandler.removeCallbacksAndMessages(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    wHandler.getLooper().quitSafely();
                } else {
                    wHandler.getLooper().quit();
                }
            }
        }
        instance.threadIdToId.clear();
        instance.handlers.clear();
        // Clearing the instance lets getInstance build new threads, since the old loopers cannot
        // be restarted.
        instance = null;
    }

    public static ThreadManager getInstance() {
        synchronized (ThreadManager.class) {
            if (instance == null) {
                instance = new ThreadManager();
            }
            return instance;
        }
    }

    public final int currentThreadId() {
        // Throws NullPointerException when called from a thread not in the map, such as a binder
        // or pool thread.
        return this.threadIdToId.get(Long.valueOf(Thread.currentThread().getId())).intValue();
    }

    public final Handler getHandler(int i) {
        return this.handlers.get(i);
    }

    public final void post(Runnable runnable, int i) {
        postWithOptions(runnable, i, false, 0, false);
    }

    /**
     * With z true, pending copies of the same Runnable are removed first, so repeated calls leave
     * one run: postDelayed(r, 2, 500, true) twice within 500 ms runs r once on thread 2.
     */
    public final void postDelayed(Runnable runnable, int i, long j, boolean z) {
        postWithOptions(runnable, i, false, j, z);
    }

    public final void postWithOptions(Runnable runnable, int i, boolean postAtFrontOfQueue, long delayMillis, boolean removeCallbacks) {
        Handler handler = getHandler(i);
        // An unknown id, or any id after releaseAll, drops the task silently.
        if (handler == null) {
            return;
        }
        if (removeCallbacks) {
            handler.removeCallbacks(runnable);
        }
        if (postAtFrontOfQueue) {
            // The front-of-queue path ignores delayMillis.
            handler.postAtFrontOfQueue(runnable);
        } else {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    static {
        // Order sets the creation order of the worker threads.
        int[] iArr = new int[5];
        iArr[0] = threadIdOne;
        iArr[1] = threadIdTwo;
        iArr[2] = threadIdFour;
        iArr[3] = threadIdSix;
        iArr[4] = threadIdSeven;
        threadIds = iArr;
    }
}
