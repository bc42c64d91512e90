package com.qq.e.comm.plugin.ad;

/**
 * Stand-in for the GDT SDK's ad request parameters (outside code).
 */
public class AdParams {

    private final int mode;

    public AdParams(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
