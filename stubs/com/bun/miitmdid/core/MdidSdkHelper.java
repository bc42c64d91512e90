package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * Stand-in for the MSA device-id SDK (a device library that reads the device maker's id service):
 * no maker's id service is on this machine, so the device is not supported and no ids come.
 */
public final class MdidSdkHelper {

    private MdidSdkHelper() {
    }

    /** -1: the device is not supported. */
    public static int InitSdk(Context context, boolean log, IIdentifierListener listener) {
        // The listener is never called here.
        return -1;
    }
}
