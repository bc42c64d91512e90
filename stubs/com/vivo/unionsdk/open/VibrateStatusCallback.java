package com.vivo.unionsdk.open;

/** Stand-in for the union SDK's answer to the vibration query. */
public interface VibrateStatusCallback {

    void onReceivedVibrateStatus(int status);
}
