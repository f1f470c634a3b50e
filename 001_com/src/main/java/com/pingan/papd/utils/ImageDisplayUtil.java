package com.pingan.papd.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;

/**
 * Shows an image from a url or a local file uri in an image view, through the app's image loader.
 */
public class ImageDisplayUtil {

    public static void display(Context context, ImageView imageView, String url, DisplayImageOptions options) {
        ImageLoaderUtil.loadImage(context, imageView, url, options);
    }

    /**
     * The one drawable stands for the image while it loads and when it fails.
     */
    public static void display(Context context, ImageView imageView, String url, int defaultImage) {
        ImageLoaderUtil.loadImage(context, imageView, url, defaultImage);
    }

    public static void displayImage(Context context, ImageView imageView, String url, DisplayImageOptions options) {
        display(context, imageView, url, options);
    }

    public static void displayImage(Context context, ImageView imageView, String url, int errorImage,
            int loadingImage) {
        ImageLoaderUtil.loadImage(context, imageView, url, errorImage, loadingImage);
    }
}
