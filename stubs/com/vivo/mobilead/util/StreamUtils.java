package com.vivo.mobilead.util;

import java.io.Closeable;
import java.io.IOException;

/** Stand-in for the vivo ad SDK's stream helper: closes what it is given, ignoring failures. */
public final class StreamUtils {

    private StreamUtils() {
    }

    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                    // nothing to do: the stream is given up
                }
            }
        }
    }
}
