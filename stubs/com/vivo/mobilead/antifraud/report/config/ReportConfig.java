package com.vivo.mobilead.antifraud.report.config;

/** Stand-in for the anti-fraud SDK's report settings that the server's answer updates. */
public final class ReportConfig {

    private static final ReportConfig INSTANCE = new ReportConfig();

    private int reportInterval = -1;
    private int reportCount = -1;

    private ReportConfig() {
    }

    public static ReportConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void update(int reportInterval, int reportCount) {
        this.reportInterval = reportInterval;
        this.reportCount = reportCount;
    }
}
