package com.vivo.mobilead.util;

import java.io.Closeable;

/** Stand-in for the vivo ad SDK's stream helper: closes each given stream, ignoring nulls and failures. */
public final class StreamUtils {

    private StreamUtils() {
    }

    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
