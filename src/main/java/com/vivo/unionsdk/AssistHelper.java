/*
 * Keeps an enabled flag that start() sets and never clears. show() logs only after start() has
 * run, while hide() logs every time it is called.
 */
package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.utils.Logger;

/**
 * The platform's floating assist view over the game: the service app draws it, so this only keeps
 * whether it was started and logs when it should show or hide.
 */
public final class AssistHelper {

    private static final String TAG = "AssistHelper";

    /**
     * Used here only in the start log message.
     */
    private final int appType;
    private boolean enabled;

    public AssistHelper(Context context, int appType) {
        this.appType = appType;
    }

    public void start() {
        enabled = true;
        Logger.d(TAG, "assist view started for app type " + appType);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void show() {
        if (enabled) {
            Logger.d(TAG, "assist view shown");
        }
    }

    public void hide() {
        Logger.d(TAG, "assist view hidden");
    }
}
