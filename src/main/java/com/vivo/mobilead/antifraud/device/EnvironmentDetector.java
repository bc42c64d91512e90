/*
 * Builds a device-environment fingerprint by running a series of boolean checks and turning each
 * result into a decoded flag string through buildInfoKey0. The checks look for files at fixed
 * paths, search one file's text for a keyword, compare the two caller-supplied names against
 * decoded constants, and compare Build fields such as board, brand and model against decoded
 * constants. Each check catches its own exceptions and reports false, so a failing check yields
 * the negative flag instead of an exception. The checks share only the static string arrays and
 * need no particular call order.
 */
package com.vivo.mobilead.antifraud.device;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;

import com.vivo.mobilead.antifraud.util.ListResolver;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public final class EnvironmentDetector {

    private static String value = "";

    private static final String[] reservedPaths = null;
    private static final String[] reservedNames = null;
    private static final String[] binPaths = {};
    private static final String[] keywords = {};
    private static final String[] suPaths = {};
    private static final String[] knownNames = {};

    // Concatenates one flag string per environment check, in a fixed order.
    public static String buildInfo(String paramString1, String paramString2) {
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        // Seven flags are joined in this order: binPaths existence, file keyword, suPaths
        // existence, a slot fixed at false, first-parameter name match, Build field match and
        // second-parameter lowercase match; the Build match is true if any one of the seven fields
        // equals its constant.
        return buildInfoKey0(buildInfoKey1()) + buildInfoKey0(fileContainsKeyword()) + buildInfoKey0(suPathExists()) + buildInfoKey0(false) + buildInfoKey0(matchesKnownName(paramString1))
                + buildInfoKey0(StringDecoder.configMap(new byte[]{}, 110).equals(board) ||
                StringDecoder.configMap(new byte[]{}, 178).equals(bootloader) ||
                StringDecoder2.timer(new byte[]{}, 239).equals(brand) ||
                StringDecoder2.timer(new byte[]{}, 36).equals(device) ||
                StringDecoder2.timer(new byte[]{}, 7).equals(model) ||
                StringDecoder.configMap(new byte[]{}, 116).equals(product) ||
                StringDecoder2.timer(new byte[]{}, 249).equals(hardware))
                + buildInfoKey0(equalsLowerCase(paramString2));
    }

    /**
     * Maps a check result to the decoded string used for a positive or a negative outcome, so
     * every slot in buildInfo contributes one flag string.
     */
    private static String buildInfoKey0(boolean paramBoolean) {
        if (paramBoolean)
            return StringDecoder2.timer(new byte[]{}, 254);
        return StringDecoder2.timer(new byte[]{}, 9);
    }

    /**
     * Checks the first two entries of binPaths and returns true as soon as one names an existing
     * file; any exception during the lookup gives false.
     */
    private static boolean buildInfoKey1() {
        try {
            String[] paths = binPaths;
            for (int i = 0; i < 2; i++) {
                if (new File(
                        paths[i]).exists()) return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks the first two entries of suPaths in the same way as buildInfoKey1, returning true on
     * the first existing path and false on any exception.
     */
    private static boolean suPathExists() {
        try {
            String[] paths = suPaths;
            for (int i = 0; i < 2; i++) {
                if (new File(
                        paths[i]).exists()) return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isUnsupported() {
        return false;
    }

    /**
     * Reads the whole file at a decoded path into memory and reports whether its text contains the
     * first keyword; a missing or unreadable file returns false before any read.
     */
    private static boolean fileContainsKeyword() {
        try {
            File file = new File(StringDecoder2.timer(new byte[]{}, 167));
            if (!file.exists() || !file.canRead()) return false;

            // The buffer is sized from the file length cast to int, so the file is read in a
            // single call.
            byte[] data = new byte[(int) file.length()];
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                fis.read(data);
                String content = new String(data);
                String[] kws = keywords;
                for (int i = 0; i <= 0; i++) {
                    if (content.contains(kws[0])) return true;
                }
            } catch (Exception e) {
                return false;
            } finally {
                // Closing happens in finally, so the stream is released whether the search returns
                // true, falls through or throws.
                ListResolver.closeQuietly(fis);
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The loop runs once, comparing the name case-insensitively with only the first knownNames
     * entry; a null name simply does not match.
     */
    private static boolean matchesKnownName(String name) {
        try {
            String[] names = knownNames;
            for (int i = 0; i <= 0; i++) {
                if (names[0].equalsIgnoreCase(name)) return true;
            }
        } catch (Exception ex) {
            return false;
        }
        return false;
    }

    /**
     * A null name throws on toLowerCase, which is caught and reported as false.
     */
    private static boolean equalsLowerCase(String name) {
        try {
            return name.toLowerCase().equals(StringDecoder.configMap(new byte[]{}, 219));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Uses the same any-field-matches pattern as the Build check in buildInfo, but against a
     * different set of decoded constants.
     */
    private static boolean isEmulatorBuild() {
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        return StringDecoder.configMap(new byte[]{}, 80).equals(board) ||
                StringDecoder2.timer(new byte[]{}, 17).equals(bootloader) ||
                StringDecoder2.timer(new byte[]{}, 218).equals(brand) ||
                StringDecoder.configMap(new byte[]{}, 162).equals(device) ||
                StringDecoder.configMap(new byte[]{}, 164).equals(model) ||
                StringDecoder2.timer(new byte[]{}, 63).equals(product) ||
                StringDecoder2.timer(new byte[]{}, 186).equals(hardware);
    }
}
