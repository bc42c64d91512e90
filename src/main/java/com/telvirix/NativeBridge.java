/*
 * Declares two static methods implemented in native code; the class cannot be instantiated.
 */
package com.telvirix;

public final class NativeBridge {
    private NativeBridge() {
    }

    // 以下方法由 native 层实现
    public static native void lmhvfBvSnPqoBdd();

    public static native void 欚襵欚聰欚(int sdkVersion, int tbIndex, int autoConvert, String reTag);
}
