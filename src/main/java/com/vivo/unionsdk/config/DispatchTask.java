/*
 * Copies the waiting callbacks, clears the shared list, then calls each copied callback. So a
 * callback that registers again during onLoaded is kept for the next dispatch instead of being
 * called now.
 */
package com.vivo.unionsdk.config;

import java.util.ArrayList;
import java.util.List;

/** Tells each waiting caller that the config is there, once. */
public class DispatchTask implements Runnable {
    public final ConfigCache cache;

    public DispatchTask(ConfigCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        List callbacks = ConfigCache.getCallbacks(cache);
        List<ConfigCache.Callback> waiting = new ArrayList<ConfigCache.Callback>(callbacks);
        callbacks.clear();
        for (ConfigCache.Callback callback : waiting) {
            callback.onLoaded();
        }
    }
}
