package com.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import app.ads.sdk.core.AdManager;
import app.asset.cipher.DeviceUtils;
import app.asset.cipher.KeyValueStore;

/**
 * Facts about this device and this app build, read where Android keeps them.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    private static Context context() {
        return AdManager.getInstance().getContext();
    }

    /** A setting the app stored under the key, or the default when none is stored. */
    public static String getSafeSetting(String key, String defaultValue) {
        String value = KeyValueStore.getString(key, "");
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static String getAppVersion() {
        try {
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
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
