package app.cache.sync;

/**
 * App-level callback carrying a single String argument and expecting no
 * return value.
 */
public interface StringListener {
    void onMessage(String message);
}
