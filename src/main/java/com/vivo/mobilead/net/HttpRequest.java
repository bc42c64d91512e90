/*
 * Sends one HTTP or HTTPS request described by a BaseRequest and hands the parsed body back to
 * that request. send checks network state and cancellation, builds a form-encoded body for type 2,
 * opens the connection with 10-second timeouts, and passes a 200 response stream to
 * config.parseResponse. A non-null parse result also goes to config.deliver. Any other outcome
 * ends in a RequestException. sendWithRetry wraps send in a bounded loop.
 */
package com.vivo.mobilead.net;

import android.net.Uri;

import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.TextDecoder;

public class HttpRequest extends BaseRequest2 {

    /**
     * Supplies the URL, type, parameters, charset argument, cancellation flags and the parse and
     * deliver callbacks used on every send.
     */
    private BaseRequest config;

    public HttpRequest(BaseRequest config) {
        this.config = config;
    }

    @Override
    public Object sendWithRetry(int retries) throws RequestException {
        // With retries of 3, send runs at most three times, and the first result returned, even
        // null, ends the loop. With retries of 0 or less, no attempt is made and the 40216
        // exception below is thrown at once.
        for (int i = 0; i < retries; i++) {
            LogUtil.d(TextDecoder.decode(new byte[]{}, 140),
                    StringDecoder.decode(new byte[]{}, 78) + i);
            try {
                return send();
            } catch (RequestException e) {
                LogUtil.e(TextDecoder.decode(new byte[]{}, 188),
                        TextDecoder.decode(new byte[]{}, 47));
            }
        }
        throw new RequestException(
                40216,
                TextDecoder.decode(new byte[]{}, 13));
    }

    @Override
    public Object send() throws RequestException {
        // The network check runs only once a context is available. Without a context, the request
        // goes ahead and may fail later as an IOException.
        if (AdManager2.getInstance().getContext() != null
                && NetworkUtils.isNetworkUnavailable(AdManager2.getInstance().getContext())) {
            throw new RequestException(
                    40216,
                    StringDecoder.decode(new byte[]{}, 91));
        }

        String url = config.getUrl();

        // A request that was cancelled but is not yet finished is refused before any connection is
        // opened, with code 402127 rather than 40216.
        if (config.isCancelled() && !config.isFinished()) {
            throw new RequestException(
                    402127,
                    StringDecoder.decode(new byte[]{}, 61));
        }

        String xLogStr = TextDecoder.decode(new byte[]{}, 35)
                + url
                + StringDecoder.decode(new byte[]{}, 218);
        LogUtil.d(StringDecoder.decode(new byte[]{}, 32), xLogStr);

        HttpURLConnection urlConnection = null;
        Object result = null;
        String query = "";

        int type = config.getType();

        Uri.Builder builder = new Uri.Builder();
        // Parameters become query pairs only for type 2, and only that branch writes them out. A
        // null parameter map is treated as empty.
        if (type == 2) {
            Map<String, String> map = config.getParams();
            if (map == null) {
                map = new HashMap<String, String>();
            }
            for (Map.Entry<String, String> stringEntry : map.entrySet()) {
                builder.appendQueryParameter(stringEntry.getKey(), stringEntry.getValue());
            }
        }

        query = builder.build().getEncodedQuery();

        String xLogStr2 = TextDecoder.decode(new byte[]{}, 24) + url;
        LogUtil.d(TextDecoder.decode(new byte[]{}, 5), xLogStr2);

        OutputStream outputStream = null;
        BufferedOutputStream writer = null;
        InputStream in = null;
        try {
            // Everything from opening the connection onward sits inside the try, so connection,
            // stream and parse failures are logged and end in the final 40216 exception.
            // sendWithRetry retries that exception.
            urlConnection = openConnection2(url);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);

            if (type == 2) {
                urlConnection.setDoOutput(true);
                // The fixed length lets the connection stream the body without buffering it. It
                // must be set before the output stream is requested.
                urlConnection.setFixedLengthStreamingMode(query.getBytes().length);
                urlConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, 189));
                outputStream = urlConnection.getOutputStream();
                writer = new BufferedOutputStream(outputStream);
                // The string from config.getMethod() is passed as the charset name used to encode
                // the body.
                writer.write(query.getBytes(config.getMethod()));
                writer.flush();
                // Each stream is closed and nulled straight after a successful write, so the
                // finally block closes them only if the write was interrupted.
                writer.close();
                writer = null;
                outputStream.close();
                outputStream = null;
            } else if (type == 1) {
                urlConnection.setRequestMethod(TextDecoder.decode(new byte[]{}, 73));
            }
            // Reading the header fields makes the connection send the request, including any body
            // already written, and receive the response headers.
            Map<String, String> headers = HttpUtils.toFirstValueMap(urlConnection.getHeaderFields());


            String xLogStr3 = TextDecoder.decode(new byte[]{}, 103);
            LogUtil.d(xLogStr3, TextDecoder.decode(new byte[]{}, 28)
                            + urlConnection.getResponseCode());
            // Only status 200 is parsed. Any other status is logged and falls through to the
            // finally block and the 40216 exception.
            if (urlConnection.getResponseCode() == 200) {
                in = urlConnection.getInputStream();
                Response2 response2 = new Response2(in, headers);
                try {
                    result = config.parseResponse(response2);
                } catch (RequestException e) {
                    throw e;
                }
                // A null parse result is returned to the caller without being delivered.
                if (result != null) {
                    config.deliver(result);
                }
                return result;
            } else {
                LogUtil.d(StringDecoder.decode(new byte[]{}, 4),
                        TextDecoder.decode(new byte[]{}, 83) + false);

            }
        } catch (EOFException eof) {
            LogUtil.e(TextDecoder.decode(new byte[]{}, 198),
                    StringDecoder.decode(new byte[]{}, 4), eof);
        } catch (IOException e) {
            LogUtil.e(StringDecoder.decode(new byte[]{}, 27),
                    TextDecoder.decode(new byte[]{}, 138), e);
        } catch (Exception e) {
            LogUtil.e(TextDecoder.decode(new byte[]{}, 178),
                    StringDecoder.decode(new byte[]{}, 177), e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception c) {
                    LogUtil.e(TextDecoder.decode(new byte[]{}, 41),
                            StringDecoder.decode(new byte[]{}, 213) + c);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception c) {
                    LogUtil.e(TextDecoder.decode(new byte[]{}, 229),
                            StringDecoder.decode(new byte[]{}, 140) + c);
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (Exception c) {
                    LogUtil.e(TextDecoder.decode(new byte[]{}, 141),
                            TextDecoder.decode(new byte[]{}, 47) + c);
                }
            }
            // Disconnecting after the streams are closed releases the connection on every path,
            // including success.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        throw new RequestException(
                40216,
                TextDecoder.decode(new byte[]{}, 194));
    }

    private HttpURLConnection openConnection2(String url) throws IOException {
        // The result is cast to HttpURLConnection, so a URL with another scheme fails here and is
        // handled by the generic exception handler in send.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Only HTTPS connections get the SSL context applied; plain HTTP connections are returned
        // unchanged.
        if (connection instanceof HttpsURLConnection) {
            HttpUtils.applySslContext((HttpsURLConnection) connection);
        }
        return connection;
    }
}
