package com.vivo.advv.vaf.framework;

import android.content.Context;

/**
 * Stand-in for the template engine's context (a renderer that can't be had): the Android context
 * its views are built with and its view manager.
 */
public class VafContext {

    private final Context context;
    private final ViewManager viewManager = new ViewManager();

    public VafContext(Context context) {
        this.context = context;
    }

    public Context forViewConstruction() {
        return context;
    }

    public ViewManager getViewManager() {
        return viewManager;
    }
}
