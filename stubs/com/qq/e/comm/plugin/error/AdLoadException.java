package com.qq.e.comm.plugin.error;

/**
 * Stand-in for the GDT SDK's ad load error (outside code).
 */
public class AdLoadException extends Exception {

    private final int errorCode;

    public AdLoadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
