/*
 * Lazily opens one private SharedPreferences file and shares it process-wide; double-checked
 * locking on a volatile field creates it only once, and any context passed after the first is
 * ignored.
 */
package com.vivo.ad.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class PreferencesProvider {
    private static volatile SharedPreferences cachedPrefs;

    @NonNull
    public static SharedPreferences getPreferences(Context context) {
        if (cachedPrefs == null) {
            synchronized (PreferencesProvider.class) { 
                if (cachedPrefs == null) {
                    cachedPrefs = context.getSharedPreferences(StringDecoder.configMap(new byte[]{}, 182), Context.MODE_PRIVATE);
                }
            }
        }
        return cachedPrefs;
    }
}
