package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.unionsdk.SdkText;

/**
 * The signed-in account's web session, kept per user: the user id, which is also the app's account
 * signature (CookieSyncer.getAppSignature), and the cookies of the account page saved under it.
 */
public final class AccountUtils {

    private static final String PREFS = "union_sdk_account";
    private static final String KEY_USER = "user_id";

    private AccountUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getUserId(Context context) {
        return prefs(context).getString(KEY_USER, null);
    }

    public static String getCookies(Context context, String userId) {
        return prefs(context).getString("cookies_" + userId, null);
    }

    /** Whether the signature is this user's id and the cookies were last saved under it. */
    public static boolean verifySignature(Context context, String userId, String signature) {
        String saved = getUserId(context);
        return !TextUtils.isEmpty(signature) && signature.equals(saved) && signature.equals(userId);
    }

    /** Saves the account page's current cookies as the user's. */
    public static void updateCookies(Context context, String userId) {
        String cookies = CookieManager.getInstance().getCookie(SdkText.COOKIE_URL);
        prefs(context).edit().putString(KEY_USER, userId).putString("cookies_" + userId, cookies).apply();
    }
}
