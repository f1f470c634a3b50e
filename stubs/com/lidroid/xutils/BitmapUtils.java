package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Stand-in for xUtils 2's BitmapUtils (not served): shows a URL's image in an ImageView, with
 * the configured loading and failure images, through Universal Image Loader.
 */
public class BitmapUtils {

    private final Context context;
    private int loadingImage;
    private int failedImage;
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        this.loadingImage = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        this.failedImage = resId;
        return this;
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        this.bitmapConfig = config;
        return this;
    }

    public void display(ImageView imageView, String uri) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context));
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingImage)
                .showImageForEmptyUri(failedImage)
                .showImageOnFail(failedImage)
                .bitmapConfig(bitmapConfig)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        loader.displayImage(uri, imageView, options);
    }
}
