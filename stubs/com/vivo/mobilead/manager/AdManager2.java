package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.database.CacheDbManager;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.monitor.ActivityMonitor;
import com.vivo.mobilead.oaid.manager.IdentifierManager;
import com.vivo.mobilead.util.manifest.EnvironmentChecker;

/**
 * Stand-in for the vivo ad SDK's init facade: it keeps the app context and the media id that the
 * app starts the SDK with, for the SDK parts that read them, runs the SDK's manifest check (a
 * refusal is logged), opens its record database, its disk caches and its URL cache (with the
 * library's limits), reads the OAID, starts
 * its activity monitor and starts the anti-fraud SDK, whose device-id answer is logged.
 */
public final class AdManager2 {

    private static final AdManager2 INSTANCE = new AdManager2();

    private Context context;
    private String appId;

    private AdManager2() {
    }

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        try {
            EnvironmentChecker.getInstance().verify(this.context);
        } catch (IllegalStateException e) {
            Log.e("AdManager2", "the app's manifest fails the ad SDK's check", e);
        }
        CacheDbManager.getInstance().init(this.context);
        CacheManager.getInstance().initCaches(this.context);
        com.vivo.mobilead.cache3.CacheManager.getInstance().init(this.context, 0, 0);
        IdentifierManager.getInstance().setAppContext(this.context);
        IdentifierManager.getInstance().init(this.context);
        if (context instanceof Application) {
            ActivityMonitor.getInstance().register((Application) context);
        }
        VivoAntiFraud.init(this.context, new VivoAntiFraud.VivoOption(appId, this.context.getPackageName(),
                ApiConfig.ANTI_FRAUD_URL), new VivoAntiFraud.IDeviceIdCallback() {
            @Override
            public void onSuccess(String id) {
                Log.i("AdManager2", "anti-fraud device id " + id);
            }

            @Override
            public void onError(int code) {
                Log.w("AdManager2", "no anti-fraud device id: " + code);
            }
        });
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }
}
