package app.cache.sync;

/**
 * Generic task interface without arguments.
 */
public interface Task {
    void run();
}
