package com.qq.e.ads.nativ;

/**
 * Stand-in for the GDT SDK's ad size (outside code), in dp.
 */
public class ADSize {

    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
