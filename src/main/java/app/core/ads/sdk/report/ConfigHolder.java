/*
 * A static, mutable slot for the CountReporter that stays null until assigned; MonthLimit checks
 * it for null before each use.
 */
package app.core.ads.sdk.report;

import app.core.ads.sdk.report.count.CountReporter;

/**
 * The slot of the pay counter that reports each paid amount and knows the month's total; the app's
 * start fills it.
 */
public final class ConfigHolder {

    public static CountReporter reporter;

    private ConfigHolder() {
    }
}
