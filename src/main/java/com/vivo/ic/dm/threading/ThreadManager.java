/*
 * Lazily created singleton with a thread pool behind execute and a map of named handler threads.
 * getHandler starts a NamedHandlerThread with an IdleQuitHandler the first time a name is used.
 * When that handler idles out, it calls quitHandler, which removes the entry, so the next post
 * under that name starts a fresh thread. The postUnique variants replace a pending message with
 * the same id, and the other posts just queue.
 */
package com.vivo.ic.dm.threading;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ThreadManager {
    public static final int MODE_DEFAULT = 0x00000001;
    public static final int MODE_URGENT = 0x00000002;

    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_THREADS = 2147483647;
    private static final int IDLE_SECONDS = 10;
    private static ThreadManager instance;
    private final ExecutorService executor;
    private static final ThreadFactory THREAD_FACTORY;
    private static final String TAG = StringDecoder2.decode(new byte[]{}, 214);

    private final ConcurrentHashMap<String, IdleQuitHandler> handlers =
            new ConcurrentHashMap<String, IdleQuitHandler>();

    private ThreadManager() {
        // A SynchronousQueue holds no tasks, so execute hands each task to an idle thread or
        // starts a new one, up to Integer.MAX_VALUE threads.
        final SynchronousQueue<Runnable> queue = new SynchronousQueue<Runnable>();
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAX_THREADS, IDLE_SECONDS, TimeUnit.SECONDS,
                queue, THREAD_FACTORY);
        // Core threads also expire after 10 idle seconds, so an idle pool shrinks to zero.
        executor.allowCoreThreadTimeOut(true);
        this.executor = executor;
    }

    public synchronized static ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Synchronized with quitHandler so that creating and removing a name's entry cannot
     * interleave.
     */
    private synchronized Handler getHandler(String name) {
        IdleQuitHandler handler = handlers.get(name);
        if (handler == null) {
            final String msg = StringDecoder2.decode(new byte[]{}, 87) + name;
            VLog.d(StringDecoder2.decode(new byte[]{}, 54), msg);
            HandlerThread thread = new NamedHandlerThread(name);
            thread.start();
            // getLooper blocks until the new thread has prepared its looper.
            handler = new IdleQuitHandler(name, thread.getLooper());
            handlers.put(name, handler);
        }
        return handler;
    }

    public synchronized void quitHandler(String name) {
        final String msg = StringDecoder.decode(new byte[]{}, 218) + name;
        VLog.d(StringDecoder2.decode(new byte[]{}, 213), msg);

        // Only an entry still in the map is quit; a second call for the same name does nothing.
        IdleQuitHandler handler = handlers.remove(name);
        if (handler != null) {
            Looper looper = handler.getLooper();
            if (looper != null) {
                // quit discards messages still queued on that looper.
                looper.quit();
            }
        }

    }

    public void post2(Runnable r, String name) {
        Handler handler = getHandler(name);

        handler.post(r);
    }

    public void postDelayed2(Runnable r, String name, long delay) {
        Handler handler = getHandler(name);
        handler.postDelayed(r, delay);
    }

    public void postUnique(Runnable r, String name, int uniqueId) {
        Handler handler = getHandler(name);
        // Cancels pending messages with this what code on this name's thread; the new send goes
        // through sendMessageAtTime and so postpones the idle quit.
        handler.removeMessages(uniqueId);
        final Message msg = Message.obtain(handler, r);
        msg.what = uniqueId;
        msg.sendToTarget();
    }

    public void postUniqueDelayed(Runnable r, String name, int uniqueId, long delay) {
        Handler handler = getHandler(name);
        handler.removeMessages(uniqueId);
        Message msg = Message.obtain(handler, r);
        msg.what = uniqueId;
        // Same replacement as postUnique, but due after delay milliseconds.
        handler.sendMessageDelayed(msg, delay);
    }

    public void execute(Runnable r) {
        executor.execute(r);
    }

    static {
        THREAD_FACTORY = new ThreadFactory() {
            private final AtomicInteger threadCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                // Pool threads are PriorityThreads, so raisePriority applies; each name gets a
                // counter suffix starting at 1.
                return new PriorityThread(r,
                        StringDecoder.decode(new byte[]{}, 93) + threadCount.getAndIncrement());
                }
            };

        }
}
