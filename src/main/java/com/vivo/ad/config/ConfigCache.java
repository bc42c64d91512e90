/*
 * Decides, under a class-wide lock, whether to serve the cached config value or start a background
 * fetch, based on the seconds elapsed since the stored update time. An absent or expired value
 * hands off to ConfigFetcher.requestAsync, and its fresh request key is returned instead. A value
 * past only the refresh interval has its timestamp bumped and is still returned.
 */
package com.vivo.ad.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ConfigCache {

    public synchronized static String getCachedConfig(Context context, SharedPreferences prefs) {
        ConfigPrefs configPrefs = ConfigPrefs.from(context, prefs);
        long now = System.currentTimeMillis();

        String cached = configPrefs.getCachedValue();
        long lastUpdate = configPrefs.getLastUpdateTime();
        // Math.abs keeps the age positive if the stored time lies ahead of the clock; e.g. with
        // the default intervals, a value stored 5 hours ago gives 18000 s, which is past the 14400
        // s refresh but within the 28800 s expire.
        long diffSeconds = Math.abs(now - lastUpdate) / 1000;

        // 缓存不存在或超过有效期
        if (TextUtils.isEmpty(cached) || diffSeconds > configPrefs.getExpireInterval()) {
            String requestKey = ConfigFetcher.requestAsync(context, configPrefs, now);
            // The enabled check skips building and decoding the message strings when logging is
            // off.
            if (AdLog.enabled) {
                AdLog.logInfo(
                        StringDecoder.configMap(new byte[]{}, 57),
                        StringDecoder2.timer(new byte[]{}, 107) + requestKey
                                + StringDecoder2.timer(new byte[]{}, 6) + lastUpdate
                                + StringDecoder.configMap(new byte[]{}, 63) + configPrefs.getExpireInterval()
                );
            }
            return requestKey;
        }

        // 缓存存在但超过刷新间隔，记录当前时间后仍返回缓存
        if (diffSeconds > configPrefs.getRefreshInterval()) {
            configPrefs.setLastUpdateTime(now);
            if (AdLog.enabled) {
                AdLog.logInfo(
                        StringDecoder2.timer(new byte[]{}, 17),
                        StringDecoder2.timer(new byte[]{}, 204) + cached
                                + StringDecoder2.timer(new byte[]{}, 192) + lastUpdate
                                + StringDecoder.configMap(new byte[]{}, 214) + configPrefs.getRefreshInterval()
                );
            }
            return cached;
        }

        // 缓存有效直接返回
        if (AdLog.enabled) {
            AdLog.logInfo(
                    StringDecoder2.timer(new byte[]{}, 232),
                    StringDecoder.configMap(new byte[]{}, 111) + cached
                            + StringDecoder2.timer(new byte[]{}, 134) + lastUpdate
                            + StringDecoder.configMap(new byte[]{}, 7) + configPrefs.getRefreshInterval()
            );
        }
        return cached;
    }
}
