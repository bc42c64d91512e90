package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's app data of a served ad: the app's package, download and size (KB). */
public class AdData {

    private final String downloadUrl;
    private final String title;
    private final String failMessage;
    private final String appPackage;
    private final long checksum;

    AdData(JSONObject json) {
        downloadUrl = json.optString("downloadUrl");
        title = json.optString("title");
        failMessage = json.optString("failMessage");
        appPackage = json.optString("appPackage");
        checksum = json.optLong("sizeKb");
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getFailMessage() {
        return failMessage;
    }

    public String getAppPackage() {
        return appPackage;
    }

    /** The app's size in KB, which the cached file is checked against. */
    public long getChecksum() {
        return checksum;
    }
}
