/*
 * Returns true only the first time a value is checked on this install. The first call stores a
 * marker under the prefixed key, and every later call finds that marker non-empty and returns
 * false.
 */
package com.cleaner;

import app.asset.cipher.KeyValueStore;

/**
 * Tells whether a stats value is reported for the first time on this install, and remembers it.
 */
public final class CacheCleaner {

    private static final String PREFIX = "reported_";

    private CacheCleaner() {
    }

    public static boolean check(String value) {
        String key = PREFIX + value;
        if (!KeyValueStore.getString(key, "").isEmpty()) {
            return false;
        }
        KeyValueStore.putString(key, "1");
        return true;
    }
}
