/*
 * Keeps server-supplied configuration strings in a ConfigStore and tells registered callbacks, on
 * the main thread, when configuration is ready. A single shared instance is used, and init must
 * run first because it creates the store, the callback list and the Handler that fetch and
 * getConfig rely on. fetch queues the callback and checks whether the stored config is fresh from
 * a stored expiry value and the last request time. It then either posts a dispatch at once or
 * sends a request through DataLoader. ConfigLoadListener handles the reply through the static
 * accessors, storing the parsed map, posting a dispatch and clearing the loading flag.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.unionsdk.PackageChecker;
import com.vivo.unionsdk.SdkText;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.TextDecoder;

public class ConfigCache {
    /**
     * Used when no expiry is stored; multiplied by minuteMillis it gives 60 × 60000 = 3,600,000
     * ms, one hour.
     */
    private static long defaultMinutes = 60L;
    private static long minuteMillis = 60000L;
    private List callbacks;
    private Context context;
    private ConfigStore prefs;
    private Handler mainHandler;
    /**
     * Set true when a request is sent and set false by ConfigLoadListener after either outcome.
     */
    private boolean loading;

    public interface Callback {
        void onLoaded();
    }

    private ConfigCache() {}

    public static ConfigCache getInstance() {
        return Holder.get();
    }

    /**
     * These static accessors give ConfigLoadListener access to private state; setLoading returns
     * the value passed in, not the old one.
     */
    public static void dispatchCallbacks(ConfigCache cache) {
        cache.postDispatch();
    }

    public static ConfigStore getPrefs(ConfigCache cache) {
        return cache.prefs;
    }

    public static Context getContext(ConfigCache cache) {
        return cache.context;
    }

    public static List getCallbacks(ConfigCache cache) {
        return cache.callbacks;
    }

    public static boolean setLoading(ConfigCache cache, boolean loading) {
        cache.loading = loading;
        return loading;
    }

    public void init(Context ctx) {
        // The application context lives as long as the process, so the singleton holds no
        // shorter-lived context.
        context = ctx.getApplicationContext();
        prefs = new ConfigStore(context);
        callbacks = new Vector();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public String getConfig(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void fetch(String controlType, Callback callback) {
        Logger.d(StringDecoder.decode(new byte[]{}, 248),
                StringDecoder.decode(new byte[]{}, 234) + controlType);
        // A null callback is not queued, but a dispatch is still posted below.
        if (callback != null) {
            callbacks.add(callback);
        }

        String ctrls = prefs.getString(StringDecoder.decode(new byte[]{}, 26), "");
        boolean fromCache = false;
        // contains is a substring test, so "ab" also matches a stored list such as "xab,cd".
        if (!TextUtils.isEmpty(controlType) && ctrls.contains(controlType)) {
            Logger.d(TextDecoder.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 224));
            fromCache = true;
        }

        boolean expired = true;
        long lastRequestTime = PackageChecker.getInstance(context).getLastRequestTime();
        try {
            // A stored value that is not an integer throws here, and the catch leaves expired
            // true, which forces a request. With "30" the window is 1,800,000 ms, so a request
            // made 1,000,000 ms ago still counts as fresh.
            int parseInt = Integer.parseInt(prefs.getString(StringDecoder.decode(new byte[]{}, 212),
                    String.valueOf(defaultMinutes)));
            long cacheExpirationTime = ((long) parseInt) * minuteMillis;
            Logger.d(TextDecoder.decode(new byte[]{}, 73), TextDecoder.decode(new byte[]{}, 78) + cacheExpirationTime);
            Logger.d(StringDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 173) + lastRequestTime);
            Logger.d(TextDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 144) + System.currentTimeMillis());
            if (cacheExpirationTime + lastRequestTime > System.currentTimeMillis()) {
                expired = false;
            }
        } catch (Exception e) {
            Logger.e(TextDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 117) + e);
        }

        // A still-fresh cache or an already listed control type is answered from the stored config
        if (fromCache || !expired) {
            postDispatch();
            return;
        } else {
            // A nonzero time means an earlier request succeeded, so waiting callbacks get the old
            // config now and a second dispatch after the reply. On first use, with time 0, they
            // wait for the network.
            if (lastRequestTime != 0) {
                postDispatch();
            }
            requestConfig(controlType);
        }
    }

    private void postDispatch() {
        // Posting to the main looper runs the dispatch on the main thread whatever thread called
        // fetch.
        mainHandler.post(new DispatchTask(this));
    }

    public static class Holder {
        /**
         * Created when Holder is first loaded, that is, on the first getInstance call.
         */
        private static final ConfigCache INSTANCE = new ConfigCache();

        public static ConfigCache get() {
            return INSTANCE;
        }
    }

    private void requestConfig(String controlType) {
        loading = true;
        HashMap map = new HashMap();
        map.put(TextDecoder.decode(new byte[]{}, 172), TextDecoder.decode(new byte[]{}, 39));
        map.put(TextDecoder.decode(new byte[]{}, 211), controlType);
        map.put(StringDecoder.decode(new byte[]{}, 235), TextDecoder.decode(new byte[]{}, 202));
        // These three values are added only on Android 10 (API 29) and later, each defaulting to
        // an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ConfigStore sp = new ConfigStore(context);
            map.put(TextDecoder.decode(new byte[]{}, 185), sp.getString(TextDecoder.decode(new byte[]{}, 73), ""));
            map.put(StringDecoder.decode(new byte[]{}, 90), sp.getString(TextDecoder.decode(new byte[]{}, 188), ""));
            map.put(StringDecoder.decode(new byte[]{}, 110), sp.getString(StringDecoder.decode(new byte[]{}, 121), ""));
        }

        // Device info is sent only when this boolean in the default shared preferences is true.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(TextDecoder.decode(new byte[]{}, 56), false)) {
            String model = SdkText.encode(DeviceUtils.getDeviceInfo(context));
            map.put(StringDecoder.decode(new byte[]{}, 112), model);
        }

        map.put(TextDecoder.decode(new byte[]{}, 59),
                com.vivo.unionsdk.actions.CookieSyncer.init(context).getAppSignature());
        // ConfigParser turns the JSON reply into a map, and ConfigLoadListener receives the result
        // or the error.
        DataLoader.load(SdkText.CONFIG_URL, map, new ConfigLoadListener(this), new ConfigParser(context));
    }
}
