package com.vivo.mobilead.cache;

import com.vivo.mobilead.cache2.CacheManager;

import java.io.InputStream;

/** Stand-in for the vivo ad SDK's stream cache: a downloaded body goes into the main disk cache. */
public final class StreamCache {

    private static final StreamCache INSTANCE = new StreamCache();

    private StreamCache() {
    }

    public static StreamCache getInstance() {
        return INSTANCE;
    }

    public boolean saveStream(String url, InputStream stream) {
        return CacheManager.getInstance().putMain(url, stream);
    }
}
