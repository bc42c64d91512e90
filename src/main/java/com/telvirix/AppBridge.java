/*
 * Static entry points that load a native library by name and return the ad manager's context, an
 * asset entry read through AssetCipherLoader, or a device settings id.
 */
package com.telvirix;

import android.content.Context;

import com.device.DeviceInfo;

import app.ads.sdk.core.AdManager;
import app.asset.cipher.AssetCipherLoader;

public class AppBridge {

    public static void init(String libName) {
        System.loadLibrary(libName);
    }

    public static Context getContext() {
        return AdManager.getInstance().getContext();
    }

    public static String getData(String dataName) {
        return AssetCipherLoader.readEntry(AdManager.getInstance().getContext(), dataName);
    }

    public static String getPid() {
        return DeviceInfo.getSettingsId();
    }
}
