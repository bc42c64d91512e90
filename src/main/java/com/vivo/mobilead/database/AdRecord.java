/*
 * Holds one ad's identity, creation time, counters and display details (app name, title, content,
 * landing and download links, model) as a mutable record. The constructor sets the id, the source,
 * the creation time and starting values for state, count and expiry, and all other values arrive
 * later through setters. getContent turns missing text into an empty string, and toString prints
 * every field with labels from the decoder calls for logging. The static replaceMacros rewrites a
 * url by passing each map entry to ErrorManager.replace.
 */
package com.vivo.mobilead.database;

import android.text.TextUtils;

import java.util.Map;

import com.vivo.mobilead.manager.ErrorManager;
import com.vivo.mobilead.model.ApiConfig.AdModel;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.TextDecoder;

public class AdRecord {
    public AdRecord(String adId, String source) {
        this.adId = adId;
        this.source = source;
        // The creation time is wall-clock milliseconds taken once here, so a later
        // System.currentTimeMillis() minus getCreateTime() gives the record's age.
        createTime = System.currentTimeMillis();
        // State starts at 1 and has no setter in this class, so it keeps that value. Count starts
        // at 0 and expireTime at -1 until setCount and setExpireTime replace them.
        state = 1;
        count = 0;
        expireTime = -1;
    }

    private String adId;
    private String source;
    private long createTime;
    private int state;
    private int count;
    private long expireTime;

    private String appName;
    private String title;
    private String content;
    private String url;
    private String downloadUrl;
    private int status;
    private AdModel adModel;
    /**
     * The flag starts at 0 until setFlag is called, and toString prints whatever value it holds.
     */
    private int flag = 0;
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getState() {
        return state;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public String getAppName() {
        return appName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getCount() {
        return count;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getContent() {
        // TextUtils.isEmpty is true for both null and "", so callers never get null here. For
        // example, after setContent(null), getContent() returns "".
        if (TextUtils.isEmpty(content)) {
            return "";
        } else {
            return content;
        }
    }

    public String getAdId() {
        return adId;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // String fields are wrapped in single quotes and numbers are not. Content is read from the
        // raw field rather than through getContent, so an unset content prints as null.
        builder.append(TextDecoder.decode(new byte[]{}, 253)).append(expireTime).append(StringDecoder.decode(new byte[]{}, 157)).append(adId).append('\'').
                append(StringDecoder.decode(new byte[]{}, 243)).append(createTime).append(StringDecoder.decode(new byte[]{}, 172)).append(state).append(StringDecoder.decode(new byte[]{}, 56)).append(count).
                append(TextDecoder.decode(new byte[]{}, 132)).append(source).append('\'').append(TextDecoder.decode(new byte[]{}, 205)).append(appName).append('\'').
                append(StringDecoder.decode(new byte[]{}, 95)).append(url).append('\'').append(StringDecoder.decode(new byte[]{}, 35)).append(downloadUrl).append('\'').append(TextDecoder.decode(new byte[]{}, 127)).
                append(status).append(TextDecoder.decode(new byte[]{}, 131)).append(flag).append(StringDecoder.decode(new byte[]{}, 1)).append(extra).
                append('\'').append(StringDecoder.decode(new byte[]{}, 48)).append(content).append('\'').append('}');
        return builder.toString();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private String extra;

    public int getFlag() {
        return flag;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getSource() {
        return source;
    }

    // Replaces each key of the map by its value in the url, skipping empty values.
    public static String replaceMacros(String url, Map<String, String> macro) {
        // A null map returns the url untouched. Otherwise even a null url is passed on to
        // ErrorManager.replace.
        if (macro == null) {
            return url;
        }
        // Each substitution works on the result of the previous one. If one value contains another
        // key, the final url depends on the key set's iteration order.
        for (String key : macro.keySet()) {
            String value = macro.get(key);
            // Null or empty values are skipped, so their macro stays in the url instead of being
            // replaced by nothing.
            if (!TextUtils.isEmpty(value)) {
                url = ErrorManager.replace(url, key, value);
            }
        }
        return url;
    }

}
