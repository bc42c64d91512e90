package com.vivo.mobilead.unified.base;

/**
 * Stand-in for the vivo ad SDK's request parameters (vendor code that can't be had): the ad unit
 * and the request's options.
 */
public class AdParams {

    private final String positionId;
    private final int fetchTimeout;
    private final int nativeExpressWidth;

    private AdParams(Builder builder) {
        this.positionId = builder.positionId;
        this.fetchTimeout = builder.fetchTimeout;
        this.nativeExpressWidth = builder.nativeExpressWidth;
    }

    /** The express ad's width in dp, -1 when the app set none. */
    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getFetchTimeout() {
        return fetchTimeout;
    }

    public static class Builder {
        private final String positionId;
        private int fetchTimeout;
        private int nativeExpressWidth = -1;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        /**
         * Ignored in this stub, unlike the vivo SDK, which keeps the interval for the banner's
         * automatic refresh.
         */
        public Builder setRefreshIntervalSeconds(int seconds) {
            return this;
        }

        public Builder setFetchTimeout(int millis) {
            this.fetchTimeout = millis;
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public Builder setNativeExpressWidth(int widthDp) {
            this.nativeExpressWidth = widthDp;
            return this;
        }

        public Builder setVideoPolicy(int policy) {
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
