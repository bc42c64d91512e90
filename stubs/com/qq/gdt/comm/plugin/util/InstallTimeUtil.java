package com.qq.gdt.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.e.comm.plugin.ad.AdRequestInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the GDT plug-in's install-time record (outside code): when an app's install state was
 * last seen for an ad request, kept in preferences and loaded at start-up.
 */
public final class InstallTimeUtil {

    private static final String PREFS = "gdt_install_time";
    private static final Map<String, Long> times = new HashMap<>();

    private InstallTimeUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized void record(Context context, String packageName, AdRequestInfo request, String adId) {
        long now = System.currentTimeMillis();
        times.put(packageName, now);
        prefs(context).edit().putLong(packageName, now).apply();
    }

    public static synchronized void loadInstallTimes(Context context) {
        times.clear();
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            if (entry.getValue() instanceof Long) {
                times.put(entry.getKey(), (Long) entry.getValue());
            }
        }
    }
}
