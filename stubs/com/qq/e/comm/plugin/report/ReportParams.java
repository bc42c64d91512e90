package com.qq.e.comm.plugin.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the GDT SDK's report parameters (outside code): a JSON object.
 */
public class ReportParams {

    private final JSONObject values;

    public ReportParams() {
        values = new JSONObject();
    }

    public ReportParams(JSONObject values) {
        this.values = values;
    }

    public ReportParams put(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException e) {
            // a key the JSON form can't hold is left out
        }
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
