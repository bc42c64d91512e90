package com.vivo.unionsdk.open;

/** Stand-in for the union SDK's answer to a platform command. */
public interface VivoCallback {

    void onCallbackResult(String command, String result, String message);
}
