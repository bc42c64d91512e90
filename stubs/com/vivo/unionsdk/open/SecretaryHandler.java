package com.vivo.unionsdk.open;

/** Stand-in for the union SDK's game-secretary events. */
public interface SecretaryHandler {

    void onSecretaryEnable(boolean enable, int code);

    void onMessageCountChanged(int count);
}
