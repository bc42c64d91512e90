package com.vivo.google.android.exoplayer3.upstream;

/** Stand-in for the video player library's data sink: where read media bytes are written. */
public interface DataSink {
}
