/*
 * Wraps android.util.Log under a fixed tag. getLogger makes a new instance on every call. v, d and
 * e log at verbose, debug and error level.
 */
package celb.utils;

import android.util.Log;

/** A logger under a tag. */
public final class MyLogger {

    private final String tag;

    private MyLogger(String tag) {
        this.tag = tag;
    }

    public static MyLogger getLogger(String tag) {
        return new MyLogger(tag);
    }

    public void v(String message) {
        Log.v(tag, message);
    }

    public void d(String message) {
        Log.d(tag, message);
    }

    public void e(String message) {
        Log.e(tag, message);
    }
}
