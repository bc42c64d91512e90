package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.oaid.manager.IdentifierManager;

/**
 * Stand-in for the vivo ad SDK's app info: what its requests say about the media app, read from
 * the context the SDK was started with. The SDK's own version, the media's channel, referrer and
 * scene come from the vendor's init options, which this stand-in's init does not take: they are
 * absent (0 or null).
 */
public final class AppInfo2 {

    private static final AppInfo2 INSTANCE = new AppInfo2();

    private AppInfo2() {
    }

    public static AppInfo2 getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return AdManager2.getInstance().getContext();
    }

    /** Whether the media lets the SDK cache on external storage: a vendor init option, absent here. */
    public boolean isExternalCacheEnabled() {
        return false;
    }

    /** Whether the ad server's per-type settings go with a request: the server gave none here. */
    public boolean isConfigEnabled() {
        return false;
    }

    public int getSdkVersionCode() {
        return 0;
    }

    public int getSdkVersion() {
        return 0;
    }

    public String getAppPackage() {
        Context context = context();
        return context == null ? null : context.getPackageName();
    }

    public String getAppVersion() {
        Context context = context();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getOaid() {
        return IdentifierManager.getInstance().getOaid();
    }

    public String getCachedOaid() {
        return getOaid();
    }

    /** The media app as a request header names it: package and version. */
    public String getClientInfo() {
        return getAppPackage() + "/" + getAppVersion();
    }

    public String getUserAgent() {
        return System.getProperty("http.agent");
    }

    /** The value of the client macro in tracking URLs: the encoded user agent. */
    public String getInfoValue() {
        return Uri.encode(String.valueOf(getUserAgent()));
    }

    public String getMediaId() {
        return AdManager2.getInstance().getAppId();
    }

    public String getChannel() {
        return null;
    }

    public String getReferrer() {
        return null;
    }

    public int getSceneType() {
        return 0;
    }
}
