package com.vivo.google.android.exoplayer3.upstream;

/** Stand-in for the video player library's source of a local file's bytes. */
public class FileDataSource implements DataSource {
}
