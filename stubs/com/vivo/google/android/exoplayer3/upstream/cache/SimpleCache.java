package com.vivo.google.android.exoplayer3.upstream.cache;

import java.io.File;

/** Stand-in for the video player library's media cache: a directory and its evictor. */
public class SimpleCache {

    final File directory;
    final LeastRecentlyUsedCacheEvictor evictor;

    /**
     * Unlike ExoPlayer's, neither creates nor locks the directory.
     */
    public SimpleCache(File directory, LeastRecentlyUsedCacheEvictor evictor) {
        this.directory = directory;
        this.evictor = evictor;
    }
}
