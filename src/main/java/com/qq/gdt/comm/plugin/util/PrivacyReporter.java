/*
 * Reports whether the app allowed reading the Android ID or the device ID, as taken from
 * GlobalSetting. Each report is sent at most once per process, and each setting has its own flag.
 * A method sets its flag before reporting, so later calls only log.
 */
package com.qq.gdt.comm.plugin.util;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.report.ReportDispatcher;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class PrivacyReporter {
    private static final String LOG_TAG = StringDecoder2.decode(new byte[]{}, 245);
    private static boolean deviceIdReported;
    private static boolean androidIdReported;

    // Reports the setting only once per process: 1 = agreed, 2 = refused, -1 = not set
    public static void reportAndroidIdAgreement() {
        if (androidIdReported) {
            Logger.log(LOG_TAG, StringDecoder.decode(new byte[]{}, 241));
        } else {
            androidIdReported = true;
            Boolean agreeReadAndroidId = GlobalSetting.getAgreeReadAndroidId();
            int id = (agreeReadAndroidId != null) ? (agreeReadAndroidId ? 1 : 2) : -1;
            Logger.log(LOG_TAG, StringDecoder.decode(new byte[]{}, 207) + id);
            // Event 1130036 carries the agreement code as its value; the middle argument is passed
            // as null.
            ReportDispatcher.report(1130036, null, id);
        }
    }

    /**
     * This follows the same flow as the Android ID report but keeps its own flag and uses event
     * 1130035, so the two reports never block each other.
     */
    public static void reportDeviceIdAgreement() {
        if (deviceIdReported) {
            Logger.log(LOG_TAG, StringDecoder.decode(new byte[]{}, 208));
        } else {
            deviceIdReported = true;
            Boolean agreeReadDeviceId = GlobalSetting.getAgreeReadDeviceId();
            int id = (agreeReadDeviceId != null) ? (agreeReadDeviceId ? 1 : 2) : -1;
            Logger.log(LOG_TAG, StringDecoder2.decode(new byte[]{}, 10) + id);
            ReportDispatcher.report(1130035, null, id);
        }
    }
}
