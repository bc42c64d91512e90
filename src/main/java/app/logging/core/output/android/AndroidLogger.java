/*
 * Writes records to the Android system log, dropping those that pass no filter and, when this
 * logger's own tag is loggable, prefixing the caller's class, method and line. The tag whitelist
 * is static, so tags added through addTags apply to every instance.
 */
package app.logging.core.output.android;

import android.util.Log;

import java.util.HashMap;
import java.util.List;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class AndroidLogger implements LogSink {

    /**
     * Used as a set: only keys are looked up, values are always empty.
     */
    public static HashMap<String, String> allowedTags = new HashMap<>();
    public boolean debug;
    public String tagPrefix;
    public String tag;

    public AndroidLogger() {
        // With debug on, every record passes the filter in log, whatever its tag.
        debug = true;
        tagPrefix = StringDecoder2.decode(new byte[]{}, 24);
        tag = StringDecoder2.decode(new byte[]{}, 9);
    }

    /**
     * Null or empty lists are ignored; duplicate tags overwrite the same key.
     */
    public static void addTags(List<String> tags) {
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                allowedTags.put(tags.get(i), "");
            }
        }
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public void log(int priority, String tag, String msg, Throwable tr) {
        boolean isTagLoggable = Log.isLoggable(this.tag, priority);
        boolean isRegularLoggable = Log.isLoggable(tag, priority);
        // A record is dropped only when all gates fail: tag not whitelisted, debug off, and
        // neither this logger's tag nor the caller's tag loggable at this priority.
        if (null != allowedTags && !allowedTags.containsKey(tag) && !debug && !isTagLoggable && !isRegularLoggable) {
            return;
        }
        String logMsg = msg;
        if (isTagLoggable) {
            // Prefix the message with the calling class, method and line.
            StackTraceElement caller = Thread.currentThread().getStackTrace()[5];
            String callerClassName = caller.getClassName();
            String callerMethodName = caller.getMethodName();
            int callerLineNumber = caller.getLineNumber();
            // Keeps only the text after the last separator, shortening the class name.
            callerClassName = callerClassName.substring(callerClassName.lastIndexOf(StringDecoder.decode(new byte[]{11}, 37)) + 1);
            logMsg = callerClassName + StringDecoder.decode(new byte[]{96}, 63) + callerMethodName + StringDecoder.decode(new byte[]{-21}, 180) + callerLineNumber + StringDecoder.decode(new byte[]{-93}, 131) + msg;
        }
        // The prefix is added after the whitelist check, so whitelisted tags match without it.
        tag = tagPrefix + tag;
        switch (priority) {
            case Log.INFO:
                Log.i(tag, logMsg, tr);
                break;
            case Log.DEBUG:
                Log.d(tag, logMsg, tr);
                break;
            case Log.WARN:
                Log.w(tag, logMsg, tr);
                break;
            case Log.ERROR:
                Log.e(tag, logMsg, tr);
                break;
            case Log.VERBOSE:
                Log.v(tag, logMsg, tr);
                break;
            // Unknown priorities log at info level and omit the throwable.
            default:
                Log.i(tag, logMsg);
                break;
        }

    }

}
