package com.vivo.sdkplugin;

import android.content.Context;

import com.vivo.unionsdk.utils.Logger;

/**
 * Stand-in for the union SDK's anti-addiction module: the rules come from the vendor's server,
 * which can't be reached from here, so an anti-addiction notice from the page is only logged.
 */
public final class AntiAddictionManager {

    private static AntiAddictionManager instance;

    private AntiAddictionManager() {
    }

    public static synchronized AntiAddictionManager getInstance() {
        if (instance == null) {
            instance = new AntiAddictionManager();
        }
        return instance;
    }

    public void handleAntiAddiction(Context context, String info, boolean hasCertificate) {
        Logger.i("AntiAddiction", "notice: " + info);
    }
}
