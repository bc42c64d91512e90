/*
 * Sets the shared Integer constant AD_CONTENT as a view's tag, so other code can spot the views
 * that show an ad's own content.
 */
package app.core.ui.tag;

import android.view.View;

/** Marks the views that show an ad's own content. */
public final class ViewTagCache {

    /** The tag of an ad's own content view. */
    public static final Integer AD_CONTENT = 1;

    private ViewTagCache() {
    }

    public static void cachedTagOne(View view) {
        view.setTag(AD_CONTENT);
    }
}
