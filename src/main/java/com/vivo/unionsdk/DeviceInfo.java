/*
 * A process-wide singleton built from the application context on the first getInstance call; later
 * calls ignore their context argument. The display size and the last report time live in a private
 * preferences file, while the device id is delegated to ReportHelper.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.unionsdk.report.ReportHelper;

/** This device as the union SDK knows it: its id, the game's display size, the last report time. */
public final class DeviceInfo {

    private static final String PREFS = "union_sdk_device";
    private static DeviceInfo instance;

    private final Context context;
    private final SharedPreferences prefs;

    private DeviceInfo(Context context) {
        // Keeping the application context avoids holding on to an Activity for the singleton's
        // whole lifetime.
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public static DeviceInfo of(Context context) {
        return getInstance(context);
    }

    /** The id kept for this install, made on first use. */
    public String getDeviceId() {
        return ReportHelper.getInstance(context).getDeviceId();
    }

    public int[] getDisplaySize() {
        // Returns {width, height}; both are 0 until saveDisplaySize has run.
        return new int[]{prefs.getInt("display_width", 0), prefs.getInt("display_height", 0)};
    }

    public void saveDisplaySize(int width, int height) {
        // apply() writes asynchronously, so the values can be read in memory at once but reach
        // disk later.
        prefs.edit().putInt("display_width", width).putInt("display_height", height).apply();
    }

    public void setLastReportTime(long time) {
        prefs.edit().putLong("last_report_time", time).apply();
    }
}
