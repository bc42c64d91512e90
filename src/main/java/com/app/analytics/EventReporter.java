/*
 * Forwards analytics events from the EventBridge contract to the shared AnalyticsAgent instance. A
 * single string parameter is put into a map keyed by the event name before it reaches trackEvent.
 * User properties take the same path as events with no parameters. Lifecycle, revenue and amount
 * hooks accept calls but do nothing.
 */
package com.app.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

import sdk.core.core.analytics.common.AnalyticsAgent;
import app.sync.poll.EventBridge;

public class EventReporter extends EventBridge {

    @Override
    public void sendEvent(Context context, String eventName, String param) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // A null or empty param leaves the map empty, so the event is tracked without values.
            if (!TextUtils.isEmpty(param)) {
                params.put(eventName, param);
            }
            sendEventParams(context, eventName, params);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void sendEventParams(Context context, String eventName, HashMap<String, String> params) {
        // Copies params into an Object-valued map; a null map makes this constructor throw, which
        // sendEvent catches.
        AnalyticsAgent.getInstance().trackEvent(eventName, new HashMap<String, Object>(params));
    }

    @Override
    public void setUserProperty(Context context, String eventName) {
        sendEvent(context, eventName, "");
    }

    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onActivityPausedBase(Activity activity) {
    }

    @Override
    public void recordRevenue(double v, String currency, int item, double revenue, int source) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public boolean isEnabled(Context context) {
        return true;
    }

    @Override
    public void recordAmount(double aDouble, double v, int value) {
    }

    @Override
    public void initActivity(Activity activity) {
    }
}
