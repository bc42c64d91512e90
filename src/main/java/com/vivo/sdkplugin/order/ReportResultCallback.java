/*
 * Wraps the raw JSON reply in a plain DataResult without checking any field, so deciding success
 * or failure is left to whoever reads the result.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;

import org.json.JSONObject;

/** Reads the order server's answer to a delivered-orders report: the answer as it came. */
public class ReportResultCallback extends DataParser {

    public final OrderManager manager;

    public ReportResultCallback(OrderManager manager) {
        this.manager = manager;
    }

    @Override
    public DataResult parseData(JSONObject json) {
        DataResult result = new DataResult();
        result.setData(json);
        return result;
    }
}
