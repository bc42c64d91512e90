/*
 * Static regex checks on parameter strings. isWellFormed rejects null, empty, or input lacking a
 * required substring before running a full-string match. matchesFormat applies a different pattern
 * with no such pre-check.
 */
package com.vivo.sdkplugin.params.check;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stringguard.runtime.core.codec.impl.StringPool;
import stringguard.runtime.core.codec.impl.StringStore;

/**
 * A utility class for checking param's validation.
 */
public class Validator {

    /**
     * Return true if a param is wellformed.
     */
    public static boolean isWellFormed(String param) {
        // The early return means the pattern is compiled only for non-empty input that holds the
        // substring.
        final boolean b = TextUtils.isEmpty(param) || !param.contains(StringStore.decode(new byte[]{}, 47));
        if (b) {
            return false;
        }

        Pattern p = Pattern.compile(StringStore.decode(new byte[]{}, 109));
        Matcher m = p.matcher(param);
        return m.matches();
    }

    public static boolean matchesFormat(String param) {
        // There is no null guard here: param must be non-null, since Pattern.matcher throws
        // NullPointerException on null. matches() requires the whole string to fit the pattern.
        Pattern p = Pattern.compile(StringPool.decode(new byte[]{}, 166));
        Matcher m = p.matcher(param);
        return m.matches();
    }
}
