/*
 * Sends a GET request to an ad report URL, taken from either a JSON extension object or an ad info
 * object, as long as that URL is non-empty.
 */
package com.qq.gdt.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.ad.AdParams;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class ReportHelper {
    public static void handleJsonReport(AdParams substitutedInfos,
                                        JSONObject extObject) {
        // Nothing is sent if either argument is null or the params mode is 1. A missing key makes
        // optString return an empty string, which sendReportUrl then skips.
        if (substitutedInfos != null && extObject != null
                && substitutedInfos.getMode() != 1) {
            sendReportUrl(extObject.optString(StringDecoder.decode(new byte[]{}, 13)));
        }
    }

    public static void handleAdInfoReport(BaseAdInfo adInfo) {
        if (adInfo != null && adInfo.shouldReport()) {
            sendReportUrl(adInfo.getReportUrl());
        }
    }

    private static void sendReportUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            HttpUtil.sendGet(url, true);
        }
    }
}
