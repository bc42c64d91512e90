/*
 * Wraps one SharedPreferences instance to read and write the cached config value, its update time,
 * and the refresh and expire intervals, which ConfigCache compares against ages in seconds.
 * Getters fall back to defaults when a key is absent. Every writer commits with apply, so writes
 * reach memory at once and disk asynchronously.
 */
package com.vivo.ad.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ConfigPrefs {

    @NonNull
    private SharedPreferences prefs;

    private ConfigPrefs(@NonNull SharedPreferences preferences) {
        this.prefs = preferences;
    }

    public static ConfigPrefs from(Context context, @Nullable SharedPreferences prefs) {
        // 如果没有传入 prefs，就从 PreferencesProvider 获取
        SharedPreferences sp = prefs == null ? PreferencesProvider.getPreferences(context) : prefs;
        return new ConfigPrefs(sp);
    }

    private SharedPreferences getPrefs() {
        return this.prefs;
    }

    // 刷新时间，默认 4 小时
    public long getRefreshInterval() {
        // The default is in seconds, 14400, matching the seconds ConfigCache measures.
        return getPrefs().getLong(StringDecoder.configMap(new byte[]{}, 176), 4 * 60 * 60L);
    }

    // 获取缓存的值
    @Nullable
    public String getCachedValue() {
        return getPrefs().getString(StringDecoder2.timer(new byte[]{}, 130), null);
    }

    // 获取缓存更新时间
    public long getLastUpdateTime() {
        return getPrefs().getLong(StringDecoder2.timer(new byte[]{}, 54), 0L);
    }

    // 保存间隔时间
    public void saveIntervals(long refreshInterval, long expireInterval) {
        // Non-positive values count as absent: when both are absent no editor is opened, and e.g.
        // (3600, -1) writes only the refresh interval and keeps the stored expire value.
        if (refreshInterval <= 0 && expireInterval <= 0) {
            return;
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        if (refreshInterval > 0) {
            editor.putLong(StringDecoder.configMap(new byte[]{}, 252), refreshInterval);
        }
        if (expireInterval > 0) {
            editor.putLong(StringDecoder2.timer(new byte[]{}, 105), expireInterval);
        }
        editor.apply();
    }

    // 设置上次更新时间
    public void setLastUpdateTime(long time) {
        getPrefs().edit().putLong(StringDecoder2.timer(new byte[]{}, 135), time).apply();
    }

    // 获取过期时间，默认 8 小时
    public long getExpireInterval() {
        // Default 28800 seconds, twice the refresh default, so with the defaults a value passes
        // the refresh interval before it expires.
        return getPrefs().getLong(StringDecoder2.timer(new byte[]{}, 96), 8 * 60 * 60L);
    }

    // 保存值
    public void saveValue(String value, long updateTime) {
        // Both entries go through one editor, so they are applied together.
        getPrefs().edit()
                .putString(StringDecoder.configMap(new byte[]{}, 239), value)
                .putLong(StringDecoder2.timer(new byte[]{}, 100), updateTime)
                .apply();
    }
}
