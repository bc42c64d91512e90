/*
 * Static helpers that request Android runtime permissions and check whether they are granted or
 * declared in the app's manifest, reading through ContextCompat or the package manager and keeping
 * no state.
 */
package app.asset.cipher;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    public static void requestPermissions(Activity context, String... permissions) {
        try {
            // Null or empty is a no-op; every request uses code 1 and any exception is swallowed.
            if (permissions == null || permissions.length <= 0) {
                return;
            }
            ActivityCompat.requestPermissions(context, permissions, 1);
        } catch (Exception e) {

        }
    }

    public static boolean hasAllPermissions(Context context, String... permissions) {
        // Stops at the first denied permission; an empty list counts as all granted.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission(Context context, String permission) {
        // Before Marshmallow the package manager is asked about this app's own package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return context.getPackageManager().checkPermission(permission, context.getPackageName()) ==
                    PackageManager.PERMISSION_GRANTED;
        }
    }

    public static boolean isPermissionRequested(Context context, String permission) {
        try {
            String[] requestedPermissions = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_PERMISSIONS
            ).requestedPermissions;
            // Null when the manifest declares no permissions
            if (requestedPermissions == null) {
                return false;
            }
            for (String requestedPermission : requestedPermissions) {
                // Substring match, so "CAMERA" also matches "android.permission.CAMERA".
                if (requestedPermission.contains(permission)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // An unknown package name also ends here.
        return false;
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
