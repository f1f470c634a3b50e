/*
 * Holds an immutable width and height pair used as a decode limit; EMPTY is the zero size, and
 * toString renders 1080x1920 as _1080_1920.
 */
package com.ixrovo.advertmodule.util.core;

/**
 * Description: Class for imageFile size.
 */

public class BitmapSize {
    private final int width;
    private final int height;

    public static final BitmapSize EMPTY = new BitmapSize(0, 0);

    public BitmapSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "_" + width + "_" + height;
    }
}
