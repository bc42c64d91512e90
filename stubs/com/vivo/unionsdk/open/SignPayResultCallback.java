package com.vivo.unionsdk.open;

/** Stand-in for the union SDK's answer to a signing (withhold agreement) request. */
public interface SignPayResultCallback {

    void onSignPayResult(int resultCode, String signTag);
}
