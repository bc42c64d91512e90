/*
 * Keeps one process-wide orientation value. Each registered Activity can replace it, but only if
 * that Activity requested a specific orientation.
 */
package shield.sdk.core.platform.display;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * The orientation the app runs in: the one that the last registered Activity asked for.
 * Floating screens apply it so that they open in the game's orientation.
 */
public class ScreenManager {

    private static final ScreenManager instance = new ScreenManager();

    /**
     * Stays UNSPECIFIED until a registered Activity has asked for a specific orientation.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public static ScreenManager getInstance() {
        return instance;
    }

    public int getOrientation() {
        return orientation;
    }

    public void register(Activity activity) {
        int requested = activity.getRequestedOrientation();
        // An Activity that leaves its orientation unspecified does not reset the stored value. For
        // example, if a landscape game is registered first and an unspecified Activity after it,
        // landscape is kept.
        if (requested != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            orientation = requested;
        }
    }
}
