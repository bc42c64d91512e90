package com.vivo.mobilead.report.constant;

/** Stand-in for the vivo ad SDK's report constants: where a reported video plays. */
public final class MediaSource {

    public static final int EXPRESS = 1;

    private MediaSource() {
    }
}
