/*
 * Sends GET requests through the shared NetClient. A chain of overloads fills in defaults until
 * the four-argument sendGet does the work. The defaults are high priority, no extra headers and no
 * callback. When no callback is given, a logging one is supplied, so the status code or exception
 * message is still recorded.
 */
package com.qq.gdt.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.net.NetClient;
import com.qq.e.comm.plugin.net.NetTask;
import com.qq.e.comm.plugin.net.http.Response;

import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class HttpUtil {

    /**
     * Omitted arguments default to isHigh true, headers null and listener null.
     */
    public static void sendGet(final String url) {
        sendGet(url, true, null);
    }

    public static void sendGet(final String url, com.qq.e.comm.plugin.net.NetCallback listener) {
        sendGet(url, true, listener);
    }

    public static void sendGet(final String url, boolean isHigh) {
        sendGet(url, isHigh, null);
    }

    public static void sendGet(final String url, boolean isHigh, com.qq.e.comm.plugin.net.NetCallback listener) {
        sendGet(url, isHigh, null, listener);
    }

    public static void sendGet(final String url, boolean isHigh, Map<String, String> headers,
            com.qq.e.comm.plugin.net.NetCallback listener) {
        // A null or empty URL is logged and dropped; no request is built or submitted.
        if (TextUtils.isEmpty(url)) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 88), new Object[0]);
            return;
        }
        Logger.log(StringDecoder.decode(new byte[]{}, 93) + url, new Object[0]);
        com.qq.e.comm.plugin.net.http.Request request = new com.qq.e.comm.plugin.net.http.DefaultRequest(url,
                com.qq.e.comm.plugin.net.http.Request.Method.GET, null);
        // Headers are added one at a time in the map's iteration order; null means none.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Logger.logValue(StringDecoder2.decode(new byte[]{}, 127), Logger.describe(request));
        // isHigh picks Priority.High or Priority.Low. A null listener is replaced by an anonymous
        // callback that only logs the URL with either the status code or the exception message.
        NetClient.getInstance().submit(request, isHigh ? NetTask.Priority.High : NetTask.Priority.Low,
                listener == null ? new com.qq.e.comm.plugin.net.NetCallback() {
            @Override
            public void onResponse(com.qq.e.comm.plugin.net.http.Request request, Response response) {
                Logger.log(StringDecoder2.decode(new byte[]{}, 178) + url + StringDecoder.decode(new byte[]{}, 114) + response.getStatusCode(),
                        new Object[0]);
            }

            @Override
            public void onException(Exception e) {
                com.qq.gdt.comm.plugin.util.Logger.print(StringDecoder2.decode(new byte[]{}, 146) + url
                        + StringDecoder2.decode(new byte[]{}, 183) + e.getMessage());
            }
        } : listener);
    }
}
