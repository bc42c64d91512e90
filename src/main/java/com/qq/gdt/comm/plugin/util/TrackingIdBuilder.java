/*
 * Builds tracking ID strings. A format template is filled with posId, appId, the current time in
 * milliseconds and traceId, and three prefix segments are prepended. Each segment is chosen by
 * comparing one random percentage against a server setting. Two helpers test for '1' at positions
 * 1 and 2 of an ID.
 */
package com.qq.gdt.comm.plugin.util;

import android.annotation.SuppressLint;

import com.qq.e.comm.managers.GDTADManager;

import java.util.Random;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

@SuppressLint("DefaultLocale")
public class TrackingIdBuilder {

    private static final Random random;

    static {
        // This single time-seeded generator is shared by every call.
        random = new Random(System.currentTimeMillis());
    }

    private static int getSettingInt(String key, int defaultValue) {
        return GDTADManager.getInstance().getSM().getInteger(key, defaultValue);
    }

    public static String buildTrackingId(String appId, String posId, String traceId) {
        String result = String.format(StringDecoder2.timer(new byte[]{}, 26), posId, appId, System
                .currentTimeMillis(), traceId);
        // p falls in 0–99 because nextDouble is below 1. The same p drives all three choices. For
        // example, with the default threshold 1, the first option is picked only when p is 0; with
        // the default 100, it is always picked.
        int p = (int) (random.nextDouble() * 100);
        StringBuilder buffer = new StringBuilder();
        buffer.append(p < getSettingInt(StringDecoder.configMap(new byte[]{}, 128), 1)
                ? StringDecoder2.timer(new byte[]{}, 113)
                : StringDecoder.configMap(new byte[]{}, 168)).append(p <
                getSettingInt(StringDecoder2.timer(new byte[]{}, 140),
                1) ? StringDecoder.configMap(new byte[]{}, 194) :
                StringDecoder2.timer(new byte[]{}, 233))
                .append(p < getSettingInt(StringDecoder2.timer(new byte[]{}, 97), 100) ?
                        StringDecoder2.timer(new byte[]{},
                                120) : StringDecoder.configMap(new byte[]{}, 158)).append(result);
        return buffer.toString();
    }

    public static boolean isFlagAt2Set(String adTraceId) {
        // Null input, or input of length 3 or less, gives false. For example, "0010" gives true
        // and "001" gives false.
        return null != adTraceId && adTraceId.length() > 3 && adTraceId.charAt(2) == '1';
    }

    public static boolean isFlagAt1Set(String adTraceId) {
        return null != adTraceId && adTraceId.length() > 3 && adTraceId.charAt(1) == '1';
    }

}
