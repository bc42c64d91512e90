/*
 * Static entry points that forward analytics events to AnalyticsDispatcher, always using the
 * Application held by AdManager. Each method catches Throwable and prints it, so a reporting
 * failure never reaches the caller. reportEvent adds four RemoteConfig values for one specific
 * event name. reportEventParams turns arbitrary parameter values into strings.
 */
package com.report;

import android.text.TextUtils;

import com.talmetec.dispatch.AnalyticsDispatcher;
import com.pbehko.RemoteConfig;

import java.util.HashMap;
import java.util.Map;

import app.ads.sdk.core.AdManager;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * 事件上报的静态入口，统一转交给 AnalyticsDispatcher。
 */
public final class AnalyticsReporter {
    private static boolean reportingEnabled;

    private AnalyticsReporter() {
    }

    /**
     * 单事件上报；命中特定事件名时附带四项配置值一起上报。
     */
    public static void reportEvent(String eventName) {
        try {
            // TextUtils.equals accepts null, so a null eventName does not throw and simply fails
            // the comparison.
            if (TextUtils.equals(eventName, StringDecoder.decode(new byte[]{}, 37))) {
                // Each entry pairs a fixed key with the current RemoteConfig value for another
                // key, read at the moment of reporting.
                HashMap<String, String> m = new HashMap<>();
                m.put(StringDecoder.decode(new byte[]{}, 106), RemoteConfig.getValue(StringDecoder.decode(new byte[]{}, 82)));
                m.put(StringDecoder2.decode(new byte[]{}, 236), RemoteConfig.getValue(StringDecoder2.decode(new byte[]{}, 62)));
                m.put(StringDecoder.decode(new byte[]{}, 177), RemoteConfig.getValue(StringDecoder2.decode(new byte[]{}, 105)));
                m.put(StringDecoder2.decode(new byte[]{}, 16), RemoteConfig.getValue(StringDecoder2.decode(new byte[]{}, 143)));
                AnalyticsDispatcher.getInstance().event(AdManager.getInstance().getApplication(), eventName, m);
                // The early return keeps the matched event from being sent a second time without
                // its map.
                return;
            }

            AnalyticsDispatcher.getInstance().event(AdManager.getInstance().getApplication(), eventName);
        } catch (Throwable t) {
            // Any failure, including in RemoteConfig or AdManager, is only printed.
            t.printStackTrace();
        }
    }

    /**
     * 带参数上报；参数值统一转为字符串。
     */
    public static void reportEventParams(String eventName, Map<String, Object> params) {
        try {
            HashMap<String, String> m = new HashMap<>();
            // A null params still sends the event, with an empty map.
            if (params != null) {
                for (String k : params.keySet()) {
                    // String concatenation turns 5 into "5" and a null value into "null".
                    m.put(k, "" + params.get(k));
                }
            }
            AnalyticsDispatcher.getInstance().event(AdManager.getInstance().getApplication(), eventName, m);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 仅读取开关，不做其他处理。
     */
    public static void readEnabledFlag() {
        boolean ignored = reportingEnabled;
    }

    /**
     * 直接以给定属性上报事件。
     */
    public static void reportEventMap(String eventName, HashMap<String, String> props) {
        try {
            // props is passed on exactly as given, including null.
            AnalyticsDispatcher.getInstance().event(AdManager.getInstance().getApplication(), eventName, props);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
