package com.reyun.tracking.sdk;

import android.content.Context;

import com.reyun.tracking.utils.IAttributionQueryListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the attribution/tracking SDK (it can't be had): it records each call it is given.
 * Its server can't be reached, so it has no device id, and an attribution query, asked once the
 * SDK is initialised, fails with an empty answer.
 */
public final class Tracking {

    public static final List<String> calls = new ArrayList<>();
    private static final int ERROR_NETWORK = -1;

    private static boolean initialized;
    private static IAttributionQueryListener attributionListener;

    private Tracking() {
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channel) {
        calls.add("initWithKeyAndChannelId " + appKey + " " + channel);
        initialized = true;
        answerAttribution();
    }

    public static void setAttributionQueryListener(IAttributionQueryListener listener) {
        attributionListener = listener;
        answerAttribution();
    }

    private static void answerAttribution() {
        if (initialized && attributionListener != null) {
            IAttributionQueryListener listener = attributionListener;
            attributionListener = null;
            listener.onComplete(ERROR_NETWORK, "");
        }
    }

    public static void setDebugMode(boolean debug) {
        calls.add("setDebugMode " + debug);
    }

    /**
     * The real SDK sends events and payments to its tracking server; here each call only adds a
     * line to calls, and nothing leaves the device.
     */
    public static void setEvent(String event, Map<String, String> params) {
        calls.add("setEvent " + event + " " + params);
    }

    public static void setPayment(String transactionId, String paymentType, String currency, float amount) {
        calls.add("setPayment " + transactionId + " " + paymentType + " " + currency + " " + amount);
    }

    public static void setRegisterWithAccountID(String accountId) {
        calls.add("setRegisterWithAccountID " + accountId);
    }

    /** No server has given this device an id. */
    public static String getDeviceId() {
        return null;
    }

    public static void exitSdk() {
        calls.add("exitSdk");
        initialized = false;
    }
}
