package com.qq.gdt.comm.plugin.util;

import android.content.Context;
import android.os.SystemClock;
import android.util.Pair;

/**
 * Stand-in for the GDT plug-in's thread-pool watch (outside code): notes when the plug-in started
 * and how often its pool was checked; the resume state is (start time, checks).
 */
public final class ThreadPoolHelper {

    private static long startedAt;
    private static int checks;

    private ThreadPoolHelper() {
    }

    public static synchronized void init(Context context) {
        startedAt = SystemClock.elapsedRealtime();
        checks = 0;
    }

    public static synchronized void checkState() {
        checks++;
    }

    public static synchronized Pair<Long, Integer> getResumeState() {
        return startedAt == 0 ? null : new Pair<>(startedAt, checks);
    }
}
