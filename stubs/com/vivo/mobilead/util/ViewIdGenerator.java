package com.vivo.mobilead.util;

import android.view.View;

/** Stand-in for the vivo ad SDK's view id source: ids that no layout id collides with. */
public final class ViewIdGenerator {

    private ViewIdGenerator() {
    }

    public static int generateId() {
        return View.generateViewId();
    }

    public static int generateViewId() {
        return generateId();
    }
}
