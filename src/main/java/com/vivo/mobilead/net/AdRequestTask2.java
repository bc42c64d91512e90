/*
 * Fetches one ad as a Callable task whose request is fixed at construction. The constructor puts
 * the code id and the current time into a map, then wraps it with the ad endpoint and an
 * AdObjectParser in a SecureJsonRequest. call sends that request through HttpRequest, hands the
 * parsed AdInfo to the optional listener and returns it.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.model.AdInfo;
import com.vivo.mobilead.parser.AdObjectParser;
import com.vivo.mobilead.util.SystemInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class AdRequestTask2 implements Callable<AdInfo> {
    private SecureJsonRequest request;
    private AdRequestCallback listener;

    public AdRequestTask2(String codeId, AdRequestCallback listener) {
        this.listener = listener;

        HashMap<String, String> parms = new HashMap<>();
        parms.put(StringDecoder.decode(new byte[]{}, 44), codeId);
        // The time is read once here, so running the same task again resends the same time value.
        String timestamp = String.valueOf(SystemInfo.getCurrentTime());
        parms.put(StringDecoder2.decode(new byte[]{}, 79), timestamp);

        request = new SecureJsonRequest(2, ApiConfig.AD_REQUEST_URL,
                parms, null, new AdObjectParser());//通过AdObjectParser解析响应
    }

    @Override
    public AdInfo call() throws Exception {
        HttpRequest httpRequest = new HttpRequest(request);
        try {
            AdInfo adinfo = (AdInfo) httpRequest.send(); //发起广告请求
            if (null != listener) {
                listener.onSuccess(adinfo); //回调广告信息
            }
            return adinfo;
        } catch (RequestException e) {
            if (null != listener) {
                listener.onFailure(e.getErrorCode(), e.getErrorMsg());
            }
            // A RequestException becomes a listener failure and a null result; any other exception
            // from send propagates out of call.
            return null;
        }

    }
}
