/*
 * Looks up the platform dimen status_bar_height by name and returns it in pixels, or 0 when no
 * such resource id exists.
 */
package app.asset.cipher;

import android.content.Context;

/** The height of the system status bar. */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
