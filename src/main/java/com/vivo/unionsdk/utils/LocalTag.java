/*
 * Answers Build.MODEL on each call as the tag; nothing is cached or changed.
 */
package com.vivo.unionsdk.utils;

import android.os.Build;

/** This device's tag in the remote config's package lists: its model. */
public final class LocalTag {

    private LocalTag() {
    }

    public static String get() {
        return Build.MODEL;
    }
}
