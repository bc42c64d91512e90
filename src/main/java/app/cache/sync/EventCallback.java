package app.cache.sync;

import java.util.HashMap;

/**
 * App-level callback carrying an integer code, two strings and a data map.
 */
public interface EventCallback {
    void onEvent(int code, String key, String value, HashMap<String, Object> data);
}
