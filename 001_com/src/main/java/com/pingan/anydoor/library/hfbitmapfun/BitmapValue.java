package com.pingan.anydoor.library.hfbitmapfun;

import android.graphics.Bitmap;

/**
 * A cached picture: the bitmap and, for a picture kept as its downloaded file (kind 1), that file.
 */
public class BitmapValue {
    public Bitmap bitmap;
    public int kind;
    public String filePath;

    public BitmapValue(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public BitmapValue(Bitmap bitmap, String filePath) {
        this.bitmap = bitmap;
        this.filePath = filePath;
        this.kind = 1;
    }
}
