/*
 * A thin static wrapper: request passes its four arguments unchanged to DataLoader.load. It
 * therefore behaves exactly like that method, including the copy of the parameter map.
 */
package com.vivo.unionsdk.net;

import java.util.Map;

/** Entry of the SDK's HTTP requests used by some callers; see {@link DataLoader}. */
public final class DataRequester {

    private DataRequester() {
    }

    public static void request(String url, Map params, DataCallback callback, DataParser parser) {
        DataLoader.load(url, params, callback, parser);
    }
}
