package com.vivo.google.android.exoplayer3.upstream.cache;

import com.vivo.google.android.exoplayer3.upstream.DataSink;
import com.vivo.google.android.exoplayer3.upstream.DataSource;

/** Stand-in for the video player library's cached source: reads the cache, else the upstream into the sink. */
public class CacheDataSource implements DataSource {

    /** Told when cached bytes are read. */
    public interface EventListener {
    }

    final SimpleCache cache;
    final DataSource upstream;
    final DataSource cacheReadSource;
    final DataSink cacheWriteSink;
    final int flags;

    /**
     * The listener is dropped, so unlike ExoPlayer nothing is told of cached reads.
     */
    public CacheDataSource(SimpleCache cache, DataSource upstream, DataSource cacheReadSource, DataSink cacheWriteSink,
                           int flags, EventListener listener) {
        this.cache = cache;
        this.upstream = upstream;
        this.cacheReadSource = cacheReadSource;
        this.cacheWriteSink = cacheWriteSink;
        this.flags = flags;
    }
}
