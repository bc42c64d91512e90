/*
 * Registered as component callbacks, it forwards every configuration change, such as a rotation,
 * to SdkManager.refreshAssistView. Low-memory notices are ignored.
 */
package com.vivo.unionsdk.actions;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

/** Refreshes the assist view when the display configuration changes. */
public class ComponentTracker implements ComponentCallbacks {
    public final SdkManager owner;

    public ComponentTracker(SdkManager owner) {
        this.owner = owner;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        owner.refreshAssistView();
    }

    @Override
    public void onLowMemory() {
    }
}
