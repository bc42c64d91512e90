package com.vivo.mobilead.antifraud.deviceid;

/**
 * Stand-in for the anti-fraud SDK's id sink: a collector hands it the device id it reads, the
 * device-id store the ids each of its sources holds.
 */
public interface IdCallback {

    void onDeviceId(String id);

    void setNamedId(String id);

    void setPrivateId(String id);

    void setSettingsId(String id);

    void setFilePathId(String id);

    void setPackageId(String id);

    void setExternalId(String id);

    void setAnyId(String id);
}
