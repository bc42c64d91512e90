package com.qq.e.comm.plugin.report;

/**
 * Stand-in for the GDT SDK's report event (outside code).
 */
public class ReportEvent {

    private final int id;
    private long timestamp;
    private int errorCode;
    private ReportContext context;
    private ReportParams params;

    public ReportEvent(int id) {
        this.id = id;
    }

    public ReportEvent setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public ReportEvent setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public void setContext(ReportContext context) {
        this.context = context;
    }

    public void setParams(ReportParams params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return id + " " + context + " " + errorCode + " " + params + " @" + timestamp;
    }
}
