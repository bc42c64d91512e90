/*
 * Forwards an activity's lifecycle callbacks into a LifecycleRegistry, so the delegate can serve
 * as a Lifecycle source, and passes create, pause, resume, activity-result and new-intent calls on
 * to ActivityHooks. On create it also reports a stat and attaches the activity to the
 * AdEventListener singleton. On resume and on each new intent it gathers the intent's extras and
 * URI query parameters into a string map, then stores the map in ConfigRegistry when the intent's
 * component matches the listener's target class. The host activity must call each method from its
 * matching callback for the registry state to track the activity.
 */
package app.lifecycle.tracker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Set;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import app.ads.sdk.core.ActivityHooks;
import app.ads.sdk.core.StatsReporter;
import app.ui.splash.AdEventListener;
import app.asset.cipher.Logger;
import adsdk.core.nativead.proxy.SplashAd;

public class ActivityLifecycleDelegate {

    /**
     * The delegate owns this registry; because the field is public, callers can also drive it
     * directly.
     */
    public LifecycleRegistry lifecycleRegistry;

    public ActivityLifecycleDelegate(LifecycleOwner lifecycleOwner) {
        lifecycleRegistry = new LifecycleRegistry(lifecycleOwner);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        ActivityHooks.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onPause(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        ActivityHooks.onPause(activity);
    }

    public void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public void onStart() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Logger.log(StringDecoder.decode(new byte[]{},22), StringDecoder2.decode(new byte[]{},2));
    }

    public void handleAdDisplay(boolean show) {
        int hideAdFlag = ConfigRegistry.getInstance().getHideAdFlag();
        // The splash ad shows only when show is true and the hide flag is anything but 1. For
        // example, a flag of 0 with show true shows the ad, and a flag of 1 suppresses it.
        if (show && hideAdFlag != 1) {
            SplashAd.getInstance().show();
        }
    }

    // Collects extras and query parameters as deeplink params when the intent targets the configured activity.
    public final void parseDeeplink(Intent intent) {
        if (intent == null) return;
        ComponentName component = intent.getComponent();
        // The match uses contains, so a component named "a.b.MainActivity" passes for a target of
        // "MainActivity".
        if (component == null || !component.getClassName().contains(AdEventListener.getInstance().getTargetClassName())) {
            return;
        }

        Bundle bundle = intent.getExtras();
        // Using Bundle.EMPTY lets the loop run zero times instead of needing a separate null
        // branch.
        if (bundle == null) bundle = Bundle.EMPTY;

        HashMap<String, String> params = new HashMap<>();
        for (String key : bundle.keySet()) {
            Logger.log(StringDecoder.decode(new byte[]{},100), StringDecoder.decode(new byte[]{},21) + key + StringDecoder.decode(new byte[]{},163) + bundle.get(key));
            Object value = bundle.get(key);
            // Extras with null values are dropped rather than stored as the text "null".
            if (value == null) continue;
            if (value instanceof String) {
                params.put(key, bundle.getString(key));
            } else if (value instanceof Long) {
                params.put(key, String.valueOf(bundle.getLong(key)));
            } else if (value instanceof Integer) {
                params.put(key, String.valueOf(bundle.getInt(key)));
            } else if (value instanceof Boolean) {
                params.put(key, String.valueOf(bundle.getBoolean(key)));
            } else {
                // Any other type falls back to String.valueOf, so arrays and parcelables are
                // stored in their toString form.
                params.put(key, String.valueOf(bundle.get(key)));
            }
        }

        Uri uri = intent.getData();
        if (uri != null) {
            Set<String> names = uri.getQueryParameterNames();
            for (String key : names) {
                String value = uri.getQueryParameter(key);
                // Query parameters are added after the extras, so a query key equal to an extra
                // key overwrites the extra's value.
                params.put(key, value);
                Logger.log(StringDecoder2.decode(new byte[]{},104), StringDecoder.decode(new byte[]{},186) + key + StringDecoder2.decode(new byte[]{},82) + value);
            }
        }

        // An intent that yields no parameters leaves any previously stored deeplink params
        // untouched.
        if (params.size() > 0) {
            ConfigRegistry.getInstance().setDeeplinkParams(params);
        }
    }

    public void onResume(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        ActivityHooks.onResume(activity);
        Logger.log(StringDecoder2.decode(new byte[]{},139), StringDecoder2.decode(new byte[]{},10));

        // The activity's current intent is parsed again on every resume, not just the first time.
        parseDeeplink(activity.getIntent());
    }

    public void onCreate(Bundle savedInstanceState,Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        ActivityHooks.onCreate(activity);
        StatsReporter.report(4);

        AdEventListener.getInstance().attach(activity);
    }


    /**
     * Lifecycle has no restart event; ON_START from onStart follows a restart.
     */
    public void onRestart() {

    }

    public void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        ActivityHooks.onNewIntent(activity, intent);
        Logger.log(StringDecoder.decode(new byte[]{},160), StringDecoder.decode(new byte[]{},130) + intent);

        // The new intent is parsed directly, because activity.getIntent() keeps returning the old
        // intent unless the host calls setIntent.
        parseDeeplink(intent);
    }
}
