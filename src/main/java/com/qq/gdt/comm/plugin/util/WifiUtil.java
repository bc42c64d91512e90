/*
 * Reads Wi-Fi details through the system WifiManager: the SSID of the current connection, and
 * nearby access points from the latest scan results. Scan results are sorted strongest signal
 * first. Each becomes its BSSID, with a fixed substring removed and upper-cased, joined to its
 * signal level. The time spent fetching them is reported as a bucketed value. Failures are logged,
 * and the methods return null or a partial list instead of throwing.
 */
package com.qq.gdt.comm.plugin.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.qq.e.comm.plugin.report.ReportDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import stringguard.runtime.core.codec.impl.StringCipher;
import stringguard.runtime.core.codec.impl.StringDecoder;

public class WifiUtil {
    public static String getSsid(Context paramContext) {
        // Stays null if the service or connection info is missing or an exception occurs.
        String str = null;
        try {
            WifiManager wifiManager = (WifiManager) paramContext.getApplicationContext()
                    .getSystemService(StringDecoder.configMap(new byte[]{}, 60));
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    str = wifiInfo.getSSID();
                    Logger.debug(StringCipher.decode(new byte[]{}, 185) + str, new Object[0]);
                    // drop the first and last character when both end markers are present
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && str != null
                            && str.startsWith(StringCipher.decode(new byte[]{}, 108))
                            && str.endsWith(StringCipher.decode(new byte[]{}, 189))) {
                        // Applies only on API 17 and above. For example, a 7-character value keeps
                        // indices 1 to 5.
                        str = str.substring(1, str.length() - 1);
                    }
                }
            }
        } catch (Exception exception) {
            Logger.debug(StringDecoder.configMap(new byte[]{}, 37) + exception.getMessage(), new Object[0]);
        }
        return str;
    }

    /**
     * Returns null without permission or when there are no scan results. An exception returns
     * whatever was collected so far. A zero or negative limit never matches the counter, so every
     * result is kept.
     */
    public static List<String> scanBssids(Context paramContext, int paramInt) {
        List<ScanResult> list;
        List<String> list1 = null;
        long l = 0L;

        if (!PermissionUtil.checkPermission(paramContext)) {
            return list1;
        }
        int i = 0;
        try {
            l = System.currentTimeMillis();
            WifiManager wifiManager = (WifiManager) paramContext.getSystemService(StringCipher.decode(new byte[]{}, 42));
            list = wifiManager.getScanResults();
            // The reported cost covers only the getScanResults call.
            reportScanCost((int) (System.currentTimeMillis() - l));
            if (list == null || list.size() == 0)
                return null;
            list1 = new ArrayList<String>();
            // Sorts the list returned by the manager in place.
            Collections.sort(list, new ScanResultComparator());
            Iterator<ScanResult> iterator = list.iterator();
            while (iterator.hasNext()) {
                ScanResult scanResult = iterator.next();
                String str = scanResult.SSID + StringCipher.decode(new byte[]{}, 201) + scanResult.BSSID
                        + StringDecoder.configMap(new byte[]{}, 219) + scanResult.level;
                Logger.debug(str, new Object[0]);
                str = scanResult.BSSID.replace(StringDecoder.configMap(new byte[]{}, 9), "").toUpperCase()
                        + StringCipher.decode(new byte[]{}, 103) + scanResult.level;
                list1.add(str);
                i++;
                if (i == paramInt)
                    break;
            }
        } catch (Exception exception) {
            Logger.debug(StringDecoder.configMap(new byte[]{}, 197) + exception.getMessage(), new Object[0]);
        }
        return list1;
    }

    public static class ScanResultComparator implements Comparator<ScanResult> {
        private ScanResultComparator() {
        }

        @Override
        public int compare(ScanResult param1ScanResult1, ScanResult param1ScanResult2) {
            // Sorts in descending level: comparing -40 with -70 gives -70 - (-40) = -30, so the
            // -40 network comes first.
            return param1ScanResult2.level - param1ScanResult1.level;
        }
    }

    private static void reportScanCost(int paramInt) {
        // Durations up to 100 ms are not reported. From 101 to 1000 ms the value is ms/100, giving
        // 1 to 10. Above that it is ms/1000 + 10, so 2500 ms gives 12.
        if (paramInt > 100)
            ReportDispatcher.reportValue(9120001, null,
                    (paramInt > 100 && paramInt <= 1000) ? paramInt / 100 : paramInt / 1000 + 10);
    }
}
