/*
 * Reads a device property and a secure-settings integer, but only after a reflective support check
 * passes. The support result and the property are each cached in static fields once computed, so
 * later calls skip reflection. An unsupported device caches an empty property and gets -1 from
 * getSecureSettingInt.
 */
package com.qq.gdt.comm.plugin.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import java.lang.reflect.Method;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class SystemPropertyHelper {
    private static Boolean supportedCache = null;
    private static String cachedProperty = null;

    public static String getDeviceProperty() {
        // An empty string is non-null, so the unsupported case is cached too and never rechecked.
        if (cachedProperty == null) {
            if (!isSupportedDevice()) {
                cachedProperty = "";
            } else {
                cachedProperty = getPropertyOrDefault(StringDecoder2.decode(new byte[]{}, 42), StringDecoder2.decode(new byte[]{}, 199));
            }
        }
        return cachedProperty;
    }

    // Looks the value up by reflection; falls back to defaultValue on any failure
    private static String getPropertyOrDefault(String name, String defaultValue) {
        if (TextUtils.isEmpty(name)) {
            return defaultValue;
        }

        String value = defaultValue;
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, 203));
            Method method = clazz.getDeclaredMethod(StringDecoder.decode(new byte[]{}, 15), String.class);
            // If the call returns null, null is returned instead of the default. An exception at
            // any step leaves the default in place.
            value = (String) method.invoke(clazz, name);
            Logger.log(StringDecoder2.decode(new byte[]{}, 42) + value, new Object[0]);
        } catch (Throwable throwable) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 32) + throwable.getMessage());
        }
        return value;
    }

    public static int getSecureSettingInt() {
        if (isSupportedDevice()) {
            // Returns -1 when the setting is absent, the same value used for unsupported devices,
            // so callers cannot tell those two cases apart.
            return Settings.Secure.getInt(GDTADManager.getInstance().getAppContext().getContentResolver(), StringDecoder.decode(new byte[]{}, 240), -1);
        }
        return -1;
    }

    // The reflective check runs once; its result is cached
    public static boolean isSupportedDevice() {
        if (supportedCache == null) {
            try {
                Class<?> rpClazz = Class.forName(StringDecoder.decode(new byte[]{}, 246));
                Method isSupportedMethod = rpClazz.getMethod(StringDecoder.decode(new byte[]{}, 210));
                isSupportedMethod.setAccessible(true);
                // Support holds only when the call returns an object equal to the expected string,
                // so a null return gives false. Any exception also caches false for the rest of
                // the process.
                supportedCache = StringDecoder.decode(new byte[]{}, 71)
                        .equals(isSupportedMethod.invoke(rpClazz));
            } catch (Exception exception) {
                supportedCache = false;
            }
        }
        return supportedCache;
    }
}
