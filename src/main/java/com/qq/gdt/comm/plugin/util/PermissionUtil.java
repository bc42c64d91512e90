/*
 * Checks one fixed permission for the caller or this app; 0 equals
 * PackageManager.PERMISSION_GRANTED, so true means granted.
 */
package com.qq.gdt.comm.plugin.util;

import android.content.Context;

import stringguard.runtime.core.codec.impl.StringDecoder2;

public class PermissionUtil {
    public static boolean checkPermission(Context context) {
        return context.checkCallingOrSelfPermission(StringDecoder2.decode(new byte[]{}, 29)) == 0;
    }
}
