/*
 * Declares the image-loading operations that callers implement. A GIF can be loaded animated or as
 * a still bitmap. A photo can be loaded plainly or with its Glide Target returned. A bitmap of a
 * given width and height can be fetched from cache, and that call may throw.
 */
package com.ixrovo.selectpic.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;

public interface ImageEngine {
    void loadGifAsBitmap(Context context, String data, ImageView imageView);
    void loadGif(Context context, String data, ImageView imageView);
    void loadPhoto(Context context, String data, ImageView imageView);
    Bitmap getCacheBitmap(Context context,String data, int width, int height) throws Exception;
    Target<?> loadGifAndReturn(Context context, String data, ImageView imageView);
    Target<?> loadPhotoAndReturn(Context context, String data, ImageView imageView);

}
