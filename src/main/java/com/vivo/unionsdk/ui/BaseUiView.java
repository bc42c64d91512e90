/*
 * A base page whose lifecycle hooks are empty; ContainerActivity calls them in step with its own,
 * and subclasses override the ones they need. By default the page asks for no orientation and lets
 * the Activity handle back presses. closeView, finish and getWindow all act on the hosting
 * Activity.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

/**
 * A page of the union SDK shown in its container Activity, which hands on its lifecycle: the
 * page builds its views on the Activity from the parameters it was opened with.
 */
public class BaseUiView {

    /** No orientation asked for. */
    public static final int ORIENTATION_UNSPECIFIED = -1;

    protected Activity activity;
    /**
     * The string map ContainerActivity read from its params extra, moduleType included.
     */
    protected Map<String, String> params;

    public BaseUiView(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** True when the page took the back press itself. */
    public boolean onBackPressed() {
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void setPortraitOrientation() {
    }

    public int getScreenOrientation() {
        // Returning ORIENTATION_UNSPECIFIED tells ContainerActivity to leave the Activity's
        // orientation as it is.
        return ORIENTATION_UNSPECIFIED;
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void finish() {
        activity.finish();
    }

    public void closeView() {
        // Closing the view finishes the whole container Activity, since the container holds only
        // this one page.
        finish();
    }
}
