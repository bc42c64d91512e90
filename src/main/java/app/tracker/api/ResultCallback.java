/*
 * A callback with a single method that receives one String result.
 */
package app.tracker.api;

public interface ResultCallback {
    void onResult(String value);
}
