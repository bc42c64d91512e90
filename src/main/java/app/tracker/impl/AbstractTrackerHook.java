/*
 * A base class for tracker hooks, with init and start callbacks and a public flag for each.
 */
package app.tracker.impl;

import android.content.Context;

public abstract class AbstractTrackerHook {
    public boolean initialized;
    public boolean started;

    public abstract void onInit(Context context);

    public abstract void onStart(Context context);
}
