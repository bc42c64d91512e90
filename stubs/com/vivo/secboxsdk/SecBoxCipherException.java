package com.vivo.secboxsdk;

/** Stand-in for the security box SDK's failure: its message carries the failure's code. */
public class SecBoxCipherException extends Exception {

    public SecBoxCipherException(String message, int code) {
        super(message + " (" + code + ")");
    }
}
