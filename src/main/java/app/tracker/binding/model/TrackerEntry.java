package app.tracker.binding.model;

/**
 * A tracker that a module binds to.
 */
public interface TrackerEntry {
}
