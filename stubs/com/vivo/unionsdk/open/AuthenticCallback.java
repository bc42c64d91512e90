package com.vivo.unionsdk.open;

/** Stand-in for the union SDK's answer to the app verification. */
public interface AuthenticCallback {

    void verifyOk();

    void verifyFailed(int code);
}
