/*
 * Reads the app's own version code and returns it in decimal, or an empty string when the package
 * lookup fails.
 */
package app.asset.cipher;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The build id that names the app's encrypted asset pack: the version code in decimal.
 */
public final class DeviceInfoProvider {

    private DeviceInfoProvider() {
    }

    public static String addStatusListener(Context context) {
        try {
            return String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // An empty result means the app's own package could not be found.
            return "";
        }
    }
}
