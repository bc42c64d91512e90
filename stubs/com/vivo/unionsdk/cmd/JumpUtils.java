package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.ui.ContainerActivity;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the union SDK's page jumps: its own pages open in the in-app container; pages of
 * the platform's service app and game center open only when that app is installed, which on
 * this machine it is not.
 */
public final class JumpUtils {

    private static final String TAG = "JumpUtils";

    private JumpUtils() {
    }

    public static void jumpToClientActivity(Activity activity, String query, String packageName, Map params) {
        HashMap<String, String> extras = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
        Intent intent = new Intent(activity, ContainerActivity.class)
                .putExtra(ContainerActivity.EXTRA_PARAMS, extras)
                .setData(query == null ? null : Uri.parse(query));
        activity.startActivity(intent);
    }

    public static void jumpTo(Activity activity, String url, String packageName, HashMap params) {
        openInApp(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), packageName);
    }

    public static void jumpTo(Activity activity, int type, String packageName, HashMap params) {
        openInApp(activity, new Intent(Intent.ACTION_VIEW).putExtra("type", type), packageName);
    }

    public static void jumpToGameCenter(Activity activity, String url, String packageName, Map params) {
        openInApp(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), packageName);
    }

    /** Opens the page in the platform's app when one handles it; otherwise only logs. */
    private static void openInApp(Activity activity, Intent intent, String packageName) {
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Logger.w(TAG, "no app to open " + intent + " for " + packageName);
            return;
        }
        activity.startActivity(intent);
    }
}
