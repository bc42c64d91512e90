package com.vivo.ad.model;

/** Stand-in for the vivo ad SDK's screen size, in pixels. */
public class ScreenSize {

    private final int width;
    private final int height;

    public ScreenSize(int width, int height) {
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
