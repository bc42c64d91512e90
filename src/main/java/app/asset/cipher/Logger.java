/*
 * A static logging facade whose many aliases differ only in priority. v is verbose. d, debug, log,
 * print, trace, save, write, TextHelper and the other log-prefixed debug names are debug. i, info
 * and logInfo are info, and w, warn and logWarning are warn. e, error and logError are error, each
 * with an overload that takes a Throwable. Every alias forwards to the shared android Logger
 * instance.
 */
package app.asset.cipher;

import android.util.Log;

/**
 * The app's static logger: each call hands its priority, tag and message to
 * {@link app.logging.core.output.android.Logger}.
 */
public final class Logger {

    private Logger() {
    }

    public static void v(String tag, String msg) {
        out(Log.VERBOSE, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        out(Log.DEBUG, tag, msg, null);
    }

    /**
     * Same priority as d; the alias adds nothing to the tag or message.
     */
    public static void debug(String tag, String msg) {
        out(Log.DEBUG, tag, msg, null);
    }

    public static void logDebug(String tag, String msg) {
        out(Log.DEBUG, tag, msg, null);
    }

    public static void log(String tag, String msg) {
        out(Log.DEBUG, tag, msg, null);
    }

    public static void logValue(String tag, String msg) {
        out(Log.DEBUG, tag, msg, null);
    }

    public static void logTask(String tag, String msg) {
        out(Log.DEBUG, tag, msg, null);
    }

    public static void logEvent(String tag, String msg) {
        out(Log.DEBUG, tag, msg, null);
    }

    public static void print(String tag, String msg) {
        out(Log.DEBUG, tag, msg, null);
    }

    public static void trace(String tag, String msg) {
        out(Log.DEBUG, tag, msg, null);
    }

    public static void save(String tag, String msg) {
        out(Log.DEBUG, tag, msg, null);
    }

    public static void write(String tag, String msg) {
        out(Log.DEBUG, tag, msg, null);
    }

    public static void TextHelper(String tag, String msg) {
        out(Log.DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        out(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        out(Log.INFO, tag, msg, null);
    }

    public static void logInfo(String tag, String msg) {
        out(Log.INFO, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        out(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        out(Log.WARN, tag, msg, null);
    }

    public static void logWarning(String tag, String msg) {
        out(Log.WARN, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        out(Log.ERROR, tag, msg, null);
    }

    /**
     * The Throwable overloads are the only callers that pass a non-null tr.
     */
    public static void e(String tag, String msg, Throwable tr) {
        out(Log.ERROR, tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        out(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable tr) {
        out(Log.ERROR, tag, msg, tr);
    }

    public static void logError(String tag, String msg) {
        out(Log.ERROR, tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        out(Log.ERROR, tag, msg, tr);
    }

    // Kept one frame deep, so that AndroidLogger's caller lookup lands on the code that logged.
    private static void out(int priority, String tag, String msg, Throwable tr) {
        // Every public method calls out directly and never calls another alias, so the depth from
        // the logging code to this line is the same for every entry point.
        app.logging.core.output.android.Logger.getInstance().log(priority, tag, msg, tr);
    }
}
