/*
 * Hands out event sequence numbers kept in KeyValueStore under "event_sequence" and builds the
 * agent's own event maps. sync must run before handleEvent: it loads the last number, and each
 * handleEvent then counts up, saves the number and stamps the event.
 */
package sdk.core.core.analytics.common;

import java.util.HashMap;
import java.util.Map;

import app.asset.cipher.KeyValueStore;

/**
 * Numbers the agent's events in order (the number survives restarts) and builds the events it
 * sends of its own: status reports and the time the game was on screen.
 */
public class TrackingCache {

    private static final TrackingCache instance = new TrackingCache();
    private static final String KEY_SEQUENCE = "event_sequence";
    private static final String EVENT_DURATION = "duration";

    private long sequence;

    public static TrackingCache getInstance() {
        return instance;
    }

    /** Picks up the last event number. */
    public synchronized void sync() {
        // 0 when nothing is stored, so the first event after a fresh install gets 1.
        sequence = KeyValueStore.getLong(KEY_SEQUENCE, 0L);
    }

    /** Gives the event the next number. */
    public synchronized void handleEvent(String event, Map<String, Object> data) {
        // Synchronized so that two events never share a number; e.g. a stored 41 makes the next
        // event's seq 42, saved before it goes into the map.
        sequence++;
        KeyValueStore.putLong(KEY_SEQUENCE, sequence);
        // The caller's map is changed in place; a null map throws after the number has been saved.
        data.put("seq", sequence);
    }

    public HashMap<String, Object> buildParams(int position, String input, String args) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("position", position);
        params.put("input", input);
        params.put("args", args);
        return params;
    }

    /**
     * Sends an event named "duration" whose one parameter, also named "duration", holds the
     * milliseconds.
     */
    public void reportDuration(int millis) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(EVENT_DURATION, millis);
        AnalyticsAgent.getInstance().trackEvent(EVENT_DURATION, params);
    }
}
