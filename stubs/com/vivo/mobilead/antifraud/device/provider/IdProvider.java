package com.vivo.mobilead.antifraud.device.provider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;

/**
 * Stand-in for the anti-fraud SDK's id source base: a source overrides the read it can do (a
 * device id or an OAID); the other one has nothing. A blocking OAID read may be bounded in time.
 */
public abstract class IdProvider {

    private static final ExecutorService READER = Executors.newCachedThreadPool();

    public String getId() {
        return "";
    }

    public String getOaid() {
        return "";
    }

    /** Reads the OAID off this thread and waits at most {@code timeoutMs}; "" when it is late or fails. */
    public String getOaidWithTimeout(long timeoutMs) {
        Future<String> read = READER.submit(new Callable<String>() {
            @Override
            public String call() {
                return getOaid();
            }
        });
        try {
            String oaid = read.get(timeoutMs, TimeUnit.MILLISECONDS);
            return oaid == null ? "" : oaid;
        } catch (Exception e) {
            read.cancel(true);
            return "";
        }
    }
}
