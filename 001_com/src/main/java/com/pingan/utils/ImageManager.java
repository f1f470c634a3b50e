/*
 * Loads images from URLs into ImageViews with rounded corners, a fallback drawable and memory and
 * disk caching, through a single instance created on first use.
 */
package com.pingan.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.support.util.DisplayUtil;

public class ImageManager {

    private Context context;
    private static ImageManager instance = null;


    ImageManager(Context context) {
        this.context = context;
    }

    public static ImageManager getInstance(Context context) {
        // The first caller's application context is kept for the life of the process; contexts
        // passed in later calls are ignored.
        if (instance == null) {
            instance = new ImageManager(context.getApplicationContext());
        }
        return instance;
    }

    public void displayImage2(Context appContext,int resId,  String url, ImageView imageView) {
        DisplayImageOptions options;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // The corner radius is 200 dp converted to pixels with the stored context, not with the
        // appContext argument.
        builder.displayer(new RoundedBitmapDisplayer(DisplayUtil.dpToPx(context, 200.0f)));
        // The same resId is shown when loading fails and when url is null or empty.
        builder.showImageOnFail(resId);
        builder.showImageForEmptyUri(resId);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        options = builder.build();
        ImageLoaderUtil.getImageLoader(appContext).displayImage(url, imageView, options);
    }
}
