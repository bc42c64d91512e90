package com.qq.e.comm.plugin.model;

/**
 * Stand-in for the GDT SDK's app info of an app ad (outside code).
 */
public class AppInfo {
    private AppChannelInfo channelInfo;
    private String appName;
    private int versionCode;
    private long size;
    private double score;
    private String packageName;
    private String description;
    private String md5;
    private long downloadCount;
    private int apkStatus;

    public void setChannelInfo(AppChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setDownloadCount(long downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setApkStatus(int apkStatus) {
        this.apkStatus = apkStatus;
    }
}
