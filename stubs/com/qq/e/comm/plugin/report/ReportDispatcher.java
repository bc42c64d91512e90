package com.qq.e.comm.plugin.report;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GDT SDK's report dispatcher (outside code). Its report server can't be reached:
 * each report waits in the pending list, one line each ("id context code params").
 */
public final class ReportDispatcher {

    public static final List<String> pending = new ArrayList<>();

    private ReportDispatcher() {
    }

    private static synchronized void keep(int id, ReportContext context, Object code, Object params) {
        pending.add(id + " " + context + " " + code + " " + params);
    }

    public static void report(int id, ReportContext context) {
        keep(id, context, null, null);
    }

    public static void report(int id, ReportContext context, int code) {
        keep(id, context, code, null);
    }

    public static void report(int id, ReportContext context, int code, ReportParams params) {
        keep(id, context, code, params);
    }

    public static void report(int id, ReportContext context, Object value, Object code, ReportParams params) {
        keep(id, context, code, params);
    }

    public static void report(ReportEvent event) {
        synchronized (ReportDispatcher.class) {
            pending.add(event.toString());
        }
    }

    public static void reportCode(int id, ReportContext context) {
        keep(id, context, null, null);
    }

    public static void reportValue(int id, ReportContext context, int value) {
        keep(id, context, value, null);
    }

    public static void reportEvent(int id, ReportContext context) {
        keep(id, context, null, null);
    }

    public static void reportEvent(int id, ReportContext context, int code, ReportParams params) {
        keep(id, context, code, params);
    }

    public static void reportError(int id, ReportContext context, int code, ReportParams params) {
        keep(id, context, code, params);
    }

    public static void reportImmediately(int id, ReportContext context, int code, ReportParams params) {
        keep(id, context, code, params);
    }

    public static void reportWithCode(int id, ReportContext context, int code) {
        keep(id, context, code, null);
    }

    public static void reportWithCode(int id, ReportContext context, int code, ReportParams params) {
        keep(id, context, code, params);
    }
}
