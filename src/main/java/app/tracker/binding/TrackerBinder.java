/*
 * A contract for registering a tracker entry together with the module entry it belongs to.
 */
package app.tracker.binding;

import app.tracker.binding.model.ModuleEntry;
import app.tracker.binding.model.TrackerEntry;

public interface TrackerBinder {

    void register(TrackerEntry tracker, ModuleEntry module);
}
