package com.vivo.google.android.exoplayer3.upstream;

/** Stand-in for the video player library's factory of HTTP sources, with the user agent they send. */
public class DefaultHttpDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    /**
     * Ignores the meter, which ExoPlayer makes the sources' transfer listener.
     */
    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new HttpSource(userAgent);
    }

    /** An HTTP source sending the user agent. */
    static final class HttpSource implements DataSource {
        final String userAgent;

        HttpSource(String userAgent) {
            this.userAgent = userAgent;
        }
    }
}
