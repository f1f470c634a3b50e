/*
 * Callbacks for loadImage, where key is the request URL and the drawable is either a GifDrawable
 * or a BitmapDrawable.
 */
package com.pingan.gif;

import android.graphics.drawable.Drawable;

public interface GifImageLoadingListener {
    void onLoadFailed(String key);
    void onLoadSuccess(String key,Drawable drawable);
}
