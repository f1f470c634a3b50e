package com.pingan.im.ui.utils;

import android.widget.ImageView;

/**
 * Lets an image view drop its picture, so that the bitmap can be freed while the view stays.
 */
public class ImageViewUtils {

    public static void releaseImage(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }
}
