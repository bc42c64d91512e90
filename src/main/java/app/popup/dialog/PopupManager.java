/*
 * Singleton that adds an ImageView of the app icon, 48 dp square, to the content frame of
 * AdManager's current Activity at the chosen gravity. scheduleCheck(true) adds it now and again
 * every three seconds on the main handler. scheduleCheck(false) clears the flag and removes the
 * view. show makes a new view whenever the Activity changes, so the icon follows the game from one
 * Activity to the next.
 */
package app.popup.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ads.sdk.core.AdManager;
import app.asset.cipher.MainHandler;
import app.logging.core.output.DensityUtils;
import app.ui.ViewUtils;

/**
 * The game's float window: the app's icon over the game's Activity, at its corner or centred. While
 * the check is on, the window is put back on the current Activity every few seconds.
 */
public final class PopupManager {

    private static final PopupManager instance = new PopupManager();
    private static final long CHECK_MILLIS = 3000L;

    /**
     * Belongs to the Activity it was made with; show replaces it when AdManager's Activity is a
     * different one.
     */
    private ImageView window;
    private int gravity = Gravity.TOP | Gravity.START;
    /**
     * Read at the start of every check, so clearing it stops the repeating chain at its next tick.
     */
    private boolean checking;

    public static PopupManager getInstance() {
        return instance;
    }

    /** Puts the window at the Activity's top corner. */
    public void applyDialogLayout() {
        gravity = Gravity.TOP | Gravity.START;
        show();
    }

    public void showCenteredDialog() {
        gravity = Gravity.CENTER;
        show();
    }

    public void scheduleCheck(boolean enabled) {
        checking = enabled;
        if (enabled) {
            check();
        } else {
            // Removes the view at once; a check already posted then finds the flag off and returns
            // without adding it back.
            ViewUtils.removeView(window);
        }
    }

    private void check() {
        if (!checking) {
            return;
        }
        show();
        // Each check posts the next, and every scheduleCheck(true) call starts its own chain.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                check();
            }
        }, CHECK_MILLIS);
    }

    private void show() {
        Activity activity = AdManager.getInstance().getActivity();
        if (activity == null) {
            return;
        }
        // A view cannot be added to another Activity's hierarchy, so the old view is taken off and
        // a new one is made for the current Activity.
        if (window == null || window.getContext() != activity) {
            ViewUtils.removeView(window);
            window = new ImageView(activity);
            window.setImageResource(activity.getApplicationInfo().icon);
        }
        // At density 3 this gives 48 × 3 + 0.5, so 144 px.
        int size = DensityUtils.dpToPx(activity, 48);
        // Removing the view first means re-adding it never fails because it already has a parent,
        // and it is never shown twice.
        ViewUtils.removeView(window);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(window,
                new FrameLayout.LayoutParams(size, size, gravity));
    }
}
