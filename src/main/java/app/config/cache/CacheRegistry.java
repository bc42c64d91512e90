/*
 * Exposes one shared instance whose public productCounts map callers read and write directly.
 * snapshot returns that same live instance, not a copy.
 */
package app.config.cache;

import java.util.HashMap;

/**
 * The ad registrations that the config report carries (a name per registered ad and its value).
 * Nothing in the app registers one yet, so the report carries none.
 */
public final class CacheRegistry {

    private static final CacheRegistry instance = new CacheRegistry();

    public final HashMap<String, String> productCounts = new HashMap<>();

    private CacheRegistry() {
    }

    public static CacheRegistry snapshot() {
        return instance;
    }
}
