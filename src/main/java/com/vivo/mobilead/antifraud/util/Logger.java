/*
 * Gates Android log output behind a static enabled flag and a minimum priority, which start as
 * false and Log.WARN and are changed only through private setters. Each level method checks both,
 * then builds its text with formatMessage, which flattens String[] arguments through joinStrings,
 * applies String.format and prefixes the current thread id.
 */
package com.vivo.mobilead.antifraud.util;

import android.util.Log;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public final class Logger {

    public static String TAG = StringUtils2.decodeHexString(StringDecoder.decode(new byte[]{}, 193));
    private static boolean enabled = false;
    // lowest android.util.Log priority that gets printed
    private static int level = Log.WARN;

    private static void setEnabled(boolean e) {
        enabled = e;
    }

    private static void setLevel(int l) {
        level = l;
    }

    /**
     * String[] entries are replaced inside args itself, so a caller that passes an existing
     * Object[] as the varargs sees its array changed.
     */
    private static String formatMessage(String format, Object... args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String[]) {
                args[i] = joinStrings((String[]) args[i]);
            }
        }
        // Throws IllegalFormatException when the format's specifiers do not match args.
        String message = String.format(format, args);
        return new StringBuilder(StringDecoder.decode(new byte[]{}, 238)).append(Thread.currentThread().getId())
                .append(StringDecoder.decode(new byte[]{}, 192))
                .append(message).toString();
    }

    private static String joinStrings(String[] strings) {
        if (strings.length == 0) {
            return StringDecoder2.decode(new byte[]{}, 235);
        }
        StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[]{}, 182));
        // With one element the loop is skipped, so only that element sits between the decoded
        // prefix and suffix, with no separator.
        int lastStringIndex = strings.length - 1;
        for (int i = 0; i < lastStringIndex; i++) {
            sb.append(strings[i]);
            sb.append(StringDecoder.decode(new byte[]{}, 73));
        }
        sb.append(strings[lastStringIndex]);
        sb.append(StringDecoder.decode(new byte[]{}, 59));
        return sb.toString();
    }

    public static void error(String tag, String format, Object... args) {
        // Android priorities rise from VERBOSE (2) to ERROR (6); with the default level WARN (5),
        // error and warn print while info, debug and verbose stay silent.
        if (enabled && level <= Log.ERROR) {
            Log.e(tag, formatMessage(format, args));
        }
    }

    public static void warn(String tag, String format, Object... args) {
        if (enabled && level <= Log.WARN) {
            Log.w(tag, formatMessage(format, args));
        }
    }

    public static void info(String tag, String format, Object... args) {
        if (enabled && level <= Log.INFO) {
            Log.i(tag, formatMessage(format, args));
        }
    }

    public static void debug(String tag, String format, Object... args) {
        if (enabled && level <= Log.DEBUG) {
            Log.d(tag, formatMessage(format, args));
        }
    }

    private static void verbose(String tag, String format, Object... args) {
        if (enabled && level <= Log.VERBOSE) {
            Log.v(tag, formatMessage(format, args));
        }
    }

    // logs regardless of the enabled flag
    private static void errorAtLevel(String tag, String format, Object... args) {
        if (level <= Log.ERROR) {
            Log.e(tag, formatMessage(format, args));
        }
    }

    public static void printTrace(Throwable tr) {
        if (enabled) {
            // A null tr throws NullPointerException only while logging is enabled.
            tr.printStackTrace();
        }
    }

}
