/*
 * Reads a configuration string from the ad manager's settings, splits it into entries that pair an
 * integer id with a package name, checks which of those packages are installed, and returns the
 * ids of the installed ones joined into one string. The joined result and the config string that
 * produced it are kept in two static volatile fields, so a later call with an unchanged config
 * returns the stored string without checking packages again. Any exception yields an empty string.
 */
package com.qq.gdt.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;
import com.qq.e.comm.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class InstalledAppsHelper {
    private static volatile String temp;
    private static volatile String cachedKey;

    // Result is cached for as long as the config string stays the same.
    public static String getInstalledAppIds() {
        String result = "";
        try {
            Context appContext = GDTADManager.getInstance().getAppContext();
            String config = GDTADManager.getInstance().getSM().getString(StringDecoder.decode(new byte[]{}, 150));
            if (!StringUtil.isEmpty(config)) {
                // A config equal to the one last processed returns the stored result; any other
                // non-empty config is parsed and checked again.
                if (cachedKey != null && cachedKey.equals(config)) {
                    Logger.log(StringDecoder2.decode(new byte[]{}, 22), new Object[0]);
                    result = temp;
                } else if (appContext == null) {
                    return result;
                } else {
                    if (StringUtil.isEmpty(config)) {
                        return result;
                    }
                    Map<Integer, String> idMap = parseIdMap(config.split(StringDecoder.decode(new byte[]{}, 134)));
                    // temp is written before cachedKey, so a thread that sees the new key through
                    // the volatile read also sees the matching result.
                    String joined = temp = joinInstalledIds(appContext, idMap);
                    cachedKey = config;
                    result = joined;
                }
            }
            return result;
        } catch (Throwable th) {
            return result;
        }
    }

    private static String joinInstalledIds(Context context, Map<Integer, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            if (ApkInstallChecker.INSTANCE.isInstalled(context, entry.getValue())) {
                sb.append(StringDecoder.decode(new byte[]{}, 108));
                sb.append(entry.getKey());
            }
        }
        // Each installed id is preceded by a separator, so the first character is dropped; with no
        // installed package the builder is empty and an empty string is returned.
        return sb.length() > 1 ? sb.substring(1) : "";
    }

    @SuppressLint({"UseSparseArrays"})
    private static Map<Integer, String> parseIdMap(String[] entries) {
        // HashMap iteration order decides the order of ids in the joined string, which need not
        // follow the config order.
        Map<Integer, String> map = new HashMap<>();
        for (String entry : entries) {
            if (!StringUtil.isEmpty(entry)) {
                String[] parts = entry.split(StringDecoder2.decode(new byte[]{}, 127));
                // Entries that do not split into exactly two parts are skipped; a non-numeric id
                // throws below and that entry alone is skipped, while a duplicate id keeps the
                // last package seen.
                if (parts.length == 2) {
                    try {
                        map.put(Integer.parseInt(parts[0]), parts[1]);
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
        return map;
    }
}
