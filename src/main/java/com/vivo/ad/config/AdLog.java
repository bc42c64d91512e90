/*
 * Routes this package's logging to Android's Log, emitting info and error lines only while the
 * shared enabled flag is set, with a fixed decoded prefix added to each tag.
 */
package com.vivo.ad.config;

import android.util.Log;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class AdLog {

    public static boolean enabled = false;

    public static void logInfo(String tag, String message) {
        if (enabled) {
            Log.i(StringDecoder2.timer(new byte[]{}, 100) + tag, message);
        }
    }

    public static void logError(String tag, String message, Throwable throwable) {
        if (enabled) {
            Log.e(StringDecoder.configMap(new byte[]{}, 149) + tag, message, throwable);
        }
    }
}
