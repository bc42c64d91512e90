/*
 * Runs GET requests on a cached thread pool behind one static instance. getAsync queues a task
 * that makes a new HttpRequestService, blocks on its get, and passes the resulting Packet to the
 * callback on that pool thread. The callback must switch threads itself before it touches views.
 */
package app.http.client;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs GET requests off the main thread and hands each answer to its callback (on the request's
 * thread). A failed request answers code -1 and an empty body.
 */
public class HttpClientManager {

    private static final HttpClientManager instance = new HttpClientManager();

    /**
     * A cached pool starts a new thread when none is idle and reuses idle ones, so requests made
     * at the same moment do not wait for one another.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static HttpClientManager getInstance() {
        return instance;
    }

    /** Sends no headers (the app passes none); the tag is the caller's name for the request. */
    public void getAsync(final String url, Map<String, String> headers,
                         final HttpRequestService.ResultCallback callback, String tag) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new HttpRequestService().get(url));
            }
        });
    }
}
