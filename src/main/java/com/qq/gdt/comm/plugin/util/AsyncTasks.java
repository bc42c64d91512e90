/*
 * Holds three process-wide executors, each created once when the class loads: an unbounded cached
 * pool, a single-thread queue and a single-thread scheduler. Callers reach them through the public
 * fields. cachedPool and scheduledPool are aliases of the private fields, so each pair of names
 * refers to one executor.
 */
package com.qq.gdt.comm.plugin.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import stringguard.runtime.core.codec.impl.StringDecoder2;

public class AsyncTasks {
    /**
     * Threads are created on demand and idle ones are reused. Each new thread is named by
     * StringDecoder2.
     */
    private static final ExecutorService cachedThreadPool =
            Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, StringDecoder2.decode(new byte[]{}, 183));
                }
            });
    public static final ExecutorService cachedPool = cachedThreadPool;
    /**
     * Tasks submitted here run one at a time, in submission order, on one thread.
     */
    public static final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, StringDecoder2.decode(new byte[]{}, 220));
                }
            });

    private static final ScheduledExecutorService scheduledExecutor =
            Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, StringDecoder2.decode(new byte[]{}, 150));
                }
            });
    public static final ScheduledExecutorService scheduledPool = scheduledExecutor;
}
