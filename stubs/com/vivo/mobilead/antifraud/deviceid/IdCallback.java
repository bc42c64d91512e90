package com.vivo.mobilead.antifraud.deviceid;

/** Stand-in for the anti-fraud SDK's answer to a device-id read. */
public interface IdCallback {

    void onDeviceId(String id);
}
