package com.vivo.mobilead.antifraud.deviceid;

/**
 * Stand-in for the anti-fraud SDK's id sink: one id read (onDeviceId), or the stored ids one by
 * one; a receiver overrides what it takes.
 */
public abstract class IdCallback {

    public void onDeviceId(String id) {
    }

    public void setNamedId(String id) {
    }

    public void setPrivateId(String id) {
    }

    public void setSettingsId(String id) {
    }

    public void setFilePathId(String id) {
    }

    public void setPackageId(String id) {
    }

    public void setExternalId(String id) {
    }

    public void setAnyId(String id) {
    }
}
