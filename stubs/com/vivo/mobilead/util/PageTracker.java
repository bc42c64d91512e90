package com.vivo.mobilead.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the vivo ad SDK's prompt after an advertised app is installed: a short toast that
 * names the app. The SDK's own prompt UI is not rebuilt.
 */
public class PageTracker {

    private final Activity activity;
    private Toast toast;

    public PageTracker(Activity activity) {
        this.activity = activity;
    }

    public void track(String packageName, String appLabel) {
        toast = Toast.makeText(activity, appLabel + " installed", Toast.LENGTH_SHORT);
        toast.show();
    }

    public void release() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
