package com.vivo.mobilead.diskcache;

/** Stand-in for the vivo ad SDK's URL cache listener: a URL's content was kept, or could not be fetched. */
public interface CacheListener {

    void onCached(CacheEntry entry);

    void onFailed(String url, Exception error);
}
