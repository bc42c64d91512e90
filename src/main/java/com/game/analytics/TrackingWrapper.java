/*
 * Bridges game events to the Tracking SDK and feeds its attribution result back into ad
 * configuration and local storage. isEnabled is the entry point: it registers the attribution
 * listener on every call and, on the first call only, turns on debug mode and subscribes to
 * TrackerManager so each dispatched message becomes a trackEvent call. trackEvent runs initSdk
 * once, which starts Tracking and schedules a background device-id fetch cached in KeyValueStore.
 * The attribution callback fills the shared attributes map, pushes config to AdManager, stores ids
 * that pass isValidDeviceId, and then sends the map through AnalyticsDispatcher.
 */
package com.game.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.sync.poll.EventBridge;
import app.tracker.impl.TrackerManager;
import app.cache.sync.StringListener;
import app.sdk.core.ads.config.AtomicClassNameHolder;
import app.ads.sdk.core.AdManager;
import app.asset.executor.ExecutorManager;
import app.asset.cipher.DeviceUtils;
import app.asset.cipher.KeyValueStore;
import app.asset.cipher.Logger;
import app.asset.cipher.StringConstants;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import com.talmetec.dispatch.AnalyticsDispatcher;
import com.device.DeviceInfo;
import com.reyun.tracking.sdk.Tracking;
import com.reyun.tracking.utils.IAttributionQueryListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TrackingWrapper extends EventBridge {

    /**
     * Filled only by the attribution callback and never cleared here, so keys from earlier
     * callbacks stay in it; getAttributes hands out this same map, not a copy.
     */
    private HashMap<String, String> attributes = new HashMap<>();
    /**
     * Set by initSdk so the Tracking initialization and device-id fetch happen at most once per
     * instance.
     */
    private boolean initialized = false;
    /**
     * Guards the one-time setup in isEnabled; later calls only re-register the attribution
     * listener and return true.
     */
    private boolean started = false;

    public static final String channel = null;
    public static final String appkey = null;

    /**
     * Static accessors like this one let the anonymous listener and Runnable classes reach private
     * members through an explicit instance.
     */
    public static void runFetchDeviceId(TrackingWrapper trackingWrapper) {
        trackingWrapper.fetchDeviceId();
    }

    public static HashMap getAttributes(TrackingWrapper trackingWrapper) {
        return trackingWrapper.attributes;
    }

    public static boolean checkDeviceId(TrackingWrapper trackingWrapper, String deviceId) {
        return trackingWrapper.isValidDeviceId(deviceId);
    }

    /**
     * After a log line and the one-time init, the name is matched case-insensitively against three
     * fixed names: the first registers with the Tracking device id as the account id, the second
     * reports a payment, the third is dropped, and any other name goes to Tracking with its
     * params, which are null when it arrives from TrackerManager.
     */
    public void trackEvent(String eventName, Map<String, String> params) {
        Logger.log(StringDecoder2.decode(new byte[]{}, 237), StringDecoder2.decode(new byte[]{}, 84) + eventName + StringDecoder2.decode(new byte[]{}, 7) + (params != null ? params.toString() : StringDecoder2.decode(new byte[]{}, 37)));
        initSdk();
        if (eventName.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 178))) {
            Tracking.setRegisterWithAccountID(Tracking.getDeviceId());
        } else if (eventName.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 71))) {
            reportPayment();
        } else if (eventName.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 5))) {
        } else {
            Tracking.setEvent(eventName, params);
        }
    }

    private void reportPayment() {
        // The transaction id is the current time plus a fixed offset, so two payments in the same
        // millisecond share an id.
        long txId = System.currentTimeMillis() + 455;
        long amount = KeyValueStore.getLong(StringDecoder.decode(new byte[]{}, 115), 0);
        // Stored amount is scaled down; without a stored amount the rate defaults to 1
        float rate = amount > 0 ? amount / 200000.0F : 1.0F;
        Logger.log(StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 92) + amount + StringDecoder.decode(new byte[]{}, 52) + StringDecoder.decode(new byte[]{}, 31) + rate);
        Tracking.setPayment(String.valueOf(txId), StringDecoder2.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 61), rate);
    }

    /**
     * No-op, so parameter events routed through this Context-based API never reach Tracking.
     */
    @Override
    public void sendEventParams(Context context, String paramKey, HashMap<String, String> paramMap) {
    }

    /**
     * No-op; only the two-argument trackEvent forwards events to Tracking.
     */
    @Override
    public void trackEvent(Context context, String eventName, HashMap<String, String> properties) {
    }

    @Override
    public boolean isEnabled(Context context) {
        // Runs before the started check, so every isEnabled call sets the attribution listener
        // again.
        registerAttributionListener();
        if (started) return true;
        // Set before the setup steps, so a repeated call skips them even if one of them throws.
        started = true;
        Logger.log(StringDecoder2.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 189));
        Tracking.setDebugMode(true);
        DeviceInfo.putJsonEntry(StringDecoder2.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 155));
        Logger.logDebug(StringDecoder2.decode(new byte[]{}, 214), StringDecoder2.decode(new byte[]{}, 13) + DeviceInfo.getStoredChannel() + StringDecoder2.decode(new byte[]{}, 129) + DeviceInfo.getStoredString3() + StringDecoder.decode(new byte[]{}, 29) + DeviceInfo.getStoredValue() + StringDecoder2.decode(new byte[]{}, 202) + DeviceInfo.getStoredCode());
        // Each message from TrackerManager becomes a trackEvent with null params, which also
        // triggers initSdk on first use.
        TrackerManager.getInstance().dispatch(new StringListener() {
            @Override
            public void onMessage(String eventName) {
                trackEvent(eventName, (Map<String, String>) null);
            }
        });
        return true;
    }

    @Override
    public void setUserProperty(Context context, String paramString) {
    }

    public void initSdk() {
        if (initialized) return;
        initialized = true;
        // The manifest meta-data value read here is passed to Tracking in the key position, with
        // the DeviceInfo channel as the channel id.
        String channelValue = DeviceUtils.getMetaData(AdManager.getInstance().getContext(), StringDecoder2.decode(new byte[]{}, 94));
        Tracking.initWithKeyAndChannelId(AdManager.getInstance().getApplication(), channelValue, DeviceInfo.getChannel());
        // A null value or one of three characters or fewer skips the delayed check.
        if (channelValue != null && channelValue.length() > 3) {
            DeviceInfo.startDelayedCheck();
        }
        // The fetch runs on the executor because it can sleep for six seconds when no id is
        // cached.
        ExecutorManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                runFetchDeviceId(TrackingWrapper.this);
            }
        });
    }

    /**
     * Reads the cached id; only when it is empty does it wait, ask Tracking for the id and store
     * it.
     */
    private void fetchDeviceId() {
        try {
            String deviceId = KeyValueStore.getString(StringDecoder.decode(new byte[]{}, 207), "");
            if (TextUtils.isEmpty(deviceId)) {
                // Nothing cached yet: give the tracking SDK time before asking it for the id
                try {
                    Thread.sleep(6000L);
                } catch (InterruptedException e2) {
                    // An interrupt only cuts the wait short; the id is still requested right
                    // after.
                    e2.printStackTrace();
                }
                deviceId = Tracking.getDeviceId();
                KeyValueStore.putString(StringDecoder.decode(new byte[]{}, 224), deviceId);

                try {
                    Logger.log(StringDecoder2.decode(new byte[]{}, 204), StringDecoder2.decode(new byte[]{}, 231) + deviceId);
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Returning here skips the second log line below when the first one fails.
                    return;
                }
            }

            try {
                Logger.log(StringDecoder.decode(new byte[]{}, 188), StringDecoder2.decode(new byte[]{}, 140) + deviceId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } catch (Throwable ex) {
            // Catches everything so no failure escapes into the executor thread.
            ex.printStackTrace();
        }
    }

    /**
     * Accepts two forms: a string starting with one fixed prefix whose part from index 1 matches
     * one pattern, or a whole string matching another pattern; null or empty input returns false.
     */
    private boolean isValidDeviceId(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            if (deviceId.startsWith(StringDecoder2.decode(new byte[]{}, 224))) {
                if (deviceId.substring(1, deviceId.length()).matches(StringDecoder2.decode(new byte[]{}, 227))) {
                    return true;
                }
            } else if (deviceId.matches(StringDecoder2.decode(new byte[]{}, 114))) {
                return true;
            }
        }
        return false;
    }

    private void registerAttributionListener() {
        Tracking.setAttributionQueryListener(new IAttributionQueryListener() {
            @Override
            public void onComplete(int errorCode, String responseBody) {
                final String DATA_KEY = StringDecoder2.decode(new byte[]{}, 246);
                try {
                    Logger.log(DATA_KEY, StringDecoder.decode(new byte[]{}, 121) + responseBody + StringDecoder2.decode(new byte[]{}, 211) + errorCode);
                    // An empty response records a marker in the map, sets a stored flag and
                    // applies a fixed AdManager config with mode 1.
                    if (TextUtils.isEmpty(responseBody)) {
                        attributes.put(StringDecoder.decode(new byte[]{}, 35), StringDecoder2.decode(new byte[]{}, 70));
                        KeyValueStore.putInt(StringDecoder2.decode(new byte[]{}, 110), 1);
                        AdManager.getInstance().setConfigValue(StringDecoder2.decode(new byte[]{}, 179), StringDecoder2.decode(new byte[]{}, 130), 1);
                    } else {
                        String channelValue;
                        String appKeyValue;
                        String androidId;
                        String deepLink;
                        String API_TOKEN;
                        String API_SECRET;
                        // If the response lacks this nested object, optJSONObject returns null and
                        // the next line throws, which the catch below reports as an error event.
                        JSONObject jsonObject = new JSONObject(responseBody).optJSONObject(StringDecoder2.decode(new byte[]{}, 220));
                        channelValue = jsonObject.optString(StringDecoder.decode(new byte[]{}, 117));
                        appKeyValue = jsonObject.optString(StringDecoder2.decode(new byte[]{}, 120));
                        androidId = jsonObject.optString(StringDecoder.decode(new byte[]{}, 212));
                        deepLink = jsonObject.optString(StringDecoder2.decode(new byte[]{}, 190));
                        API_TOKEN = jsonObject.optString(StringDecoder2.decode(new byte[]{}, 228));
                        API_SECRET = jsonObject.optString(StringDecoder2.decode(new byte[]{}, 76));
                        KeyValueStore.putInt(StringDecoder2.decode(new byte[]{}, 183), 1);
                        // optString returns an empty string for a missing key, so both map entries
                        // are written whenever either value is present, possibly one of them
                        // empty.
                        if (!TextUtils.isEmpty(channelValue) || !TextUtils.isEmpty(appKeyValue)) {
                            AdManager.getInstance().setConfigValue(channelValue, appKeyValue, 0);
                            attributes.put(StringDecoder.decode(new byte[]{}, 210), channelValue);
                            attributes.put(StringDecoder2.decode(new byte[]{}, 182), appKeyValue);
                        }
                        // TextUtils.equals with a constant tolerates an empty or missing value
                        // here.
                        if (TextUtils.equals(StringDecoder2.decode(new byte[]{}, 160), API_SECRET)) {
                            AdManager.getInstance().setConfigValue(StringDecoder2.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 166), 0);
                        }

                        // Each of the three ids is stored under its own key only if it passes
                        // isValidDeviceId.
                        if (checkDeviceId(TrackingWrapper.this, androidId)) {
                            KeyValueStore.putString(StringConstants.STRING_KEY_ONE, androidId);
                        }
                        if (checkDeviceId(TrackingWrapper.this, deepLink)) {
                            KeyValueStore.putString(StringConstants.STRING_KEY_TWO, deepLink);
                        }
                        if (checkDeviceId(TrackingWrapper.this,API_TOKEN)) {
                            KeyValueStore.putString(StringConstants.STRING_KEY_THREE, API_TOKEN);
                        }
                        // The whole nested object is kept in the map as JSON text next to the
                        // extracted values.
                        attributes.put(StringDecoder.decode(new byte[]{}, 179), jsonObject.toString());
                    }
                    // Both branches end here, sending the accumulated map under the same key that
                    // was used for logging.
                    AnalyticsDispatcher.getInstance().event(AdManager.getInstance().getContext(), DATA_KEY, getAttributes(TrackingWrapper.this));
                } catch (Throwable e) {
                    e.printStackTrace();
                    // The exception text goes into the shared map, so it is also part of any later
                    // event that sends the map.
                    attributes.put(StringDecoder.decode(new byte[]{}, 93), e.toString());
                    AnalyticsDispatcher.getInstance().event(AdManager.getInstance().getContext(), StringDecoder2.decode(new byte[]{}, 61), getAttributes(TrackingWrapper.this));
                    Logger.log(StringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 1) + e);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity) {
        Logger.log(StringDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 20) + activity.getLocalClassName());
        // Tracking is shut down when the created activity's local class name equals the name held
        // by AtomicClassNameHolder.
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), AtomicClassNameHolder.getInstance().getActivityName())) {
            Tracking.exitSdk();
        }
    }


    @Override
    public void initActivity(Activity activity) {
        long timeMillis = System.currentTimeMillis();
    }


    /**
     * No-op like the remaining overrides; payments reach Tracking only through reportPayment.
     */
    @Override
    public void recordAmount(double count, double total, int percent) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void recordRevenue(double amount, String currency, int quantity, double unitPrice, int unused) {
    }

    @Override
    public void onActivityPausedBase(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void sendEvent(Context paramContext, String paramString1, String paramString2) {
    }

}
