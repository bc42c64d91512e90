/*
 * Keeps the list of event-bridge plug-ins and the list of event-name listeners, and fans each
 * event out to both. applicationAttachBaseContext must run first: it records the Application that
 * init hands to each plug-in, and it builds the plug-in list. Before it runs, init, track and the
 * Activity hooks reach no plug-in. The lists are plain ArrayLists shared by all these methods.
 */
package app.tracker.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.asset.cipher.Logger;
import app.cache.sync.StringListener;
import app.sync.poll.EventBridge;
import app.ui.splash.AdEventListener;

/**
 * Creates the event-bridge plug-ins that the "event_bridges" setting names (class names,
 * comma-separated), starts them, and hands them the app's key events and the game Activity's
 * lifecycle.
 */
public class TrackerManager {

    private static final String TAG = "TrackerManager";
    private static final String KEY_BRIDGES = "event_bridges";
    private static final TrackerManager instance = new TrackerManager();

    /**
     * Filled only by applicationAttachBaseContext; every other method just iterates it.
     */
    private final List<EventBridge> bridges = new ArrayList<>();
    private final List<StringListener> listeners = new ArrayList<>();
    private Application application;

    public static TrackerManager getInstance() {
        return instance;
    }

    public void applicationAttachBaseContext(Application app) {
        application = app;
        // Cleared first, so a second attach rebuilds the list instead of adding duplicate
        // plug-ins.
        bridges.clear();
        String names = AdEventListener.getInstance().getValue(KEY_BRIDGES);
        if (TextUtils.isEmpty(names)) {
            return;
        }
        // The setting "a.One, b.Two" gives the class names "a.One" and "b.Two" after trimming; an
        // empty piece such as from "a.One,,b.Two" fails in Class.forName and is logged.
        for (String name : names.split(",")) {
            try {
                // A missing class, a constructor that can't be reached or one that throws all end
                // in the ReflectiveOperationException branch. A class that loads but isn't an
                // EventBridge is dropped without a log.
                Object bridge = Class.forName(name.trim()).getDeclaredConstructor().newInstance();
                if (bridge instanceof EventBridge) {
                    bridges.add((EventBridge) bridge);
                }
            } catch (ReflectiveOperationException e) {
                Logger.w(TAG, "no event bridge " + name + ": " + e);
            }
        }
    }

    public void applicationOnCreate(Application app) {
        application = app;
    }

    /** Starts each plug-in's service. */
    public void init() {
        for (EventBridge bridge : bridges) {
            // The returned flag isn't kept, so a plug-in that reports false still receives every
            // later event and lifecycle call.
            bridge.isEnabled(application);
        }
    }

    /** Adds a listener that hears the name of each key event. */
    public void dispatch(StringListener listener) {
        listeners.add(listener);
    }

    /** A key event: each plug-in gets it with its parameters, each listener its name. */
    public void track(Context context, String eventName, HashMap<String, String> params) {
        // null parameters become an empty map, so plug-ins never receive null.
        HashMap<String, String> values = params != null ? params : new HashMap<String, String>();
        for (EventBridge bridge : bridges) {
            // Each plug-in gets a fresh copy, so one that changes or keeps its map can't affect
            // the next plug-in or the caller's map.
            bridge.trackEvent(context, eventName, new HashMap<>(values));
        }
        // Iterates a snapshot, so a listener that adds another listener during onMessage doesn't
        // disturb the loop; the new one hears from the next event on.
        for (StringListener listener : new ArrayList<>(listeners)) {
            listener.onMessage(eventName);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (EventBridge bridge : bridges) {
            // initActivity runs before onActivityCreated on create, and alone on resume, so
            // plug-ins get the current Activity each time it comes to the front.
            bridge.initActivity(activity);
            bridge.onActivityCreated(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (EventBridge bridge : bridges) {
            bridge.initActivity(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (EventBridge bridge : bridges) {
            bridge.onActivityPausedBase(activity);
        }
    }
}
