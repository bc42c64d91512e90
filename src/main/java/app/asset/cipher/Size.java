/*
 * Mutable width and height pair whose getters return the public fields.
 */
package app.asset.cipher;

/**
 * 通用尺寸对象类
 */
public class Size {
    public int width;
    public int height;

    public Size(int width, int height) {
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
