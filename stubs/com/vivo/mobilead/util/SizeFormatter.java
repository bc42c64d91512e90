package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/** Stand-in for the vivo ad SDK's event reporter: its report server can't be reached, so an event is logged. */
public final class SizeFormatter {

    private SizeFormatter() {
    }

    public static void report(AdItem adItem, String tag, int type) {
        LogUtil.d("SizeFormatter", "event " + type + " from " + tag + " on ad " + adItem.getRequestId());
    }

    public static void reportVideoStart(String event, String videoType, String appId, String token, String tag,
                                        int status, boolean muted) {
        LogUtil.d("SizeFormatter", "video start " + videoType + " for " + appId + " " + tag + (muted ? " muted" : ""));
    }

    public static void reportOptionClick(AdItem adItem, String adId) {
        LogUtil.d("SizeFormatter", "dialog option on ad " + adId);
    }

    public static void reportDownloadStart(AdItem adItem, int type, int source, String requestId) {
        LogUtil.d("SizeFormatter", "download start " + type + "/" + source + " " + requestId);
    }

    public static void reportDownloadResume(AdItem adItem, int type, String requestId) {
        LogUtil.d("SizeFormatter", "download resume " + type + " " + requestId);
    }

    public static void reportDownloadFailed(AdItem adItem, String requestId) {
        LogUtil.d("SizeFormatter", "download failed " + requestId);
    }

    public static void reportDownloadResult(AdItem adItem, int result, int errorCode, String requestId) {
        LogUtil.d("SizeFormatter", "download result " + result + " " + errorCode + " " + requestId);
    }

    public static void reportInstallStart(AdItem adItem) {
        LogUtil.d("SizeFormatter", "install start " + adItem.getRequestId());
    }

    public static void reportInstallResult(AdItem adItem, int result) {
        LogUtil.d("SizeFormatter", "install result " + result + " " + adItem.getRequestId());
    }

    public static void reportSelection(AdItem adItem, String value, String source) {
        LogUtil.d("SizeFormatter", "feedback " + value + " from " + source + " on ad " + adItem.getRequestId());
    }
}
