package com.vivo.mobilead.net;

/** Stand-in for the vivo ad SDK's failed request: an SDK error code and its message. */
public class RequestException extends Exception {

    private final int errorCode;
    private final String errorMsg;

    public RequestException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
