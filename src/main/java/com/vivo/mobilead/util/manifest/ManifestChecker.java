/*
 * Checks the app's manifest. checkActivity resolves a named activity in the app's own package.
 * checkManifest walks RequiredPermissions and uses hasPermission to test each name against the
 * permissions the package declares. Anything missing throws IllegalStateException. A declared
 * permission that is denied at runtime on Android 6.0 and later is only logged.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.LogUtil;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ManifestChecker {

    private static String tag = "CheckManifestUtils";


    /**
     * Returns only true: an activity that does not resolve in this package throws instead.
     */
    public static boolean checkActivity(Context context, String className) {
        Intent intent = new Intent();
        PackageManager pm = context.getPackageManager();
        intent.setClassName(context.getPackageName(), className);
        ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
        if (resolveInfo == null) {
            Log.i(tag, className + StringDecoder.decode(new byte[]{}, 113));
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 190) + className + StringDecoder.decode(new byte[]{}, 141));
        }
        return true;
    }

    public static void checkManifest(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();

        for (String perm : RequiredPermissions.permissions) {

            // A permission must be declared but need not be granted, so the denied branch below
            // only warns and the loop goes on.
            if (!hasPermission(perm, context)) {
                LogUtil.warn(tag, StringDecoder2.decode(new byte[]{}, 128));
                throw new IllegalStateException(StringDecoder2.decode(new byte[]{}, 113) + perm
                        + StringDecoder2.decode(new byte[]{}, 136));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PackageManager.PERMISSION_DENIED
                            == pm.checkPermission(perm, packageName)) {
                        LogUtil.warn(tag, StringDecoder.decode(new byte[]{}, 233) + perm);
                    }
                }
            }
        }
    }

    /**
     * Needs an exact string match against requestedPermissions. A null list, or any exception from
     * PackageManager such as the package not being found, gives false, and checkManifest turns
     * that into a throw.
     */
    public static boolean hasPermission(String permission, Context context) {

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (packageInfo.requestedPermissions != null) {
                for (String requestedPermission : packageInfo.requestedPermissions) {
                    if (requestedPermission.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
