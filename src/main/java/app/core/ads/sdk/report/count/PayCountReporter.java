/*
 * Stores a running total and the month it belongs to in KeyValueStore. getMarketValue returns the
 * total only when the stored month equals the current one, so a new month reads as 0. reportCount
 * adds to that value, restamps the month and sends a pay_count event with the amount.
 */
package app.core.ads.sdk.report.count;

import java.util.Calendar;
import java.util.HashMap;

import app.asset.cipher.KeyValueStore;
import com.report.AnalyticsReporter;

/**
 * The app's pay counter: each paid amount is reported to analytics and added to this month's
 * total, which starts again at 0 in a new month.
 */
public final class PayCountReporter implements CountReporter {

    private static final String KEY_TOTAL = "pay_month_total";
    private static final String KEY_MONTH = "pay_month";

    private static int month() {
        Calendar now = Calendar.getInstance();
        // year * 12 + month gives a different number for the same month in different years.
        return now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);
    }

    @Override
    public void reportCount(int count) {
        KeyValueStore.putInt(KEY_TOTAL, getMarketValue() + count);
        KeyValueStore.putInt(KEY_MONTH, month());
        HashMap<String, String> params = new HashMap<>();
        params.put("count", String.valueOf(count));
        AnalyticsReporter.reportEventMap("pay_count", params);
    }

    @Override
    public int getMarketValue() {
        return KeyValueStore.getInt(KEY_MONTH, -1) == month() ? KeyValueStore.getInt(KEY_TOTAL, 0) : 0;
    }
}
