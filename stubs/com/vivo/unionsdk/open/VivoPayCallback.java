package com.vivo.unionsdk.open;

/**
 * Stand-in for the union SDK's pay result callback.
 */
public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
