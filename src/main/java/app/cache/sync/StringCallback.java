package app.cache.sync;

/**
 * App-level callback carrying a single String argument.
 */
public interface StringCallback {
    void onResult(String value);
}
