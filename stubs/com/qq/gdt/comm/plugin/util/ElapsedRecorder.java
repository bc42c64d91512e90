package com.qq.gdt.comm.plugin.util;

import com.qq.e.comm.plugin.report.ReportContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GDT plug-in's timing recorder (outside code). Its report server can't be reached:
 * each timing waits in the records list, one line each ("kind context value").
 */
public final class ElapsedRecorder {

    public static final List<String> records = new ArrayList<>();

    private ElapsedRecorder() {
    }

    private static synchronized void keep(String kind, ReportContext ctx, long value) {
        records.add(kind + " " + ctx + " " + value);
    }

    public static void recordElapsed(ReportContext ctx, long elapsed) {
        keep("elapsed", ctx, elapsed);
    }

    public static void recordElapsed(ReportContext ctx, long begin, long end) {
        keep("elapsed", ctx, end - begin);
    }

    public static void recordShowDuration(ReportContext ctx, long duration) {
        keep("show", ctx, duration);
    }

    public static void recordVideoDuration(ReportContext ctx, long duration) {
        keep("video", ctx, duration);
    }

    public static void recordDuration(ReportContext ctx, long duration) {
        keep("duration", ctx, duration);
    }
}
