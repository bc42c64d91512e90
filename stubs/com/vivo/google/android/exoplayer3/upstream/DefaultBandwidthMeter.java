package com.vivo.google.android.exoplayer3.upstream;

/** Stand-in for the video player library's bandwidth meter. */
public class DefaultBandwidthMeter {
}
