package com.vivo.ic;

import android.os.Build;

/** Stand-in for the vivo common library's system helper: the device's maker and product name. */
public final class SystemUtils {

    private SystemUtils() {
    }

    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }
}
