/*
 * Gives a fixed SDK version string and a hex digest of the app's first signing certificate.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/** The SDK's version and the app's signing certificate, for reports. */
public final class AppInfoUtils {

    /**
     * A package-visible constant, returned as is by getSdkVersion.
     */
    static final String SDK_VERSION = "4741";

    private AppInfoUtils() {
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /** MD5 of the app's first signing certificate, in hex; empty when it can't be read. */
    public static String getPackageSign(Context context) {
        try {
            // Only the first certificate is hashed, so an app with several signers is identified
            // by that one alone.
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two lowercase digits and prints negative bytes unsigned
                // (for example, 10 gives 0a and -1 gives ff). MD5's 16 bytes thus always give 32
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
