/*
 * A static wrapper: send passes its four arguments unchanged to DataLoader.load, so it behaves
 * exactly like that method.
 */
package com.vivo.unionsdk.net;

import java.util.Map;

/** Entry of the SDK's HTTP requests used by some callers; see {@link DataLoader}. */
public final class NetworkClient {

    private NetworkClient() {
    }

    public static void send(String url, Map params, DataCallback callback, DataParser parser) {
        DataLoader.load(url, params, callback, parser);
    }
}
