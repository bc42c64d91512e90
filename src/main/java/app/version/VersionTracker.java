/*
 * Tells whether the installed app version differs from the one last recorded through
 * AnalyticsUtils, and records the current one. getVersionCode reads the package info once and
 * caches the code and name in static fields, which the other two methods use.
 */
package app.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import stringguard.runtime.core.codec.impl.KeyDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder;
import app.asset.cipher.AnalyticsUtils;

public class VersionTracker {
    public static long cachedVersionCode = -1;
    public static String versionName = "";
    
    public static boolean needsUpdate(Context context) {
        // If either stored flag is false, an update is reported at once without reading the
        // package info.
        if (!AnalyticsUtils.getBoolean(KeyDecoder.decode(new byte[]{}, 216), "") || 
            !AnalyticsUtils.getBoolean(KeyDecoder.decode(new byte[]{}, 204), "")) {
            return true;
        }
        
        // Must run before the name comparison below, since it fills versionName on the first call.
        long currentVersionCode = getVersionCode(context);
        long lastVersionCode = AnalyticsUtils.getLong(StringDecoder.decode(new byte[]{}, 47), "", -1);
        
        String lastVersionName = AnalyticsUtils.getString(KeyDecoder.decode(new byte[]{}, 234), "", "");
        
        // For example, code 12 against a stored 11 gives true, while an equal code and name give
        // false.
        return (currentVersionCode != lastVersionCode || !versionName.equals(lastVersionName));
    }
    
    public static void saveVersionInfo(Context context) {
        long currentVersionCode = getVersionCode(context);
        AnalyticsUtils.putLong(StringDecoder.decode(new byte[]{}, 45), "", currentVersionCode);
        
        AnalyticsUtils.putString(KeyDecoder.decode(new byte[]{}, 234), "", versionName);
    }
    
    public static long getVersionCode(Context context) {
        // -1 means not yet read; after a failed lookup it stays -1, so the next call tries again.
        if (cachedVersionCode == -1) {
            PackageManager manager = context.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                // getLongVersionCode exists only from API 28, so older releases read the int
                // field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    cachedVersionCode = info.getLongVersionCode();
                } else {
                    cachedVersionCode = info.versionCode;
                }
                versionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                cachedVersionCode = -1;
            }
        }
        return cachedVersionCode;
    }
}
