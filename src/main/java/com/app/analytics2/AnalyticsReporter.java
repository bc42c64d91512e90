/*
 * Forwards app analytics events to the Umeng SDK, mapping a caller's event type and parameter map
 * to Umeng event calls with device identifiers attached, and passes purchase records to
 * UMGameAgent. Only sendEventParams, the two payment methods and isEnabled do work; the other
 * EventBridge callbacks are empty. isEnabled initializes the analytics library through
 * UmengReporter and must run before events are sent if the SDK needs setup first.
 */
package com.app.analytics2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import app.analytics.UmengReporter;
import app.asset.cipher.Logger;
import app.sync.poll.EventBridge;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class AnalyticsReporter extends EventBridge {
    private static final String NO_VALUE = null;

    /**
     * The lifecycle, user-property and plain sendEvent callbacks below are deliberately no-ops, so
     * these calls have no effect here.
     */
    @Override
    public void initActivity(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setUserProperty(Context context, String value) {
    }

    @Override
    public void onActivityPausedBase(Activity activity) {
    }

    @Override
    public void sendEvent(Context context, String type, String key) {
    }

    @Override
    public void sendEventParams(Context context, String type, HashMap<String, String> params) {
        Logger.log(StringDecoder.productCounts(new byte[]{}, 16), StringDecoder2.productCounts(new byte[]{}, 40) + type);

        HashMap<String, Object> numbers = new HashMap<>();
        String name = "";

        // Maps the incoming type to an event name through six fixed pairs; any other type leaves
        // name empty, which later selects the fallback path that sends the raw type.
        if (type.equals(StringDecoder2.productCounts(new byte[]{}, 98))) {
            name = StringDecoder.productCounts(new byte[]{}, 68);
        } else if (type.equals(StringDecoder2.productCounts(new byte[]{}, 140))) {
            name = StringDecoder.productCounts(new byte[]{}, 55);
        } else if (type.equals(StringDecoder2.productCounts(new byte[]{}, 71))) {
            name = StringDecoder.productCounts(new byte[]{}, 255);
        } else if (type.equals(StringDecoder2.productCounts(new byte[]{}, 218))) {
            name = StringDecoder.productCounts(new byte[]{}, 47);
        } else if (type.equals(StringDecoder.productCounts(new byte[]{}, 229))) {
            name = StringDecoder.productCounts(new byte[]{}, 63);
        } else if (type.equals(StringDecoder2.productCounts(new byte[]{}, 244))) {
            name = StringDecoder.productCounts(new byte[]{}, 100);
        } else {
            name = "";
        }


        // Copies every parameter except one excluded key into numbers, so the Umeng payload never
        // carries that key.
        for (String key : params.keySet()) {
            if (!StringDecoder2.productCounts(new byte[]{}, 26).equals(key)) {
                String val = params.get(key);
                // Values of matching keys are sent as integers when they parse as one
                if (key.contains(StringDecoder.productCounts(new byte[]{}, 139))) {
                    boolean isInt = false;
                    if (!TextUtils.isEmpty(val)) {
                        try {
                            // Integer.valueOf throws for text such as "12a" or out-of-range values
                            // such as "3000000000"; the exception is swallowed and the original
                            // string is stored instead, while "42" is stored as the Integer 42.
                            numbers.put(key, Integer.valueOf(val));
                            isInt = true;
                        } catch (Exception e) {
                        }
                    }
                    if (!isInt) {
                        numbers.put(key, val);
                    }
                } else {
                    numbers.put(key, val);
                }
            }

        }

        // Device fields are put after the parameters, so they overwrite any caller parameter that
        // uses the same key.
        numbers.put(StringDecoder.productCounts(new byte[]{}, 102), DeviceInfo.getAppVersion());
        numbers.put(StringDecoder2.productCounts(new byte[]{}, 35), DeviceInfo.getSettingsId());
        numbers.put(StringDecoder.productCounts(new byte[]{}, 69), DeviceInfo.getHashedId());
        // The stored device ID and stored value are added only when non-empty, so missing values
        // are omitted rather than sent blank.
        if (!TextUtils.isEmpty(DeviceInfo.getStoredDeviceId())) {
            numbers.put(StringDecoder2.productCounts(new byte[]{}, 164), DeviceInfo.getStoredDeviceId());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredValue())) {
            numbers.put(StringDecoder.productCounts(new byte[]{}, 98), DeviceInfo.getStoredValue());
        }

        Logger.log(StringDecoder2.productCounts(new byte[]{}, 94), StringDecoder.productCounts(new byte[]{}, 192) + type + StringDecoder.productCounts(new byte[]{}, 71) + name + StringDecoder2.productCounts(new byte[]{}, 244) + numbers.toString());


        // The same filtered map is reused for every onEventObject call below, so all events from
        // one call share identical attributes.
        HashMap filteredNumbers = UmengReporter.buildExtraParams(numbers);

        if (name.length() > 0) {

            // For three of the types an extra event is sent in addition to the one below, so those
            // types produce two Umeng events per call.
            if (type.equals(StringDecoder.productCounts(new byte[]{}, 136)) ||
                    type.equals(StringDecoder2.productCounts(new byte[]{}, 8)) ||
                    type.equals(StringDecoder.productCounts(new byte[]{}, 132))) {
                // The event ID is built by concatenation; if the looked-up parameter is absent,
                // Java string concatenation inserts the text "null" into the ID.
                MobclickAgent.onEventObject(context,
                        StringDecoder2.productCounts(new byte[]{}, 89) + params.get(StringDecoder2.productCounts(new byte[]{}, 118)) + StringDecoder.productCounts(new byte[]{}, 170) + name,
                        filteredNumbers);
            }

            String label = params.get(StringDecoder.productCounts(new byte[]{}, 240));
            // Names containing a given substring replace the parameter-derived label with a fixed
            // one, grouping those events under one ID.
            if (name.contains(StringDecoder2.productCounts(new byte[]{}, 24))) {
                label = StringDecoder.productCounts(new byte[]{}, 28);
            }

            MobclickAgent.onEventObject(context,
                    StringDecoder.productCounts(new byte[]{}, 85) + params.get(StringDecoder2.productCounts(new byte[]{}, 25)) + StringDecoder2.productCounts(new byte[]{}, 67) + label + StringDecoder2.productCounts(new byte[]{}, 8) + name,
                    filteredNumbers);
        } else {
            // Unmapped types are reported under the raw type string with the same attribute map.
            MobclickAgent.onEventObject(context, type, filteredNumbers);
        }
    }

    @Override
    public void recordRevenue(double value, String currency, int pid, double r, int q) {
        // Passes the revenue details unchanged to UMGameAgent.pay.
        UMGameAgent.pay(value, currency, pid, r, q);
    }

    @Override
    public void recordAmount(double price, double isSent, int count) {
        // Uses the three-argument UMGameAgent.pay overload, forwarding the arguments in their
        // given order.
        UMGameAgent.pay(price, isSent, count);
    }

    @Override
    public boolean isEnabled(Context context) {
        // Initializes analytics on every call and always returns true, so callers see this
        // reporter as enabled without any condition being checked.
        Logger.log(StringDecoder2.productCounts(new byte[]{}, 126), StringDecoder.productCounts(new byte[]{}, 109));
        UmengReporter.initAnalytics(context);
        return true;
    }
}
