/*
 * Handles a response by recording its length and storing its body stream in StreamCache keyed by
 * the request URL. parseResponse runs under a lock shared by all instances: it takes the stream's
 * available() count, replaces it with a header value when one is present, then hands the stream to
 * the cache.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.cache.StreamCache;

import java.io.IOException;
import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class StreamRequest extends BaseRequest<StreamRequest.ParseResult> {
    /**
     * Static, so parsing is serialized across every StreamRequest instance.
     */
    private static byte[]	  lock = new byte[0];

    private String url2;

    public StreamRequest(String url, Callback2 callback){
        super(1,url,callback);
        url2 = url;
    }

    /**
     * A null response yields a result with contentLength 0.
     */
    @Override public ParseResult parseResponse(Response2 response) {

        synchronized(lock) {
            ParseResult result = new ParseResult();

            if (response != null && response.inputStream != null) {
                try {
                    // available() counts only bytes readable without blocking, so this is a first
                    // estimate that the header may override.
                    result.contentLength = (long)response.inputStream.available();
                } catch (IOException e) {
                    ;
                }
            }

            try {
                if (response != null
                    && response.headers != null
                    && response.headers.containsKey(StringDecoder2.decode(new byte[]{},190))) {
                    String length = response.headers.get(StringDecoder.decode(new byte[]{},98));
                    if (!TextUtils.isEmpty(length)) {
                        // A non-numeric header throws NumberFormatException, caught below, which
                        // keeps the earlier estimate.
                        result.contentLength = Long.parseLong(length);
                    }
                }
            } catch (Exception e) {
                ;
            }

            if (response != null && response.inputStream != null) {
                // The stream is handed over after measuring, so available() saw it unread.
                StreamCache.getInstance().saveStream(this.url2, response.inputStream);
            }

            return result;

        }
    }

    @Override public Map<String, String> getParams() {
        // This request supplies no parameters.
        return null;
    }

    public static class ParseResult {
        public long contentLength;

        public ParseResult() {
        }
    }
}
