/*
 * Makes one blocking GET with ten-second connect and read timeouts and reads the whole body as
 * UTF-8 into a Packet. Any exception becomes a Packet with code -1 and an empty body, so callers
 * check the code instead of catching errors.
 */
package app.http.client;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A blocking HTTP GET; call it off the main thread.
 */
public class HttpRequestService {

    private static final int TIMEOUT_MILLIS = 10000;

    public Packet get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            int code = connection.getResponseCode();
            // For statuses of 400 and above, getInputStream throws, so the body comes from the
            // error stream instead; a 404 still returns its page text with code 404.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // getErrorStream can return null when the answer has no body; the Packet then carries
            // the real status code and an empty body.
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            return new Packet(code, body.toString("UTF-8"));
        } catch (Exception e) {
            // A malformed URL, a timeout or an I/O error all end here.
            return new Packet(-1, "");
        } finally {
            // The finally block runs on success and on failure, so every opened connection is
            // disconnected.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Where an asynchronous request's answer goes. */
    public interface ResultCallback {
        void onResult(Packet packet);
    }
}
