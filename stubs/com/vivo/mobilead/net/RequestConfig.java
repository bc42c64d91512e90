package com.vivo.mobilead.net;

import com.vivo.mobilead.cache2.CacheManager;

import java.util.Map;

/** Stand-in for the vivo ad SDK's resource download: a GET whose body goes into the main disk cache. */
public class RequestConfig extends BaseRequest<RequestConfig.Result> {

    public RequestConfig(String url, Callback2 callback) {
        super(1, url, callback);
    }

    @Override
    public Result parseResponse(Response2 response) {
        Result result = new Result();
        result.success = response.inputStream != null && CacheManager.getInstance().putMain(getUrl(), response.inputStream);
        return result;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    /** Whether the body was stored. */
    public static class Result {
        public boolean success;
    }
}
