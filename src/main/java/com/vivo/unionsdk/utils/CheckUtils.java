/*
 * Static helpers over Android system services: app flags, connectivity, the process name,
 * installed version codes, device identifiers, device policy, window flags, and launching or
 * killing. Helpers without a Context parameter use SdkContext.get() and return false or null-safe
 * defaults when it gives none. getVersionCode backs several one-line aliases, all of which return
 * its -1 for a null context, an empty name or a missing package.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import com.vivo.mobilead.oaid.manager.IdentifierManager;
import com.vivo.unionsdk.SdkContext;

import java.util.List;

/** The union SDK's checks of the app, the device, the network and other installed packages. */
public final class CheckUtils {

    private CheckUtils() {
    }

    /** Whether the game is a debug build. */
    public static boolean isDebug() {
        Context context = SdkContext.get();
        // The flag comes from the manifest's debuggable attribute; with no SDK context the answer
        // is false.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Whether the SDK's debug log is on. */
    public static boolean isEnabled() {
        return Logger.debugEnabled;
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork(SdkContext.get());
        // The network must be connected, not just present, so one that is still connecting counts
        // as unavailable.
        return info != null && info.isConnected();
    }

    public static String getNetworkType(Context context) {
        return getNetworkType(context, "none");
    }

    /** "wifi", "mobile" or the given value when there is no connection. */
    public static String getNetworkType(Context context, String none) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return none;
        }
        // Every connected type other than Wi-Fi, Ethernet or Bluetooth included, is reported as
        // "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    private static NetworkInfo activeNetwork(Context context) {
        // A null context or a missing ConnectivityManager both give null, which callers treat as
        // no connection.
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** The name of this process: the system's record of it, found by its pid. */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Matching the pid picks this process out of the listed processes.
                if (info.pid == android.os.Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // This fallback is used when the list is null or lacks this pid; it gives the
        // application's default process name.
        return context.getApplicationInfo().processName;
    }

    public static int getVersionCode(Context context) {
        return getVersionCode(context, context.getPackageName());
    }

    /** The installed version code of a package, or -1 when it is not installed. */
    public static int getVersionCode(Context context, String packageName) {
        // A null context or empty name gives -1, the same value as an uninstalled package, so
        // callers cannot tell them apart.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return -1;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static int getVersion(Context context, String packageName) {
        return getVersionCode(context, packageName);
    }

    public static int getAppVersion(Context context, String packageName) {
        return getVersionCode(context, packageName);
    }

    public static int getPackageVersion(Context context, String packageName) {
        return getVersionCode(context, packageName);
    }

    public static long getLongParam(Context context, String packageName) {
        // The int version code is widened to long, so -1 stays -1.
        return getVersionCode(context, packageName);
    }

    public static String getOaid(Context context) {
        String oaid = IdentifierManager.getInstance().getOaid();
        // A null OAID becomes the empty string.
        return oaid == null ? "" : oaid;
    }

    public static String getDeviceToken(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Gives the secure setting ANDROID_ID, or the empty string when it is absent.
        return id == null ? "" : id;
    }

    /** The game's signing certificate digest, which the order server checks. */
    public static String getCheckCode(Context context) {
        return AppInfoUtils.getPackageSign(context);
    }

    /** Whether a device-owner (enterprise) policy manages this device. */
    public static boolean isEnterpriseMachine() {
        Context context = SdkContext.get();
        if (context == null) {
            return false;
        }
        android.app.admin.DevicePolicyManager manager = (android.app.admin.DevicePolicyManager)
                context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // True when at least one device admin is active; getActiveAdmins returns null when none
        // is, hence the null check before isEmpty.
        return manager != null && manager.getActiveAdmins() != null && !manager.getActiveAdmins().isEmpty();
    }

    public static boolean isFullScreen(Activity activity) {
        // Only the window's FLAG_FULLSCREEN is read.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static boolean parseBoolean(String value, boolean defaultValue) {
        // Null or empty text yields the default; any other text is true only when it equals "true"
        // ignoring case, so "yes" gives false.
        return TextUtils.isEmpty(value) ? defaultValue : Boolean.parseBoolean(value);
    }

    public static void killGame() {
        // Ends this process at once, with no further Activity or service callbacks, so callers
        // must save what they need first.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** Opens the package's launch Activity; false when it is not installed. */
    public static boolean launch(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // A null launch intent means the package is not installed or has no launcher Activity.
        if (intent == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
