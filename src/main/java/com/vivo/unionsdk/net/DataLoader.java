/*
 * Static entry point for SDK HTTP requests. load copies the parameter map into a new HashMap, so
 * later changes to the caller's map do not reach the request. It then passes the copy, the URL,
 * the callback and the parser to a new HttpRequestTask, which it executes at once.
 */
package com.vivo.unionsdk.net;

import java.util.HashMap;
import java.util.Map;

/** Sends an SDK HTTP request in the background; the callback and the parser may be null. */
public final class DataLoader {

    private DataLoader() {
    }

    public static void load(String url, Map params, DataCallback callback, DataParser parser) {
        // A null map stays null instead of becoming an empty copy.
        new HttpRequestTask(params == null ? null : new HashMap(params), url, callback, parser).execute();
    }

    /**
     * Behaves the same as load.
     */
    public static void loadData(String url, Map params, DataCallback callback, DataParser parser) {
        load(url, params, callback, parser);
    }
}
