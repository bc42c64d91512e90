/*
 * Parses the real-name query response for GameSdkImpl.queryRealNameInfo. It reads two string
 * fields from the data JSON into a RealNameInfo, which it returns as the DataResult.
 */
package com.vivo.unionsdk.impl;

import org.json.JSONObject;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonUtils;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class RealNameRequestCallback extends DataParser {
    public final GameSdkImpl owner;

    public RealNameRequestCallback(GameSdkImpl gameSdk) {
        this.owner = gameSdk;
    }

    @Override
    public boolean ignorResultCodeCheck() {
        // Always returns true, whatever the response contains.
        return true;
    }

    @Override
    public DataResult parseData(JSONObject dataJson) {
        // Builds a fresh RealNameInfo on every call; its values come only from dataJson and never
        // from owner.
        RealNameInfo response = new RealNameInfo();
        response.setName(JsonUtils.getString(dataJson, StringDecoder.decode(new byte[]{}, 224)));
        response.setIdCard(JsonUtils.getString(dataJson, StringDecoder.decode(new byte[]{}, 35)));
        return response;
    }
}
