package com.qq.e.comm.plugin.apkmanager.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the GDT SDK's APK info (outside code): the version of an installed package, as JSON.
 */
public final class ApkInfoHelper {

    private ApkInfoHelper() {
    }

    public static JSONObject getInfo(Context context, String packageName) {
        JSONObject info = new JSONObject();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            info.put("pkg", packageName).put("vn", packageInfo.versionName).put("vc", packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException | JSONException | RuntimeException e) {
            // not installed: no info
        }
        return info;
    }
}
