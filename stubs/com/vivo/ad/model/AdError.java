package com.vivo.ad.model;

/** Stand-in for the vivo ad SDK's native ad error (vendor code that can't be had). */
public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** An error about a request and its material (either may be unknown: null). */
    public AdError(int errorCode, String errorMsg, String requestId, String materialId) {
        this(errorCode, errorMsg);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
