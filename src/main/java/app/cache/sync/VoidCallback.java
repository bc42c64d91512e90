package app.cache.sync;

/**
 * App-level callback with no parameters.
 */
public interface VoidCallback {
    void onComplete();
}
