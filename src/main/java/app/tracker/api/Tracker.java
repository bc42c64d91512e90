/*
 * Gives a tracker's endpoint and retry count, and a way to apply headers to a map.
 */
package app.tracker.api;

import java.util.HashMap;

public class Tracker {
    public String getEndpoint() {
        throw null;
    }

    public int getRetryCount() {
        throw null;
    }

    public void applyHeaders(HashMap<String, String> headers) {
        throw null;
    }
}
