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

    public static void reportSelection(AdItem adItem, String value, String source) {
        LogUtil.d("SizeFormatter", "feedback " + value + " from " + source + " on ad " + adItem.getRequestId());
    }
}
