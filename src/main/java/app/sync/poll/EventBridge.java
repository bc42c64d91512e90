/*
 * Base type for a tracking plug-in. TrackerManager builds each subclass by reflection through its
 * no-argument constructor and calls isEnabled once in init. It then routes key events through
 * trackEvent. It forwards the game Activity's create, resume and pause to initActivity,
 * onActivityCreated and onActivityPausedBase, and on create initActivity runs first.
 */
package app.sync.poll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * A plug-in that hands the app's events on to one tracking service. The tracker manager creates
 * the plug-ins by name and feeds them.
 */
public abstract class EventBridge {

    /** Starts the plug-in's service; false when it can't run. */
    public abstract boolean isEnabled(Context context);

    public abstract void sendEvent(Context context, String eventName, String value);

    public abstract void sendEventParams(Context context, String eventName, HashMap<String, String> params);

    /** An event with its parameters; by default the same as {@link #sendEventParams}. */
    public void trackEvent(Context context, String eventName, HashMap<String, String> params) {
        // Override this where a parameterised event needs another path. The manager hands each
        // plug-in its own copy of the map, so changes made here stay within this plug-in.
        sendEventParams(context, eventName, params);
    }

    public abstract void setUserProperty(Context context, String value);

    public abstract void initActivity(Activity activity);

    public abstract void onActivityCreated(Activity activity);

    public abstract void onActivityPausedBase(Activity activity);

    public abstract void onActivityStopped(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void recordRevenue(double amount, String currency, int itemId, double revenue, int source);

    public abstract void recordAmount(double price, double coin, int count);
}
