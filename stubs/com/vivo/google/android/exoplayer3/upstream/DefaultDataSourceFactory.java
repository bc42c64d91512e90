package com.vivo.google.android.exoplayer3.upstream;

import android.content.Context;

/** Stand-in for the video player library's default factory: its sources read through the given network factory. */
public class DefaultDataSourceFactory implements DataSource.Factory {

    private final DataSource.Factory networkFactory;

    /**
     * Ignores context and meter; ExoPlayer's default sources also read files and content URIs.
     */
    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter, DataSource.Factory networkFactory) {
        this.networkFactory = networkFactory;
    }

    @Override
    public DataSource createDataSource() {
        return networkFactory.createDataSource();
    }
}
