/*
 * Turns a report response JSON object into a DataResult, copying a message string and an integer
 * code only when their keys are present, and returning null for null input. A failed read inside
 * either branch throws JSONException to the caller instead of returning a partial result.
 */
package com.vivo.unionsdk.report;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;

import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public final class ReportResponseParser extends DataParser {

    @Override
    public DataResult parseData(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        DataResult response = new DataResult();
        if (json.has(StringDecoder2.timer(new byte[0],254))) {
            String reason =json.getString(StringDecoder.configMap(new byte[0],52));
            response.setMessage(reason);
        }
        if (json.has(StringDecoder.configMap(new byte[0],165))) {
            response.setCode(json.getInt(StringDecoder2.timer(new byte[0],64)));
        }
        return response;
    }
}
