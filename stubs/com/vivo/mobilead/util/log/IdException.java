package com.vivo.mobilead.util.log;

/** Stand-in for the vivo ad SDK's failed OAID read. */
public class IdException extends Exception {

    public IdException(String message) {
        super(message);
    }
}
