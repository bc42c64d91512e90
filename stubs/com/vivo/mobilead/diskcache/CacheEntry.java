package com.vivo.mobilead.diskcache;

import java.io.File;

/** Stand-in for the vivo ad SDK's URL cache entry: the URL and the file its content is kept in. */
public final class CacheEntry {

    public final String url;
    public final File file;

    CacheEntry(String url, File file) {
        this.url = url;
        this.file = file;
    }
}
