package com.qq.e.comm.plugin.deviceid.provider;

import android.content.Context;
import com.qq.e.comm.plugin.deviceid.DeviceIdType;

/**
 * Stand-in for the GDT SDK's id provider (outside code): no id can be read here, so each answers empty.
 */
public class AllIdProvider implements DeviceIdType.Provider {

    @Override
    public String getValue(Context context) {
        return "";
    }

    public void collect(Context context, boolean force) {
    }
}
