/*
 * Declares JNI entry points backed by a native library, plus one Java method, wpHSk, that passes
 * log lines to a single static listener. setLogListener replaces that listener. When none is set,
 * wpHSk writes a fixed error entry to Logcat instead.
 */
package com.jalrarix;

import android.util.Log;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class xsdlll {
    /**
     * Holds a single listener; setting another replaces it, and setting null clears it.
     */
    private static LogListener logListener;

    /**
     * Calling any native method before its library is loaded throws UnsatisfiedLinkError.
     */
    public static native void BRgJUAh();

    public static native void FIDPxbgW(int code, String text, int extra);

    public static native void GqswFlDbDbqOuf(String text);

    public static native void IIXZXAPxEbzMdtqGO();

    public static native void IYgIjotolUSPfnvGkC(String key, int index, float value);

    public static native void MVPRyr(int value);

    public static native void NjkMrPhot();

    public static native void ObMV(String key, int index, float value);

    public static native void TwzCiLxvm(String key, float value);

    public static native void XoUyBzsJFR();

    public static native void ZEqmZA(String key, String name, float value);

    public static native void efIWiwQmdJftX();

    public static native void gkZnzjoRxRqtDMZeTl(String first, String second, String third, String fourth);

    public static native void iFdVWenofKhxRzFSEnX(String text);

    public static native void jAmsuHcdJI(String key, String value);

    public static native void plGlnnXpHkbmDIyLc(String key, int index, float value);

    public static native void sHdDSC(String key, String name, float value);

    public static native void sxpPKTNml(String first, String second, String third, String fourth);

    public static native void tJSyfnXrYXcFls();

    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }


    // Forwards a log line to the registered listener.
    public static void wpHSk(int level, String tag, String message) {
        // The field is copied to a local, so the null check and the call use the same reference
        // even if setLogListener runs on another thread.
        LogListener listener = logListener;
        if (listener != null) {
            listener.onLog(level, tag, message);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 198));
        }
    }


    public interface LogListener {
        void onLog(int level, String tag, String message);
    }
}
