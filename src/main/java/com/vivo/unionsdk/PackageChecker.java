/*
 * A singleton wrapper over one private preferences file that stores both named boolean flags and
 * fixed keys for the channel, device id, request time and state. The three static factories all
 * return the same instance, built from the application context of whichever context arrives first.
 * Flags share the file's key space with the fixed keys, so a flag with the same name as one of
 * them would overwrite it, or reading it would throw ClassCastException on the type mismatch.
 */
package com.vivo.unionsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The union SDK's saved state: package flags from the remote config, the channel, the device id,
 * the time of the last config request and the channel state.
 */
public final class PackageChecker {

    private static final String PREFS = "union_sdk_state";
    private static final String KEY_LAST_REQUEST = "last_request_time";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_STATE = "channel_state";
    /**
     * This class only reads this key and never writes it, so getUserInfo returns null until
     * something else stores it.
     */
    private static final String KEY_USER_INFO = "user_info";

    private static PackageChecker instance;

    private final SharedPreferences prefs;

    private PackageChecker(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized PackageChecker getInstance(Context context) {
        if (instance == null) {
            instance = new PackageChecker(context);
        }
        return instance;
    }

    public static PackageChecker get(Context context) {
        return getInstance(context);
    }

    public static PackageChecker forActivity(Activity activity) {
        return getInstance(activity);
    }

    /**
     * A flag missing from the file reads as false; isInstalled lets the caller choose that default
     * instead.
     */
    public boolean check(String name) {
        return prefs.getBoolean(name, false);
    }

    public boolean isInstalled(String name, boolean defaultValue) {
        return prefs.getBoolean(name, defaultValue);
    }

    public void update(String name, boolean value) {
        prefs.edit().putBoolean(name, value).apply();
    }

    public String getUserInfo() {
        return prefs.getString(KEY_USER_INFO, null);
    }

    public long getLastRequestTime() {
        // Returns 0 when no time has been saved, so the current time minus this value equals the
        // whole current time.
        return prefs.getLong(KEY_LAST_REQUEST, 0L);
    }

    public void setLastRequestTime(long time) {
        prefs.edit().putLong(KEY_LAST_REQUEST, time).apply();
    }

    public String getStoredDeviceId() {
        return prefs.getString(KEY_DEVICE_ID, null);
    }

    public void saveDeviceId(String deviceId) {
        prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
    }

    public String getChannel() {
        return prefs.getString(KEY_CHANNEL, null);
    }

    public void saveChannel(String channel) {
        prefs.edit().putString(KEY_CHANNEL, channel).apply();
    }

    public int getState() {
        // Returns 0 when no state has been saved.
        return prefs.getInt(KEY_STATE, 0);
    }

    public void setState(int state) {
        prefs.edit().putInt(KEY_STATE, state).apply();
    }
}
