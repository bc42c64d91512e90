/*
 * Holds one immutable flag, built through Builder, that turns the cache and the debug log on or
 * off together.
 */
package app.ads.sdk.core;

/**
 * The debug switches of a startup config: whether the cache (and with it the debug log) is on.
 */
public class CacheConfig {

    private final boolean enableCache;

    CacheConfig(Builder builder) {
        enableCache = builder.enableCache;
    }

    public boolean getEnableCache() {
        return enableCache;
    }

    public static class Builder {
        /**
         * Defaults to false, so the cache stays off unless setEnableCache(true) is called.
         */
        private boolean enableCache;

        /** The debug log follows the cache switch; there is no separate log switch. */
        public Builder disableLog() {
            // Changes nothing and returns the builder so calls can still be chained.
            return this;
        }

        public Builder setEnableCache(boolean enableCache) {
            this.enableCache = enableCache;
            return this;
        }

        /** Nothing is prefetched in this build. */
        public Builder disablePrefetch() {
            return this;
        }

        /**
         * The flag is copied at build time, so later builder changes do not affect a built config.
         */
        public CacheConfig build() {
            return new CacheConfig(this);
        }
    }
}
