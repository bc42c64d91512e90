/*
 * Sends stats events through the app's reporters and fetches a URL body in the background. Plain
 * events go to the app's stats reporter with AdManager's context. Events with parameters go
 * through ConfigHolder.payTypeDefault. The URL variant of report runs fetch on a new thread and
 * posts its result to the main thread.
 */
package app.ads.sdk.core;

import java.util.HashMap;
import java.util.Map;

import app.asset.config.ConfigHolder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.asset.cipher.Logger;
import app.asset.cipher.MainHandler;

/**
 * Stats events of the app, and the fetch of a small text resource (the remote config) by URL.
 */
public final class StatsReporter {

    private static final String TAG = "StatsReporter";
    /**
     * Connect and read each time out after 10 seconds, so a fetch can take about 20 seconds before
     * it gives up.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    private StatsReporter() {
    }

    public static void report(String event) {
        app.asset.cipher.StatsReporter.report(AdManager.getInstance().getContext(), event);
    }

    /** A stats event with its parameters, to the app's stats reporter. */
    public static void reportWithParams(String event, Map<String, String> params) {
        // Events with parameters are dropped silently while payTypeDefault is null. The params are
        // copied into a new HashMap, so later changes by the caller do not reach the report, and
        // null params would throw.
        if (ConfigHolder.payTypeDefault != null) {
            ConfigHolder.payTypeDefault.sendReport(AdManager.getInstance().getContext(), event,
                    new HashMap<String, String>(params));
        }
    }

    public static void report(int event) {
        report(String.valueOf(event));
    }

    /**
     * Fetches the URL off the main thread and hands its body to the callback on the main thread;
     * the callback gets null when the request fails.
     */
    public static void report(final String url, final Callback callback) {
        // Each call starts its own thread named after TAG; calls are not queued or deduplicated.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String body = fetch(url);
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback always runs on the main thread and must not be null. It
                        // gets null for a non-200 response or any exception.
                        callback.onResult(body);
                    }
                });
            }
        }, TAG).start();
    }

    private static String fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // Any status other than 200 is treated like a failure and gives null without reading
            // the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads in 4 KB chunks until the stream ends; the body is held in memory, so it suits
            // small resources.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } catch (Exception e) {
            Logger.w(TAG, "fetch failed: " + e);
            return null;
        } finally {
            // Disconnects on every path, including the early return and exceptions.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public interface Callback {
        void onResult(String result);
    }
}
