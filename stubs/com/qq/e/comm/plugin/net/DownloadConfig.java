package com.qq.e.comm.plugin.net;

/**
 * Stand-in for the GDT SDK's download settings (outside code).
 */
public class DownloadConfig {

    final boolean retryEnabled;
    final int connectTimeout;
    final int readTimeout;

    DownloadConfig(Builder builder) {
        retryEnabled = builder.retryEnabled;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public static class Builder {
        private boolean retryEnabled;
        private int connectTimeout;
        private int readTimeout;

        public Builder setRetryEnabled(boolean retryEnabled) {
            this.retryEnabled = retryEnabled;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
