package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.utils.Logger;

/**
 * The platform's floating assist view over the game: the service app draws it, so this only keeps
 * whether it was started and whether it should show.
 */
public final class AssistHelper {

    private static final String TAG = "AssistHelper";

    private final Context context;
    private final int appType;
    private boolean enabled;
    private boolean shown;

    public AssistHelper(Context context, int appType) {
        this.context = context;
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
        shown = enabled;
    }

    public void hide() {
        shown = false;
    }
}
