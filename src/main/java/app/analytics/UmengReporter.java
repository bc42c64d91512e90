/*
 * Sends analytics events through the Umeng SDK, attaching device and app fields from DeviceInfo
 * plus timing values to each event. initAnalytics must run first because it sets startTime, which
 * the elapsed-time field is measured from. Each tracking method builds its map through
 * buildDurationParams, which starts from buildBaseParams. sendEvent then copies that map over
 * freshly read device fields in buildExtraParams before handing it to MobclickAgent.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.TextDecoder;
import app.ads.sdk.core.AdManager;
import app.sdk.ads.base.core.InstallTimeHolder;
import app.asset.cipher.DeviceUtils;
import app.asset.cipher.Logger;

public class UmengReporter {

    public static final String logTag = StringDecoder.decode(new byte[]{}, 205);
    /**
     * Set on the first initAnalytics call, so later calls return early and never re-run SDK setup
     * or reset startTime.
     */
    private static boolean initialized = false;
    /**
     * Zero until initAnalytics runs; buildDurationParams subtracts it from the current time.
     */
    private static long startTime;
    /**
     * Written only by trackSimpleEvent, for a single fixed event id.
     */
    private static String sessionId = "";

    /**
     * 构建公共参数
     */
    public static HashMap<String, Object> buildBaseParams(Map<String, String> extra) {
        HashMap<String, Object> params = new HashMap<>();

        String settingsId = DeviceInfo.getSettingsId();
        params.put(StringDecoder.decode(new byte[]{}, 163), settingsId);

        if (!TextUtils.isEmpty(DeviceInfo.getStoredDeviceId())) {
            params.put(TextDecoder.decode(new byte[]{}, 118), DeviceInfo.getStoredDeviceId());
        }

        if (!TextUtils.isEmpty(DeviceInfo.getStoredValue())) {
            params.put(StringDecoder.decode(new byte[]{}, 157), DeviceInfo.getStoredValue());
        }

        params.put(TextDecoder.decode(new byte[]{}, 186), DeviceInfo.getAppVersion());

        // Caller entries are put after the device fields, so a colliding key takes the caller's
        // value.
        if (extra != null) {
            for (String key : extra.keySet()) {
                params.put(key, extra.get(key));
            }
        }

        return params;
    }

    /**
     * Same device fields as buildBaseParams but under separately derived keys; sendEvent runs
     * every outgoing map through this.
     */
    public static HashMap<String, Object> buildExtraParams(Map<String, Object> extra) {
        HashMap<String, Object> params = new HashMap<>();

        String settingsId = DeviceInfo.getSettingsId();
        params.put(StringDecoder.decode(new byte[]{}, 240), settingsId);

        if (!TextUtils.isEmpty(DeviceInfo.getStoredDeviceId())) {
            params.put(TextDecoder.decode(new byte[]{}, 46), DeviceInfo.getStoredDeviceId());
        }

        if (!TextUtils.isEmpty(DeviceInfo.getStoredValue())) {
            params.put(StringDecoder.decode(new byte[]{}, 94), DeviceInfo.getStoredValue());
        }

        params.put(StringDecoder.decode(new byte[]{}, 99), DeviceInfo.getAppVersion());


        // Copying last lets values already in the event map override the freshly read device
        // fields on key collision.
        if (extra != null) {
            for (String key : extra.keySet()) {
                params.put(key, extra.get(key));
            }
        }

        return params;
    }

    /**
     * 记录带时长的事件（秒）
     */
    public static void logEventWithDuration(String eventId, int durationSeconds) {
        Log.i(TextDecoder.decode(new byte[]{}, 242), TextDecoder.decode(new byte[]{}, 132) + eventId);
        Map<String, Object> map = buildDurationParams(eventId, durationSeconds);
        UmengReporter.sendEvent(eventId, map);
    }

    /**
     * 构建带时长的统计参数
     */
    private static HashMap<String, Object> buildDurationParams(String eventId, int durationSeconds) {
        // 直接调用 buildBaseParams，无 extra
        HashMap<String, Object> params = buildBaseParams(null);

        // 1. 计算当前调用时间与 startTime 的差值（毫秒）
        int elapsedMillis = (int) (System.currentTimeMillis() - startTime);
        // 如果结果为负，就设置为 0
        int elapsedSecs = (elapsedMillis < 0) ? 0 : elapsedMillis;
        // The value stored is milliseconds despite the variable name; a negative difference is
        // clamped to 0.
        params.put(StringDecoder.decode(new byte[]{}, 88), elapsedSecs);

        // 2. 如果 duration 参数为 0，就用当前时间与 InstallTimeHolder 记录时间的相差秒数
        if (durationSeconds == 0) {
            // A zero duration is replaced with the seconds since InstallTimeHolder's time, e.g.
            // 125000 ms ago gives 125.
            durationSeconds = (int) ((System.currentTimeMillis() - InstallTimeHolder.getInstallTime()) / 1000);
        }

        // 3. 如果秒数 > 40，则固定填写 40，否则填该秒数
        if (durationSeconds > 40) {
            // Capped case: 65 seconds is stored as 40 under an int key and as "40" under a string
            // key, plus one extra marker entry that the uncapped branch never adds.
            params.put(StringDecoder.decode(new byte[]{}, 202), 40);
            params.put(TextDecoder.decode(new byte[]{}, 68), String.valueOf(40));
            params.put(StringDecoder.decode(new byte[]{}, 7), TextDecoder.decode(new byte[]{}, 245));
        } else {
            // Uncapped case: 12 is stored as the int 12 and the string "12", with no marker entry.
            params.put(StringDecoder.decode(new byte[]{}, 223), durationSeconds);
            params.put(StringDecoder.decode(new byte[]{}, 166), "" + durationSeconds);
        }

        return params;
    }

    /**
     * 最终发送统计事件
     */
    public static void sendEvent(String eventId, Map<String, Object> params) {
        Log.i(StringDecoder.decode(new byte[]{}, 239),
                StringDecoder.decode(new byte[]{}, 220) + eventId
                + StringDecoder.decode(new byte[]{}, 97) + params);

        // Without a context from AdManager the event is dropped silently after being logged.
        Context context = AdManager.getInstance().getContext();
        if (context == null) return;

        if (params != null) {
            MobclickAgent.onEventObject(context, eventId, buildExtraParams(params));
        } else {
            // Only reached for a null map; every caller in this class passes a non-null one.
            MobclickAgent.onEvent(context, eventId);
        }
    }

    // 发送事件，特定事件时先记下 DeviceInfo 的值
    public static void trackSimpleEvent(String eventId) {
        // Only this one event id records the Wi-Fi SSID; all events then go out with duration 0,
        // meaning time since install.
        if (StringDecoder.decode(new byte[]{}, 146).equals(eventId)) {
            sessionId = DeviceInfo.getWifiSsid();
        }
        Map<String, Object> map = buildDurationParams(eventId, 0);
        UmengReporter.sendEvent(eventId, map);
    }

    public static void initAnalytics(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        startTime = System.currentTimeMillis(); // 记录开始时间
        // 初始化游戏统计
        UMGameAgent.init(context);

        // 从 meta-data 读取 App Key 与推送密钥，渠道取自 DeviceInfo
        String appKey = DeviceUtils.getMetaData(context, StringDecoder.decode(new byte[]{}, 51));
        String channel = DeviceUtils.getMetaData(context, StringDecoder.decode(new byte[]{}, 209));
        String channel2 = DeviceInfo.getChannel();
        Logger.info(TextDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 73) + channel2);

        // The channel comes from DeviceInfo, not meta-data; the second meta-data value goes into
        // the push-secret position, and 1 is the SDK's device-type argument.
        UMConfigure.init(context, appKey, channel2, 1, channel);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);

        // Page views are then recorded only through manual page calls, not collected
        // automatically.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);

    }

    public static void trackEventWithExtras(String eventId, Map<String, Object> extras) {
        // 1. 使用带时长的公共参数构造基础Map
        HashMap<String, Object> attribute = buildDurationParams(eventId, 0);

        // 2. 合并业务额外参数（直接转为统计参数）
        if (extras != null) {
            // putAll runs after the duration fields are built, so extras with the same keys
            // replace base or timing values.
            attribute.putAll(extras);
        }

        sendEvent(eventId, attribute);
    }

}
