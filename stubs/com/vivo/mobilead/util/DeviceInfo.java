package com.vivo.mobilead.util;

import android.content.Context;
import android.os.Build;
import android.view.View;

/** Stand-in for the vivo ad SDK's device info: the serial number its requests carry, the screen width, a
 * view's place and size on screen. */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static int[] getLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    public static int[] getSize(View view) {
        return new int[]{view.getWidth(), view.getHeight()};
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }
}
