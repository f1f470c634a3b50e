package com.image.loader.util;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoadHelper {

    public static void displayImage(Context context, ImageView iv, String url, int placeholder) {
        com.image.loader.core.ImageLoader2.displayImage(context, iv, url, placeholder);
    }
}
