package com.image.loader.utils;

import android.content.Context;
import android.widget.ImageView;

public class ImageDisplayer {
    private static ImageDisplayer instance;

    public static synchronized ImageDisplayer getInstance(Context context) {
        if (instance == null) {
            instance = new ImageDisplayer();
        }
        return instance;
    }

    public void displayImage(Context context, int placeholder, String url, ImageView iv) {
        display(context, iv, url, placeholder);
    }

    public static void display(Context context, ImageView iv, String url, int placeholder) {
        com.image.loader.core.ImageLoader2.display(context, iv, url, placeholder);
    }
}
