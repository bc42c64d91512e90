/*
 * Builds an AppInfo from a response JSONObject. Channel details come from a nested object whenever
 * it exists. App fields are read in one of two layouts, chosen by the action-type checks at the
 * bottom: a flat layout for type 38 and a nested layout for the other listed types. getActionUrl
 * follows the same two layouts to pick a URL. Every read uses org.json opt* calls, so missing keys
 * give defaults instead of exceptions, and the install status is looked up from ApkManager once
 * the package name has been stored.
 */
package com.qq.gdt.comm.plugin.util;

import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.AppChannelInfo;
import com.qq.e.comm.plugin.model.AppInfo;

import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class AppInfoParser {

    public static AppInfo parse(JSONObject response) {
        AppInfo info = new AppInfo();
        // 解析channel信息
        JSONObject data = response.optJSONObject(StringDecoder.decode(new byte[]{}, 6));
        // Channel info is parsed regardless of action type, so it is set even when neither app
        // branch below runs.
        if (data != null) {
            JSONObject channelJson = data.optJSONObject(StringDecoder.decode(new byte[]{}, 133));
            if (channelJson != null) {
                info.setChannelInfo(parseChannelInfo(channelJson));
            }
        }

        // 解析APP信息
        if (isActionType38(response) && data != null) {
            // Flat layout: every field is read directly from data. A missing version code becomes
            // 5 and a missing size 100000, while other fields fall back to org.json defaults
            // (empty string, 0, or NaN for score).
            info.setAppName(data.optString(StringDecoder2.decode(new byte[]{}, 216)));
            info.setVersionCode(data.optInt(StringDecoder.decode(new byte[]{}, 105), 5));
            info.setSize(data.optLong(StringDecoder.decode(new byte[]{}, 157), 100000L));
            info.setScore(data.optDouble(StringDecoder.decode(new byte[]{}, 22)));
            info.setPackageName(data.optString(StringDecoder.decode(new byte[]{}, 79)));
            info.setDescription(data.optString(StringDecoder2.decode(new byte[]{}, 94)));
            info.setMd5(data.optString(StringDecoder2.decode(new byte[]{}, 83)));
            info.setDownloadCount(data.optLong(StringDecoder.decode(new byte[]{}, 76)));
            // Must run after setPackageName because it reads the stored package name back; if that
            // key is missing, the lookup receives an empty string.
            info.setApkStatus(ApkManager.getInstance().getApkStatus(info.getPackageName()));
        } else if (isAppActionType(response)) {
            // Without both data and its nested app object, the result carries only channel info,
            // if any.
            if (data != null) {
                JSONObject appJson = data.optJSONObject(StringDecoder.decode(new byte[]{}, 89));
                if (appJson != null) {
                    JSONObject appJsonDetail = appJson.optJSONObject(StringDecoder.decode(new byte[]{}, 189));
                    // The name comes from the detail object when present, otherwise from the app
                    // object itself.
                    if (appJsonDetail != null) {
                        info.setAppName(appJsonDetail.optString(StringDecoder2.decode(new byte[]{}, 41)));
                    } else {
                        info.setAppName(appJson.optString(StringDecoder2.decode(new byte[]{}, 156)));
                    }

                    // Version, score, package, md5 and download count still come from the outer
                    // data object, not from appJson.
                    info.setVersionCode(data.optInt(StringDecoder2.decode(new byte[]{}, 200)));
                    info.setScore(data.optDouble(StringDecoder2.decode(new byte[]{}, 108)));
                    info.setPackageName(data.optString(StringDecoder.decode(new byte[]{}, 100)));
                    info.setMd5(data.optString(StringDecoder2.decode(new byte[]{}, 133)));
                    info.setDownloadCount(data.optLong(StringDecoder.decode(new byte[]{}, 39)));
                    info.setApkStatus(ApkManager.getInstance().getApkStatus(info.getPackageName()));

                    JSONObject appExtJson =  appJson.optJSONObject(StringDecoder2.decode(new byte[]{}, 44));
                    // Three cases: ext detail present gives both size and description from it; ext
                    // present without detail gives size from data and leaves description unset; no
                    // ext gives both from data.
                    if (appExtJson != null) {
                        JSONObject appExtDetail = appExtJson.optJSONObject(StringDecoder.decode(new byte[]{}, 10));
                        if (appExtDetail != null) {
                            info.setSize(appExtDetail.optLong(StringDecoder2.decode(new byte[]{}, 74)));
                            info.setDescription(appExtDetail.optString(StringDecoder.decode(new byte[]{}, 131)));
                        } else {
                            info.setSize(data.optLong(StringDecoder.decode(new byte[]{}, 255)));
                        }
                    } else {
                        info.setSize(data.optLong(StringDecoder2.decode(new byte[]{}, 252)));
                        info.setDescription(data.optString(StringDecoder2.decode(new byte[]{}, 118)));
                    }

                }
            }
        }
        return info;
    }

    /**
     * Types 19 and 12 here overlap with isDownloadActionType, which isAppActionType uses to
     * exclude flagged downloads.
     */
    private static boolean isSpecialActionType(int actionType) {
        return  actionType == 19 || actionType == 12 || actionType == 5 || actionType == 38;
    }

    /**
     * Missing keys yield empty strings and an update time of 0, so the returned object is never
     * null.
     */
    private static AppChannelInfo parseChannelInfo(JSONObject json) {
        AppChannelInfo channelInfo = new AppChannelInfo();
        channelInfo.setChannelId(json.optString(StringDecoder2.decode(new byte[]{}, 199)));
        channelInfo.setSource(json
                .optString(StringDecoder2.decode(new byte[]{}, 54)));
        channelInfo.setUpdateTime(json
                .optLong(StringDecoder2.decode(new byte[]{}, 109)));
        channelInfo.setPackageName(json
                .optString(StringDecoder2.decode(new byte[]{}, 200)));
        channelInfo.setSignature(json
                .optString(StringDecoder.decode(new byte[]{}, 75)));
        channelInfo.setExtra(json.optString(StringDecoder2.decode(new byte[]{}, 148)));
        return channelInfo;
    }

    /**
     * Public so callers can test a raw type; for example 19 gives true and 5 gives false.
     */
    public static boolean isDownloadActionType(int actionType) {
        return actionType == 19 || actionType == 12;
    }

    /**
     * Returns null when response is null, when neither layout matches, or when the nested app
     * object is absent. In the nested layout it prefers the detail object's URL over the app
     * object's own string.
     */
    public static String getActionUrl (JSONObject response) {
        if (response != null) {
            JSONObject data = response.optJSONObject(StringDecoder.decode(new byte[]{}, 218));
            if (isActionType38(response) && data != null) {
                return data.optString(StringDecoder.decode(new byte[]{}, 240));
            } else if (isAppActionType(response)  && data != null) {
                // Reassigning data means the fallback read further down looks inside the nested
                // object, not the outer one.
                data = data.optJSONObject(StringDecoder.decode(new byte[]{}, 212));
                if (data != null) {
                    JSONObject detailJson =  data.optJSONObject(StringDecoder2.decode(new byte[]{}, 226));
                    if (detailJson != null) {
                        return detailJson.optString(StringDecoder2.decode(new byte[]{}, 161));
                    }

                    return data.optString(StringDecoder2.decode(new byte[]{}, 234));
                }

            }

        }
        return null;
    }

    public static boolean isAppActionType(JSONObject response) {
        if (response != null) {
            // Examples: flag 1 with type 19 gives false; flag 0 with type 19 gives true; flag 1
            // with type 5 gives true; type 7 gives false whatever the flag.
            boolean isDownloadAPP = response.optInt(StringDecoder.decode(new byte[]{}, 231)) == 1;
            int actionType = response.optInt(StringDecoder2.decode(new byte[]{}, 80));
            // 标记为1且类型为19或12时返回false
            return !(isDownloadAPP && isDownloadActionType(actionType)) && isSpecialActionType(actionType);
        }
        return false;
    }

    public static boolean isActionType38(JSONObject response) {
        // A null response or a missing key (optInt gives 0) gives false; only an exact 38 passes.
        return response != null && response.optInt(StringDecoder.decode(new byte[]{}, 72)) == 38;
    }
}
