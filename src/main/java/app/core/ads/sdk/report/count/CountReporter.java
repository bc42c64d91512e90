/*
 * reportCount takes one paid amount, and getMarketValue returns the running total for the current
 * month.
 */
package app.core.ads.sdk.report.count;

/** A pay counter: takes each paid amount and answers the month's total. */
public interface CountReporter {

    void reportCount(int count);

    int getMarketValue();
}
