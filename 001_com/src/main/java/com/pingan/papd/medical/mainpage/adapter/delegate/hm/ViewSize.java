/*
 * A mutable width and height pair; the constructor takes width first.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.hm;

public class ViewSize {
    public int height;
    public int width;

    public ViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
