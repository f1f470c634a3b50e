package com.image.loader.utils;

import android.content.Context;
import android.widget.ImageView;

public class ImageDisplayer {

    public static void display(Context context, ImageView iv, String url, int placeholder) {
        com.image.loader.core.ImageLoader2.display(context, iv, url, placeholder);
    }
}
