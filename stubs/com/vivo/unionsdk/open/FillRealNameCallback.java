package com.vivo.unionsdk.open;

/**
 * Stand-in for the union SDK's answer to filling in the player's real name.
 */
public interface FillRealNameCallback {
    void onRealNameStatus(int status);
}
