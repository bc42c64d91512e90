package androidx.core.app;

import android.app.Activity;
import android.os.Build;

/**
 * Stand-in for androidx.core's ActivityCompat (an AAR): the permission request, through the framework.
 */
public final class ActivityCompat {

    private ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Below M, no callback comes, unlike androidx.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
