/*
 * Thin wrappers over android.util.Log that add a fixed prefix to every tag and return Log's
 * result, which is the number of bytes written.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import stringguard.runtime.core.codec.impl.StringTable;

public final class LogUtil {
    /**
     * A new builder is created for each call, so there is no shared state between threads.
     */
    private static String addTagPrefix(String tag) {
        return new StringBuilder(StringTable.decode(new byte[]{}, 98)).append(tag).toString();
    }

    public static int error(String tag, String msg) {
        return Log.e(addTagPrefix(tag), msg);
    }

    public static int info(String tag, String msg) {
        return Log.i(addTagPrefix(tag), msg);
    }

    public static int errorWithCause(String tag, String msg, Throwable cause) {
        return Log.e(addTagPrefix(tag), msg, cause);
    }
}
