package com.vivo.mobilead.antifraud.util;

import java.io.Closeable;
import java.io.IOException;

/** Stand-in for the anti-fraud SDK's small helpers: closing a stream. */
public final class ListResolver {

    private ListResolver() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
