/*
 * Builds an OrderInfo from a nested object in the response, reading order number, amount, product
 * name, status, pay type, status text and extra info through JsonUtils getters.
 */
package com.vivo.sdkplugin.parse;

import com.vivo.sdkplugin.entity.OrderInfo;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonUtils;

import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class InfoParser extends DataParser {
    @Override
    public DataResult parseData(JSONObject json) {
        OrderInfo info = new OrderInfo();
        JSONObject data = JsonUtils.getObject(json, StringDecoder2.decode(new byte[]{}, 215));
        // When the nested object is absent the method still returns a new OrderInfo with no fields
        // set, never null.
        if (data != null) {
            info.setOrderNumber(JsonUtils.getString(data, StringDecoder2.decode(new byte[]{}, 73)));
            info.setAmount(JsonUtils.getInt(data, StringDecoder2.decode(new byte[]{}, 129)));
            info.setProductName(JsonUtils.getString(data, StringDecoder.decode(new byte[]{}, 78)));
            info.setStatus(JsonUtils.getInt(data, StringDecoder.decode(new byte[]{}, 178)));
            info.setPayType(JsonUtils.getInt(data, StringDecoder.decode(new byte[]{}, 61)));
            info.setStatusText(JsonUtils.getString(data, StringDecoder.decode(new byte[]{}, 178)));
            info.setExtInfo(JsonUtils.getString(data, StringDecoder2.decode(new byte[]{}, 126)));
        }
        return info;
    }
}
