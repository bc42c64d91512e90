/*
 * Creates one main-looper Handler lazily with double-checked locking and posts runnables to it, so
 * work posted from any thread runs on the main thread.
 */
package app.asset.cipher;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread through one Handler on the main looper.
 */
public final class MainHandler {

    /**
     * volatile, so a thread that sees it as non-null also sees a fully built Handler.
     */
    private static volatile Handler handler;

    private MainHandler() {
    }

    public static Handler get() {
        if (handler == null) {
            synchronized (MainHandler.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        get().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        get().postDelayed(runnable, delayMillis);
    }
}
