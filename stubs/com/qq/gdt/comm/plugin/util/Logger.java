package com.qq.gdt.comm.plugin.util;

import android.util.Log;

/**
 * Stand-in for the GDT plug-in's logger (outside code that can't be had): it writes to the Android
 * log under one tag, formatting the message with its arguments when there are any.
 */
public final class Logger {

    private static final String TAG = "GDT";

    private Logger() {
    }

    private static String format(String message, Object... args) {
        if (args == null || args.length == 0 || message == null) {
            return String.valueOf(message);
        }
        try {
            return String.format(message, args);
        } catch (RuntimeException e) {
            return message;
        }
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void log(String tag, String message) {
        Log.d(TAG, tag + " " + message);
    }

    public static void log(String tag, String message, Object... args) {
        Log.d(TAG, tag + " " + format(message, args));
    }

    public static void log(String message, Throwable t) {
        Log.d(TAG, String.valueOf(message), t);
    }

    public static void logFormat(String message, Object... args) {
        log(message, args);
    }

    public static void logFormat(String tag, String message, Object... args) {
        log(tag, message, args);
    }

    public static void logError(String message, Throwable t) {
        Log.e(TAG, String.valueOf(message), t);
    }

    public static void logError(String tag, String message, Throwable t) {
        Log.e(TAG, tag + " " + message, t);
    }

    public static void logTagged(String tag, String message, Object... args) {
        log(tag, message, args);
    }

    public static void logWithTag(String tag, String message) {
        log(tag, message);
    }

    public static void logMessage(String tag, String message) {
        log(tag, message);
    }

    public static void logValue(String tag, String message) {
        log(tag, message);
    }

    public static void print(String message) {
        log(message);
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void debug(String message, Object... args) {
        log(message, args);
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void debug(String message, Throwable t) {
        log(message, t);
    }

    public static void debug(String tag, String message, Object... args) {
        log(tag, message, args);
    }

    public static void debug(String tag, String message, Throwable t) {
        Log.d(TAG, tag + " " + message, t);
    }

    public static void debugWithTag(String tag, String message, Object... args) {
        log(tag, message, args);
    }

    public static void error(String message, Throwable t) {
        logError(message, t);
    }

    public static void error(String tag, String message) {
        Log.e(TAG, tag + " " + message);
    }

    /** A request or other object, as a log line shows it. */
    public static String describe(Object value) {
        return String.valueOf(value);
    }
}
