/*
 * Lazily created singleton that loads an image URL into an ImageView through ImageLoaderUtil,
 * using a default placeholder and recording load start and completion times with TimelineAnalyze.
 * Every overload funnels into the five-argument load, filling defaultImg with 0 and enableCache
 * with false when they are left out.
 */
package com.pingan.papd.hmp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.util.monitor.tools.TimelineAnalyze;
import com.pingan.papd.R;

/**
 * 图片加载
 */

public class DelegateImageLoader {

    private static DelegateImageLoader instance;

    private DelegateImageLoader(){}

    public static DelegateImageLoader getInstance(){
        // Created on the first call and reused after that.
        instance = instance == null ? new DelegateImageLoader() : instance;
        return instance;
    }

    public void load(Context context, String imgUrl, ImageView imageView, boolean enableCache){
        // Passes 0 so the full method substitutes the default placeholder.
        load(context, imgUrl, imageView,0, enableCache);
    }

    public void load(Context context, String imgUrl, ImageView imageView){
        // Goes through the four-argument overload, so caching ends up off.
        load(context, imgUrl, imageView,0);
    }

    public void load(Context context, String imgUrl, ImageView imageView, int defaultImg){
        load(context, imgUrl, imageView, defaultImg,false);
    }

    public void load(Context context, String imgUrl, ImageView imageView, int defaultImg, boolean enableCache){
        // Returns without loading or setting a placeholder when the view, the URL (null or empty)
        // or the context is missing.
        if(imageView == null){
            return;
        }

        if(TextUtils.isEmpty(imgUrl)){
            return;
        }

        if(context == null){
            return;
        }

        // Any non-positive resource id, such as the 0 from the shorter overloads, becomes the
        // default background drawable.
        defaultImg = defaultImg <= 0? R.drawable.icon_load_default_bg : defaultImg;
        TimelineAnalyze.getInstance().imageStartTimes(imgUrl,System.currentTimeMillis());
        ImageLoaderUtil.loadImage(context, imageView, imgUrl, defaultImg,enableCache, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Only a completed load records an end time, so a failed or cancelled load leaves
                // its start time without a match.
                TimelineAnalyze.getInstance().imageEndTimes(imageUri, System.currentTimeMillis());
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

}
