/*
 * Sends one report through ConfigHolder.payTypeDefault with the given value and a 0/1 flag from
 * CacheCleaner.check; the check always runs, but nothing is sent while that holder is null.
 */
package app.asset.cipher;

import android.content.Context;

import app.asset.config.ConfigHolder;
import stringguard.runtime.core.codec.impl.ReportHelper;

import com.cleaner.CacheCleaner;

import java.util.HashMap;

public class StatsReporter {
    public static void report(Context context, String value) {
        int flag = CacheCleaner.check(value) ? 1 : 0;
        if (ConfigHolder.payTypeDefault != null) {
            HashMap<String, String> params = new HashMap<>();
            // Both keys and the event name come from ReportHelper.decodeString.
            params.put(ReportHelper.decodeString(new byte[]{}, 250), value);
            params.put(ReportHelper.decodeString(new byte[]{}, 105), flag + "");
            ConfigHolder.payTypeDefault.sendReport(context, ReportHelper.decodeString(new byte[]{}, 50), params);
        }
    }
}
