package com.vivo.google.android.exoplayer3.upstream;

/**
 * Stand-in for the video player library's data source (a player that can't be had; the SDK's
 * video player that would read through it is missing too): a source of media bytes.
 */
public interface DataSource {

    /** Makes data sources for a player. */
    interface Factory {
        DataSource createDataSource();
    }
}
