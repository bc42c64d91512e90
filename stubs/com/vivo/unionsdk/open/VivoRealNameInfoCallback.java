package com.vivo.unionsdk.open;

/** Stand-in for the union SDK's real-name answer: whether the account has a real name, or no answer. */
public interface VivoRealNameInfoCallback {

    void onGetRealNameInfoSucc(boolean isRealName, int code);

    void onGetRealNameInfoFailed();
}
