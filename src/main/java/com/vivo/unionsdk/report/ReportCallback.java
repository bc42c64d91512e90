/*
 * A DataCallback that only logs: success logs the result code and failure logs the error message.
 * Neither case retries or notifies anything else.
 */
package com.vivo.unionsdk.report;

import android.content.Context;

import com.vivo.unionsdk.net.DataCallback;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.Logger;

/** Logs how the statistics server took a report. */
public class ReportCallback implements DataCallback {
    public final Context context;

    public ReportCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onDataLoadSucceeded(DataResult result) {
        // A null result is logged as the text null instead of throwing; for example, a result with
        // code 0 logs "report answered 0".
        Logger.d("StatisticsReporter", "report answered " + (result == null ? null : result.getCode()));
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        // A null error is logged the same way, as the text null.
        Logger.w("StatisticsReporter", "report failed " + (error == null ? null : error.getMessage()));
    }
}
