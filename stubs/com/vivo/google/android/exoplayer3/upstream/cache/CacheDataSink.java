package com.vivo.google.android.exoplayer3.upstream.cache;

import com.vivo.google.android.exoplayer3.upstream.DataSink;

/** Stand-in for the video player library's sink into the media cache, in fragments of the given size. */
public class CacheDataSink implements DataSink {

    final SimpleCache cache;
    final long maxFragmentBytes;

    /**
     * Unlike ExoPlayer's sink, this writes nothing into the cache.
     */
    public CacheDataSink(SimpleCache cache, long maxFragmentBytes) {
        this.cache = cache;
        this.maxFragmentBytes = maxFragmentBytes;
    }
}
