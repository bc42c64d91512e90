package com.vivo.ic.dm;

/** Stand-in for the download manager library's status codes (the platform's download provider codes). */
public final class Downloads {

    private Downloads() {
    }

    /** Status code ranges: 190 pending, 192 running, 193-196 paused or waiting, 2xx done, 4xx/5xx failed. */
    public static final class Impl {

        private Impl() {
        }

        public static boolean isDownloading(int status) {
            return status >= 190 && status <= 192;
        }

        public static boolean isStatusPause(int status) {
            return status >= 193 && status <= 196;
        }

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }
    }
}
