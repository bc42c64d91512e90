package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the GDT SDK's HTTP client (outside code): it sends each request off the main thread and answers the callback.
 */
public final class NetClient {

    private static final NetClient instance = new NetClient();
    private static final int TIMEOUT_MILLIS = 10000;

    private final ExecutorService high = Executors.newCachedThreadPool();
    private final ExecutorService low = Executors.newSingleThreadExecutor();

    public static NetClient getInstance() {
        return instance;
    }

    public void submit(final Request request, NetTask.Priority priority, final NetCallback callback) {
        (priority == NetTask.Priority.High ? high : low).execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MILLIS);
                    connection.setReadTimeout(TIMEOUT_MILLIS);
                    connection.setRequestMethod(request.getMethod().name());
                    for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                    callback.onResponse(request, new Response(connection.getResponseCode()));
                } catch (Exception e) {
                    callback.onException(e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
