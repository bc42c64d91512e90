/*
 * A callback that receives a Tracker once that tracker is ready.
 */
package app.tracker.api;

public interface TrackerListener {
    void onTrackerReady(Tracker tracker);
}
