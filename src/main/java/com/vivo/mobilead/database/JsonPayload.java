/*
 * Collects a package name, version name, source and reason through setters and converts them into
 * a four-field JSONObject for reporting.
 */
package com.vivo.mobilead.database;

import com.vivo.mobilead.util.LogUtil;

import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.TextDecoder;

public class JsonPayload {
    private String packageName;
    private String versionName;
    /**
     * Source and reason default to "", so they always appear in the JSON even when never set.
     * packageName and versionName stay null until set.
     */
    private String source = "";
    private String reason = "";

    public void setSource(String source) {
        this.source = source;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public JSONObject toJson() {
        JSONObject object = null;
        try {
            object = new JSONObject();
            // In org.json, putting a null value removes that key, so an unset package or version
            // name is left out of the object.
            object.put(StringDecoder.decode(new byte[]{}, 97), packageName);
            object.put(TextDecoder.decode(new byte[]{}, 33), versionName);
            object.put(StringDecoder.decode(new byte[]{}, 94), source);
            object.put(StringDecoder.decode(new byte[]{}, 113), reason);
            return object;
        } catch (Exception e) {
            // Any exception while building the object is logged and the method returns null, so
            // callers must check the result for null.
            LogUtil.logError(TextDecoder.decode(new byte[]{}, 220),
                    TextDecoder.decode(new byte[]{}, 33) + e);
        }
        return null;
    }
}
