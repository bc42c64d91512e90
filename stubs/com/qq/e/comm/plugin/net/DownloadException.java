package com.qq.e.comm.plugin.net;

/**
 * Stand-in for the GDT SDK's download error (outside code).
 */
public class DownloadException extends Exception {

    private final int errorCode;

    public DownloadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
