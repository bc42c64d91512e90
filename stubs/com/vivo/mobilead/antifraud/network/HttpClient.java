package com.vivo.mobilead.antifraud.network;

import com.vivo.mobilead.antifraud.network.callback.ResponseCallback;
import com.vivo.mobilead.antifraud.util.ListResolver;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the anti-fraud SDK's network client: posts the body (gzipped when asked) to the
 * configured server and hands the answer, or the failure, to the callback; it tries again while
 * the callback says the failure is not final. Codes: 1 HTTP error, 2 no connection, 3 timeout.
 */
public final class HttpClient {

    private RequestConfig config;

    public HttpClient with(RequestConfig config) {
        this.config = config;
        return this;
    }

    public void send(byte[] body, boolean gzip, Map<String, String> headers, ResponseCallback<?> callback) {
        callback.request.body = body;
        for (int attempt = 0; ; attempt++) {
            callback.request.attempt = attempt;
            int code;
            String message;
            try {
                callback.onResponse(post(callback.request.body, gzip, headers));
                return;
            } catch (SocketTimeoutException e) {
                code = 3;
                message = e.toString();
            } catch (HttpError e) {
                code = 1;
                message = e.getMessage();
            } catch (Exception e) {
                code = 2;
                message = e.toString();
            }
            if (callback.onFailure(message, code)) {
                return;
            }
        }
    }

    private String post(byte[] body, boolean gzip, Map<String, String> headers) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(config.serverAddress).openConnection();
        try {
            connection.setConnectTimeout(config.timeoutMs);
            connection.setReadTimeout(config.timeoutMs);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("appId", config.appId);
            if (gzip) {
                connection.setRequestProperty("Content-Encoding", "gzip");
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            try (OutputStream out = gzip ? new GZIPOutputStream(connection.getOutputStream()) : connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new HttpError("HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                return ListResolver.readText(in);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static final class HttpError extends Exception {
        HttpError(String message) {
            super(message);
        }
    }
}
