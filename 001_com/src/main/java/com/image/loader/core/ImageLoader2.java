package com.image.loader.core;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Pictures of the home feed, search and live-show views: the IM picture loader with the forms
 * that these views call (placeholder and fallback picture, cropped avatar).
 */
public class ImageLoader2 extends com.pingan.im.ui.util.ImageLoader2 {

    public static void load(Context context, ImageView iv, String url, int placeholder) {
        load(context, iv, url, placeholder, placeholder);
    }

    public static void loadImage(Context context, ImageView iv, String url, int placeholder) {
        load(context, iv, url, placeholder, placeholder);
    }

    public static void display(Context context, ImageView iv, String url, int placeholder, int error) {
        load(context, iv, url, placeholder, error);
    }

    public static void loadImageWithFallback(Context context, ImageView iv, String url, int placeholder, int fallback) {
        load(context, iv, url, placeholder, fallback);
    }

    public static void displayImageWithFallback(Context context, ImageView iv, String url, int placeholder, int fallback) {
        load(context, iv, url, placeholder, fallback);
    }

    /**
     * The picture of the url cut to a circle (the user's head picture).
     */
    public static void displayCroppedImage(ImageView iv, String url) {
        if (iv == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(iv.getContext()).load(url).apply(new RequestOptions().circleCrop()).into(iv);
    }
}
