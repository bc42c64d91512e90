/*
 * Reads device and app facts from Android services (package info, settings id, Wi-Fi, audio,
 * battery) and keeps a set of app values in KeyValueStore under fixed keys. Most calls take their
 * context from AdManager, so AdManager must be initialized first. The store opener prefers the
 * Activity given to initialize. startDelayedCheck copies the manifest channel into the stored
 * channel after a delay, unless a channel is stored by then.
 */
package com.device;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.ads.sdk.core.AdManager;
import app.asset.cipher.DeviceUtils;
import app.asset.cipher.KeyValueStore;
import app.asset.cipher.MainHandler;

/**
 * Facts about this device and this app build, read where Android keeps them, and the stored
 * values that override them.
 */
public final class DeviceInfo {

    private static final String KEY_CHANNEL = "stored_channel";
    private static final String KEY_VALUE = "stored_value";
    private static final String KEY_CODE = "stored_code";
    private static final String KEY_STRING = "stored_string";
    private static final String KEY_DEVICE_ID = "stored_device_id";
    private static final String KEY_JSON = "stored_json";
    /**
     * The wait in startDelayedCheck is 3000 ms. A channel stored before it ends is kept.
     */
    private static final long CHECK_DELAY_MILLIS = 3000L;

    /**
     * Held statically from initialize on. While it is null, tryOpenInApp falls back to the
     * AdManager context.
     */
    private static Activity activity;

    private DeviceInfo() {
    }

    /** Milliseconds since the device started, sleep included. */
    public static long getElapsedRealtime() {
        return android.os.SystemClock.elapsedRealtime();
    }

    /** The Activity that the store and web pages open from. */
    public static void initialize(Activity activity) {
        DeviceInfo.activity = activity;
    }

    /** Opens the app's page in the device's app store; false when no store can show it. */
    public static boolean tryOpenInApp(String packageName) {
        // The market details URI is the standard form for an app's store page. open returns false
        // when no app on the device handles it.
        return open(Uri.parse("market://details?id=" + packageName), activity != null ? activity : context());
    }

    /** Opens the web page; false when nothing can show it. */
    public static boolean openUrl(String url) {
        // A null or empty url returns false at once, without building an Intent.
        return !TextUtils.isEmpty(url) && open(Uri.parse(url), context());
    }

    private static boolean open(Uri uri, Context from) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            from.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static Context context() {
        return AdManager.getInstance().getContext();
    }

    /** A setting the app stored under the key, or the default when none is stored. */
    public static String getSafeSetting(String key, String defaultValue) {
        // An empty stored string counts as unset, so the default is returned both for a missing
        // key and for a stored "".
        String value = KeyValueStore.getString(key, "");
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static String getAppVersion() {
        try {
            // The result can still be null when the package has no versionName. "" is returned
            // only when the lookup fails.
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppLabel() {
        return String.valueOf(context().getApplicationInfo().loadLabel(context().getPackageManager()));
    }

    /** The channel the app was built for: the manifest's "channel" meta-data. */
    public static String getChannel() {
        String channel = DeviceUtils.getMetaData(context(), "channel");
        return channel != null ? channel : "";
    }

    public static String getSettingsId() {
        // A null id becomes "", so getHashedId always has input to hash.
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /** The settings id as an MD5 hex string. */
    public static String getHashedId() {
        try {
            // getBytes uses the platform default charset. BigInteger with signum 1 reads the 16
            // digest bytes as unsigned, and %032x pads with leading zeros, so a digest starting
            // with byte 0x0a still gives 32 hex digits beginning "0a".
            byte[] digest = MessageDigest.getInstance("MD5").digest(getSettingsId().getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String getWifiSsid() {
        WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
        // The SSID is returned as Android reports it, which may be quoted. A missing service or
        // connection gives "".
        return info != null ? info.getSSID() : "";
    }

    public static int getMusicVolume() {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        // The level is in the music stream's own steps, not a percent. It is 0 when the audio
        // service is missing.
        return audio != null ? audio.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    /** The battery charge in percent, as the battery service reports it. */
    public static int getBatteryLevel() {
        // BATTERY_PROPERTY_CAPACITY exists from Lollipop on, so older systems read the battery
        // broadcast instead. A missing battery service gives -1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return getBatteryLevel2();
        }
        BatteryManager battery = (BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        return battery != null ? battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) : -1;
    }

    /** The battery charge in percent, from the last battery broadcast. */
    public static int getBatteryLevel2() {
        // Registering a null receiver for ACTION_BATTERY_CHANGED only returns the last sticky
        // broadcast; nothing stays subscribed.
        Intent status = context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (status == null) {
            return -1;
        }
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // The level is scaled to percent with integer division, so level 45 of scale 50 gives 90.
        // A missing level, or a scale of 0 or less, gives -1 instead of a division by zero.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    public static void storeChannel(String channel) {
        KeyValueStore.putString(KEY_CHANNEL, channel);
    }

    public static String getStoredChannel() {
        return KeyValueStore.getString(KEY_CHANNEL, "");
    }

    public static void storeValue(String value) {
        KeyValueStore.putString(KEY_VALUE, value);
    }

    public static String getStoredValue() {
        return KeyValueStore.getString(KEY_VALUE, "");
    }

    public static void saveInt(int code) {
        KeyValueStore.putInt(KEY_CODE, code);
    }

    public static int getStoredCode() {
        // Returns 0 when no code has been saved.
        return KeyValueStore.getInt(KEY_CODE, 0);
    }

    public static void saveString(String value) {
        KeyValueStore.putString(KEY_STRING, value);
    }

    /**
     * The setters from here to setSystemProp each write one fixed key. Whatever reads those values
     * must use the same literal key strings.
     */
    public static void saveKeyValue(String value) {
        KeyValueStore.putString("stored_app_id", value);
    }

    public static void saveValue(String value) {
        KeyValueStore.putString("stored_ad_app_id", value);
    }

    public static void setVendorName(String value) {
        KeyValueStore.putString("stored_ad_unit_id", value);
    }

    public static void setBrand(String value) {
        KeyValueStore.putString("stored_brand", value);
    }

    public static void setRomVersion(String value) {
        KeyValueStore.putString("stored_entry", value);
    }

    public static void saveConfigValue(String value) {
        KeyValueStore.putString("stored_config", value);
    }

    public static void setSystemProp(String value) {
        KeyValueStore.putString("stored_system_prop", value);
    }

    public static String getStoredString3() {
        return KeyValueStore.getString(KEY_STRING, "");
    }

    public static String getStoredDeviceId() {
        return KeyValueStore.getString(KEY_DEVICE_ID, "");
    }

    /** Adds an entry to the stored JSON object of device facts. */
    public static void putJsonEntry(String key, String value) {
        try {
            // This is a read-modify-write of the whole object. A missing entry starts from "{}",
            // and a key already present has its value replaced.
            JSONObject json = new JSONObject(KeyValueStore.getString(KEY_JSON, "{}"));
            json.put(key, value);
            KeyValueStore.putString(KEY_JSON, json.toString());
        } catch (JSONException e) {
            // Stored text that is not a JSON object is replaced by an empty object. This call's
            // entry is then not stored either, and later calls start fresh.
            KeyValueStore.putString(KEY_JSON, "{}");
        }
    }

    /** A little later, stores the build's channel when no channel has been stored. */
    public static void startDelayedCheck() {
        // The runnable runs later through MainHandler. It reads the stored channel only when it
        // runs, so a channel stored after this call but before the delay ends is left alone.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(getStoredChannel())) {
                    storeChannel(getChannel());
                }
            }
        }, CHECK_DELAY_MILLIS);
    }
}
