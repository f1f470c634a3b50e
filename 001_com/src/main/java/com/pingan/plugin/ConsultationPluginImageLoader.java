/*
 * Builds Universal Image Loader display options and loads an image URL into an ImageView through
 * ImageLoaderUtil. One instance is created lazily by getInstance. displayImage builds its options
 * through buildOptions, which wraps buildBuilder and yields null when no Context is given.
 */
package com.pingan.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.scan.R;

public class ConsultationPluginImageLoader {

    private static final String TAG = "ConsultationPluginImageLoader";

    private static ConsultationPluginImageLoader instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ConsultationPluginImageLoader getInstance() {
        if (instance == null) {
            instance = new ConsultationPluginImageLoader();
        }
        return instance;
    }

    private ConsultationPluginImageLoader() {}

    public void displayImage(Context context, ImageView imageView, String url, int defaultId) {
        // Passes defaultId as both the loading image and the fallback image, with adsorbentFit
        // false.
        ImageLoaderUtil.loadImage(context, imageView, url, buildOptions(context, defaultId, defaultId, false));
    }

    public DisplayImageOptions buildOptions(Context applicationContext, int defaultId, int loadingId, boolean adsorbentFit) {
        DisplayImageOptions.Builder builder = buildBuilder(applicationContext, defaultId, loadingId, adsorbentFit);
        // Returns null rather than throwing when buildBuilder was given a null Context.
        return builder == null ? null : builder.build();
    }

    private DisplayImageOptions.Builder buildBuilder(Context context, int defaultId, int loadingId, boolean adsorbentFit) {
        if (context == null) {
            return null;
        }
        // A drawable id of 0 falls back to bg_im_img. For example, defaultId 0 with loadingId 5
        // shows resource 5 while loading and bg_im_img for an empty URI or a failure. Memory and
        // disk caching are both on.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingId == 0 ? context.getResources().getDrawable(R.drawable.bg_im_img) : context.getResources().getDrawable(loadingId))//正在加载中的默认图片
                .showImageForEmptyUri(defaultId == 0 ? context.getResources().getDrawable(R.drawable.bg_im_img) : context.getResources().getDrawable(defaultId))//空路径时取的默认图片
                .showImageOnFail(defaultId == 0 ? context.getResources().getDrawable(R.drawable.bg_im_img) : context.getResources().getDrawable(defaultId))//加载失败时的默认图片
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .resetViewBeforeLoading(true)
                        .cacheInMemory(true).cacheOnDisk(true)
                        .considerExifParams(true)
                        .imageScaleType(ImageScaleType.EXACTLY) ;//图片以最大边从吸附屏幕
    }

}
