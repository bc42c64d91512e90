package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportDispatcher;

/**
 * Stand-in for the GDT SDK's error reporter (outside code): each error becomes a pending report.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void reportError(ReportContext context, int code, boolean immediate) {
        ReportDispatcher.reportWithCode(code, context, immediate ? 1 : 0);
    }
}
