/*
 * An eager singleton whose getRotation reads the int stored under "screen_mode" from
 * KeyValueStore. It gives 0 when the value is missing or was stored as another type.
 */
package app.core.common.runtime.prefs;

import app.asset.cipher.KeyValueStore;

/** The game's stored display preferences. */
public final class AppPrefs {

    private static final AppPrefs instance = new AppPrefs();

    public static AppPrefs getInstance() {
        return instance;
    }

    /** The screen mode the game last set (0 when none): 0 upright, else turned. */
    public int getRotation() {
        return KeyValueStore.getInt("screen_mode", 0);
    }
}
