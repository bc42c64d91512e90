package com.qq.e.comm.constants;

/**
 * Stand-in for the GDT SDK's ad load parameters (outside code): who the app's user is.
 */
public class LoadAdParams {

    private final String loginAppId;
    private final String loginType;
    private final String loginOpenid;
    private final String extraInfo;

    /**
     * In this stub all four values are fixed at construction, whereas the SDK's class is built
     * empty and filled through setters.
     */
    public LoadAdParams(String loginAppId, String loginType, String loginOpenid, String extraInfo) {
        this.loginAppId = loginAppId;
        this.loginType = loginType;
        this.loginOpenid = loginOpenid;
        this.extraInfo = extraInfo;
    }

    public String getLoginAppId() {
        return loginAppId;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getLoginOpenid() {
        return loginOpenid;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
