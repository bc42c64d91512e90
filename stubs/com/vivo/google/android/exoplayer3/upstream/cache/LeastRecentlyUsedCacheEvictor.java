package com.vivo.google.android.exoplayer3.upstream.cache;

/** Stand-in for the video player library's cache evictor: the least recently used media go past the size. */
public class LeastRecentlyUsedCacheEvictor {

    final long maxBytes;

    /**
     * Only keeps the size; evicts nothing.
     */
    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
