/*
 * Identifies the device build and reads system properties: getProp reads a named property by
 * reflection, and each predicate compares Build.MANUFACTURER, Build.BRAND or Build.DISPLAY with
 * fixed strings, some also testing whether a property is set. The predicates keep no state and can
 * be called in any order; each returns true as soon as one of its or-ed tests matches.
 */
package com.vivo.mobilead.util.log;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public final class RomDetector {

    /**
     * Loads a class by a fixed name, finds its public method taking two Strings and invokes it
     * with name and defValue, casting the result to String. A reflection failure is logged through
     * DebugLog and gives ""; a null result also becomes "", so callers never receive null.
     */
    public static String getProp(String name, String defValue) {
        String value = null;
        try {
            final Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, 105));
            
            final Method get = clazz.getMethod(StringDecoder2.decode(new byte[]{}, 120), new Class<?>[]{String.class, String.class});
            value = (String) get.invoke(clazz, name, defValue);
        } catch (Exception e) {
            DebugLog.log(StringDecoder.decode(new byte[]{}, 172)+ e);
        }
        return value == null ? "" : value;
    }

    /**
     * True when the property has a nonempty value; a failed lookup gives "" and so false.
     */
    public static boolean hasPropertyOne() {
        return (!TextUtils.isEmpty(
                getProp(
                        StringDecoder.decode(new byte[]{}, 179),
                        "")));
    }

    /**
     * Manufacturer or brand must equal one fixed string, ignoring case.
     */
    public static boolean isVendorGroupOne() {
        return (
                Build.MANUFACTURER.equalsIgnoreCase(
                        StringDecoder.decode(new byte[]{}, 89))
                        || Build.
                        BRAND.equalsIgnoreCase(
                                StringDecoder.decode(new byte[]{}, 82)));
    }

    /**
     * Matches the manufacturer against one string or the brand against either of two, ignoring
     * case.
     */
    public static boolean isVendorGroupTwo() {
        return (
                Build.MANUFACTURER.
                        equalsIgnoreCase(
                                StringDecoder2.decode(new byte[]{}, 45))
                        || Build.
                        BRAND.equalsIgnoreCase(
                                StringDecoder.decode(new byte[]{}, 19))
                        || Build.
                        BRAND.equalsIgnoreCase(
                                StringDecoder2.decode(new byte[]{}, 152)));
    }

    public static boolean isVendorGroupThree() {
        return (
                Build.MANUFACTURER.
                        equalsIgnoreCase(
                                StringDecoder2.decode(new byte[]{}, 136))
                        || Build.
                        BRAND.equalsIgnoreCase(
                                StringDecoder2.decode(new byte[]{}, 206))
                        || Build.
                        BRAND.equalsIgnoreCase(
                                StringDecoder.decode(new byte[]{}, 181)));
    }

    /**
     * Besides manufacturer and brand, checks whether the uppercased display id contains a fixed
     * string, so a search string holding lowercase letters could never match.
     */
    public static boolean isVendorGroupFour() {
        return (
                Build.MANUFACTURER.
                        equalsIgnoreCase(
                                StringDecoder2.decode(new byte[]{}, 231))
                        || Build.
                        BRAND.equalsIgnoreCase(
                                StringDecoder2.decode(new byte[]{}, 22))
                        || Build.
                        DISPLAY.toUpperCase().
                        contains(
                                StringDecoder.decode(new byte[]{}, 207)));
    }

    /**
     * Same nonempty-property test as hasPropertyOne, for a different property name.
     */
    public static boolean hasPropertyTwo() {
        return (!TextUtils.isEmpty(
                getProp(
                        StringDecoder.decode(new byte[]{}, 156),
                        "")));
    }

    public static boolean isVendorGroupFive() {
        return (
                Build.MANUFACTURER.
                        equalsIgnoreCase(
                                StringDecoder.decode(new byte[]{}, 93))
                        || Build.
                        BRAND.equalsIgnoreCase(
                                StringDecoder2.decode(new byte[]{}, 117)));
    }

    public static boolean isVendorGroupSix() {
        return (
                Build.MANUFACTURER.
                        equalsIgnoreCase(
                                StringDecoder.decode(new byte[]{}, 52))
                        || Build.
                        BRAND.equalsIgnoreCase(
                                StringDecoder.decode(new byte[]{}, 77)));
    }

    public static boolean isVendorGroupSeven() {
        return (
                Build.MANUFACTURER.
                        equalsIgnoreCase(
                                StringDecoder2.decode(new byte[]{}, 65))
                        || Build.
                        BRAND.equalsIgnoreCase(
                                StringDecoder2.decode(new byte[]{}, 194)));
    }

    /**
     * Also true when a given property is nonempty, even if no manufacturer or brand matches.
     */
    public static boolean isVendorGroupEight() {
        return (
                Build.MANUFACTURER.
                        equalsIgnoreCase(
                                StringDecoder2.decode(new byte[]{}, 151))
                        || Build.
                        BRAND.equalsIgnoreCase(
                                StringDecoder.decode(new byte[]{}, 17))
                        || Build.
                        BRAND.equalsIgnoreCase(
                                StringDecoder2.decode(new byte[]{}, 113))
                        || !TextUtils.isEmpty(
                                getProp(
                                        StringDecoder.decode(new byte[]{}, 248),
                                        "")));
    }

    public static boolean isVendorGroupNine() {
        return (
                Build.MANUFACTURER.equalsIgnoreCase(
                        StringDecoder.decode(new byte[]{}, 35))
                        || Build.
                        BRAND.equalsIgnoreCase(
                                StringDecoder.decode(new byte[]{}, 106)));
    }

    /**
     * The empty check guards the toLowerCase calls; the lowercased manufacturer matches if it
     * contains one fixed string or starts with another, so partial names count here, unlike the
     * exact comparisons elsewhere.
     */
    public static boolean isVendorGroupTen() {
        if (TextUtils.isEmpty(
                Build.MANUFACTURER)) {
            return false;
        }
        return (
                Build.MANUFACTURER.toLowerCase().
                        contains(
                                StringDecoder.decode(new byte[]{}, 115))
                        || Build.
                        MANUFACTURER.toLowerCase().
                        startsWith(
                                StringDecoder2.decode(new byte[]{}, 99)));
    }

    /**
     * Matches the manufacturer against one string or the brand against either of two, ignoring
     * case.
     */
    public static boolean isVendorGroupEleven() {
        return (
                Build.MANUFACTURER.
                        equalsIgnoreCase(
                                StringDecoder2.decode(new byte[]{}, 55))
                        || Build.
                        BRAND.equalsIgnoreCase(
                                StringDecoder.decode(new byte[]{}, 238))
                        || Build.
                        BRAND.equalsIgnoreCase(
                                StringDecoder2.decode(new byte[]{}, 58)));
    }

    public static boolean isVendorGroupTwelve() {
        return (
                Build.MANUFACTURER.equalsIgnoreCase(
                        StringDecoder.decode(new byte[]{}, 14))
                        || Build.
                        BRAND.equalsIgnoreCase(
                                StringDecoder.decode(new byte[]{}, 131)));
    }

}
