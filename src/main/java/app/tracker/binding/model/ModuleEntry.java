package app.tracker.binding.model;

/**
 * A module that a tracker is bound to.
 */
public interface ModuleEntry {
}
