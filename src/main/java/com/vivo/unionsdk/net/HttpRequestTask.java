/*
 * Sends one HTTP request with the given parameters on the background thread and reports the
 * outcome through a DataCallback called from that thread. doInBackground returns at once when
 * reporting is turned off. Otherwise it connects and writes the parameters as JSON or as
 * URL-encoded form data. On a 200 response it reads the body, parses it as JSON and passes it to
 * the DataParser. Failures become LoadError codes: 2 for a status other than 200 or a missing
 * parser, 1 for a body that fails to parse, and 0 for any other exception. The task always returns
 * null, so the callback is the only way the result gets out.
 */
package com.vivo.unionsdk.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.unionsdk.actions.ReportController;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2;
import stringguard.runtime.core.codec.impl.u6b1au8975u6b1au8070u6b1a_2;

public class HttpRequestTask extends AsyncTask {
    private DataParser parser;
    private DataCallback listener;
    private HashMap params;
    private String url;
    private boolean useJson = false;

    /**
     * The params map is stored without a copy, and doInBackground may add an entry to it.
     */
    public HttpRequestTask(HashMap params, String url, DataCallback callback, DataParser parser) {
        this.params = params;
        this.url = url;
        this.listener = callback;
        this.parser = parser;
    }

    /**
     * Each key and value is URL-encoded and followed by '&', so the result ends with a separator,
     * and a null value becomes empty: {a=1, b=null} gives "a=1&b=&", in the map's iteration order.
     * Keys and values must be Strings or the casts throw; an unsupported charset returns null.
     */
    private String encodeParams(Map map, String charset) {
        StringBuilder builder = new StringBuilder();
        try {
            Iterator entryIterator = map.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) entryIterator.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                builder.append(URLEncoder.encode(key, charset)).append('=');
                builder.append(value == null ? "" : URLEncoder.encode(value, charset));
                builder.append('&');
            }
            return builder.toString();
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    public Object doInBackground(Object[] paramArrayOfParams) {
        // With reporting off, nothing is sent and no callback is made.
        if (!ReportController.getInstance().isReportEnabled()) {
            return null;
        }
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            connection = (HttpURLConnection) new URL(this.url).openConnection();
            connection.setRequestMethod(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[0], 184));
            // Only the connect timeout is set; reads use the connection's default timeout.
            connection.setConnectTimeout(5000);
            connection.setDoInput(true);
            if (useJson) {
                connection.setRequestProperty(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[0], 38), u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[0], 121));
            }
            if (params != null) {
                // extra key/value pair derived from the parameters, added only when both are present
                String[] extraParam = MapUtils.getExtraParam((Map) params);
                String extraKey = "";
                String extraValue = "";
                // The array needs at least two elements; put replaces any existing value under
                // that key in the caller's map.
                if (extraParam.length > 1) {
                    extraKey = extraParam[0];
                    extraValue = extraParam[1];
                }
                if (!TextUtils.isEmpty(extraKey) && !TextUtils.isEmpty(extraValue)) {
                    params.put(extraKey, extraValue);
                }
                // The body is written before getResponseCode so that it goes out with the request;
                // when params is null, no body is written.
                PrintWriter paramWriter = new PrintWriter(connection.getOutputStream());
                String paramString = useJson ? new JSONObject(params).toString() : encodeParams(params, u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[0], 47));
                paramWriter.write(paramString);
                paramWriter.flush();
                paramWriter.close();
            }
            // A missing parser counts as a failure with code 2, and the body is not read.
            if (connection.getResponseCode() != 200 || parser == null) {
                if (listener != null) {
                    listener.onDataLoadFailed(new LoadError(2));
                }
            } else {
                inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[0], 159)));
                StringBuffer result = new StringBuffer();
                String tempLine;
                // readLine strips line endings, so a separator string is appended after every
                // line.
                while ((tempLine = reader.readLine()) != null) {
                    result.append(tempLine).append(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[0], 146));
                }
                // JSON syntax errors, exceptions from parseData and exceptions from
                // onDataLoadSucceeded all end up here as code 1.
                try {
                    JSONObject jsonObj = new JSONObject(result.toString());
                    DataResult dataResult = parser.parseData(jsonObj);
                    if (listener != null) {
                        listener.onDataLoadSucceeded(dataResult);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onDataLoadFailed(new LoadError(1));
                    }
                    Logger.e(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[0], 214), u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[0], 128), e);
                }
            }
        } catch (Exception e) {
            // Any other exception, including I/O errors while connecting, writing or reading, is
            // reported as code 0.
            if (listener != null) {
                listener.onDataLoadFailed(new LoadError(0));
            }
            Logger.e(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[0], 114), u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[0], 255), e);
        } finally {
            // If closing the stream fails, onDataLoadFailed receives null instead of a LoadError,
            // after whatever callback this request has already made.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.e(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[0], 244), u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[0], 230), e);
                    if (listener != null) {
                        listener.onDataLoadFailed(null);
                    }
                }
            }
            if (connection != null) {
                // The connection is disconnected on every path once it has been opened.
                connection.disconnect();
            }
        }
        return null;
    }
}
