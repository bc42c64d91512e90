package com.qq.e.comm.plugin.deviceid;

import android.content.Context;
import com.qq.e.comm.plugin.deviceid.provider.AllIdProvider;

/**
 * Stand-in for the GDT SDK's device ids (outside code): an app may not read the IMEI, and the advertising ids come from services that are not here.
 */
public enum DeviceIdType {
    AAID, IMEI, ALLID;

    private final AllIdProvider provider = new AllIdProvider();

    public void init(Context context) {
    }

    public Provider getProvider() {
        return provider;
    }

    public interface Provider {
        String getValue(Context context);
    }
}
