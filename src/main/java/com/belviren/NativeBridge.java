/*
 * Declares native entry points and holds one static listener that receives events made of a
 * message, an error code and a subcode; reportEvent forwards each event to the listener last
 * passed to setListener, and writes an error-level log entry instead when none is set.
 */
package com.belviren;

import android.util.Log;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class NativeBridge {

    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;

    public static native void dIzEYZ(int i, String str, String str2, float f, int i2);

    public static native void WEqKg();

    public static native void ILAgRIdgRgOejk(int i, int i2);

    public static native void EXdSfxcfPKdmGGw(int i);

    public static native void KNZbELLiYrrCJojGien(String str, String str2);

    /**
     * Only one listener is kept, so each setListener call replaces the previous one, and passing
     * null sends later events to the log.
     */
    private static Listener listener;

    public interface Listener {
        void onEvent(String message, int errorCode, int subCode);
    }

    public static void setListener(Listener l) {
        listener = l;
    }

    public static void reportEvent(String message, int errorCode, int subCode) {
        if (listener != null) {
            listener.onEvent(message, errorCode, subCode);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 174));
        }
    }

}
