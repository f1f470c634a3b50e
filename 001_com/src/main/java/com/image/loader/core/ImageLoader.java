package com.image.loader.core;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * One picture loader for list views: shows the picture of a url and pauses loading while a list
 * is flung.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    protected ImageLoader() {
    }

    public void displayImage(String url, ImageView iv) {
        if (iv == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(iv.getContext()).load(url).into(iv);
    }

    public void pause(Context context) {
        Glide.with(context).pauseRequests();
    }

    public void resume(Context context) {
        Glide.with(context).resumeRequests();
    }
}
