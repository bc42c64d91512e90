package app.cache.sync;

/**
 * App-level callback carrying a single String argument.
 */
public interface StringHandler {
    void handle(String arg);
}
