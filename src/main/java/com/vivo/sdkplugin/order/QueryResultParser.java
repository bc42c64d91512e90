/*
 * Parses the order-query response by pulling an array out of the top-level object and handing its
 * JSON text to OrderManager.handleMissOrders, which parses it again and notifies the miss-order
 * handler.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class QueryResultParser extends DataParser {

    public final OrderManager manager;

    public QueryResultParser(OrderManager manager) {
        this.manager = manager;
    }

    @Override // com.vivo.unionsdk.net.DataParser
    public DataResult parseData(JSONObject jsonObject) throws JSONException {
        // org.json's getJSONArray throws JSONException when the key is missing or not an array, so
        // that case leaves parseData as an exception.
        JSONArray orderArray = jsonObject.getJSONArray(StringDecoder.decode(new byte[]{}, 139));
        if (orderArray == null) {
            Logger.error(StringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 85));
            return null;
        }
        this.manager.handleMissOrders(orderArray.toString());
        // Always returns null; the orders leave only through the handleMissOrders side effect.
        return null;
    }
}
