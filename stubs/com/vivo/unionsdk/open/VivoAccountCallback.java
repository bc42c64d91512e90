package com.vivo.unionsdk.open;

/** Stand-in for the union SDK's account callback (vendor code that can't be had). */
public interface VivoAccountCallback {

    void onVivoAccountLogin(String openId, String username, String token);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
