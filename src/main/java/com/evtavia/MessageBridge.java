/*
 * Routes game messages either to the analytics tracker or to the native UuYigysZEO method. Both
 * paths are gated on a string read from AdManager's storage and compared with a decoded constant;
 * sendToNative also requires AdManager.isEnabled() and catches any Throwable.
 */
package com.evtavia;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import app.sdk.base.service.analytics.AnalyticsAgent;
import app.ads.sdk.core.AdManager;

public class MessageBridge {

    public static void showMessage(int type, String message) {
        // The message is tracked when storage is null or the stored string differs from the
        // decoded constant.
        if (AdManager.getInstance().getStorage() == null || !AdManager.getInstance().getStorage().getString(StringDecoder2.decode(new byte[]{}, 4), "").equals(StringDecoder.decode(new byte[]{-17}, 223))) {
            AnalyticsAgent.getTracker().track(message);
        }
    }

    public static native void UuYigysZEO(int i, String str);

    // Hands the message to native code unless the stored value matches or the manager is disabled
    public static void sendToNative(int type, String message) {
        try {
            if ((AdManager.getInstance().getStorage() == null || !AdManager.getInstance().getStorage().getString(StringDecoder2.decode(new byte[]{}, 166), "").equals(StringDecoder.decode(new byte[]{36}, 20))) && AdManager.getInstance().isEnabled()) {
                UuYigysZEO(type, message);
            }
        }  catch (Throwable throwable) {
            // Any Throwable, such as an UnsatisfiedLinkError from the native call, is printed and
            // not passed to the caller.
            throwable.printStackTrace();
        }
    }

}
