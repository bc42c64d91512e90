package com.qq.e.comm.plugin.model;

/**
 * Stand-in for the GDT SDK's channel info of an app ad (outside code).
 */
public class AppChannelInfo {
    private String channelId;
    private String source;
    private long updateTime;
    private String packageName;
    private String signature;
    private String extra;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
