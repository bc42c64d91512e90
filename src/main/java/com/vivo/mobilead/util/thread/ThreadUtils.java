/*
 * Holds one main-thread Handler, one Handler on a background HandlerThread, and two fixed-size
 * thread pools, each built in a nested holder class when that holder is first used. The static
 * helpers route Runnables to them: run inline or posted for the main thread, queued for the pools,
 * and delayed and de-duplicated on the worker.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * Thread tool.
 */
public class ThreadUtils {

    public static class WorkerHandlerHolder {

        private static final HandlerThread handlerThread;

        static {
            // The thread is started before the Handler is built because getLooper returns null for
            // a thread that has not started.
            handlerThread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 219));
            handlerThread.start();
            workerHandler = new Handler(handlerThread.getLooper());
        }

        /**
         * Declared without an initializer so the value set by the static block above is not
         * overwritten when this declaration runs in textual order.
         */
        private static Handler workerHandler;

        public static Handler getWorkerHandler() {
            return workerHandler;
        }
    }

    public static class MainHandlerHolder {

        private static final Handler mainHandler = new Handler(Looper.getMainLooper());

        public static Handler getMainHandler() {
            return mainHandler;
        }
    }

    public static class NetworkPoolHolder {

        /**
         * Four core and four maximum threads with an unbounded deque: tasks queue rather than add
         * threads or get rejected, and the 15-second keep-alive does not retire core threads.
         */
        private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 15,
            TimeUnit.SECONDS,
            new LinkedBlockingDeque<Runnable>(),
            new NamedThreadFactory(StringDecoder.decode(new byte[]{}, 147)));

        public static ThreadPoolExecutor getNetworkPool() {
            return executor;
        }
    }

    public static class BackgroundPoolHolder {

        private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 15,
            TimeUnit.SECONDS,
            new LinkedBlockingDeque<Runnable>(),
            new NamedThreadFactory(StringDecoder2.decode(new byte[]{}, 209)));

        public static ThreadPoolExecutor getBackgroundPool() {
            return executor;
        }
    }

    public static void cancelMainCallback(Runnable runnable) {
        MainHandlerHolder.getMainHandler().removeCallbacks(runnable);
    }

    public static void postMainDelayed(Runnable runnable, long delayMillis) {
        MainHandlerHolder.getMainHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeMainCallback(Runnable runnable) {
        MainHandlerHolder.getMainHandler().removeCallbacks(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            MainHandlerHolder.getMainHandler().post(runnable);
        }
    }

    public static void executeBackground(Runnable runnable) {
        BackgroundPoolHolder.getBackgroundPool().execute(runnable);
    }

    /**
     * Offloads to the network pool only when called on the main looper; off the main thread it
     * runs on the caller's thread.
     */
    public static void executeIfMain(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            NetworkPoolHolder.getNetworkPool().execute(runnable);
        } else {
            runnable.run();
        }
    }

    public static void executeOnNetworkPool(Runnable runnable) {
        NetworkPoolHolder.getNetworkPool().execute(runnable);
    }

    public static void postWorkerDelayed(Runnable runnable, long delayMillis) {
        // Removing any pending copy first keeps only the latest scheduling, so two calls 100 ms
        // apart with a 500 ms delay run it once.
        WorkerHandlerHolder.getWorkerHandler().removeCallbacks(runnable);
        WorkerHandlerHolder.getWorkerHandler().postDelayed(runnable, delayMillis);
    }
}
