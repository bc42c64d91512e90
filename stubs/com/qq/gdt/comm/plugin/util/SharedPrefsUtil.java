package com.qq.gdt.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.e.comm.managers.GDTADManager;

/**
 * Stand-in for the GDT plug-in's preferences helper (outside code): one preferences file.
 */
public final class SharedPrefsUtil {

    private SharedPrefsUtil() {
    }

    private static SharedPreferences prefs() {
        return GDTADManager.getInstance().getAppContext().getSharedPreferences("gdt_plugin", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
