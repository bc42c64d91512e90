package com.qq.e.comm.managers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.util.Log;

import com.qq.e.comm.managers.setting.SM;
import com.qq.gdt.comm.plugin.util.SdkInitializer;

/**
 * Stand-in for the second ad SDK's (GDT) manager, outside code that can't be had. Its init is where
 * the SDK's plug-in loader starts the plug-in: it runs {@link SdkInitializer#init()}. Its settings
 * are the copy of the SDK server's settings kept in the app ({@link SM}); the plug-in's Activities are
 * not here.
 */
public class GDTADManager {

    private static final GDTADManager instance = new GDTADManager();

    private final SM settings = new SM();
    private Context appContext;

    public static GDTADManager getInstance() {
        return instance;
    }

    /** Starts the SDK for the app, as the plug-in loader does, then the plug-in. */
    public void initWith(Context context, String appId) {
        this.appContext = context.getApplicationContext();
        settings.load(appContext);
        try {
            SdkInitializer.init();
        } catch (RuntimeException e) {
            // a loader keeps the app running when the plug-in fails to start
            Log.e("GDTADManager", "plug-in start-up failed", e);
        }
    }

    public Context getAppContext() {
        return appContext;
    }

    public SM getSM() {
        return settings;
    }

    public DeviceStatus getDeviceStatus() {
        return new DeviceStatus();
    }

    public PM getPM() {
        return new PM();
    }

    public String getADActivityClazz() {
        return null;
    }

    public String getDownLoadClazz() {
        return null;
    }

    public String getLandscapeADActivityClazz() {
        return null;
    }

    public String getPortraitADActivityClazz() {
        return null;
    }

    public String getRewardvideoLandscapeADActivityClazz() {
        return null;
    }

    public String getRewardvideoPortraitADActivityClazz() {
        return null;
    }

    /** The plug-in's manager: no plug-in file is loaded here. */
    public static class PM {
        public int getPluginVersion() {
            return 0;
        }
    }

    /** What the SDK knows of the device, read from Android. */
    public class DeviceStatus {

        public NetworkType getNetworkType() {
            ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            if (info == null || !info.isConnected()) {
                return NetworkType.UNKNOWN;
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
        }

        /** "l" in landscape, "p" in portrait. */
        public String getScreenOrientation() {
            return appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? "l" : "p";
        }

        public boolean hasReadPhoneStatePermission() {
            return appContext.checkPermission(Manifest.permission.READ_PHONE_STATE, Process.myPid(), Process.myUid())
                    == PackageManager.PERMISSION_GRANTED;
        }
    }

    public enum NetworkType {
        UNKNOWN(0), WIFI(1), MOBILE(2);

        private final int connValue;

        NetworkType(int connValue) {
            this.connValue = connValue;
        }

        public int getConnValue() {
            return connValue;
        }
    }
}
