/*
 * Loads a thumbnail into an ImageView with Universal Image Loader. displayImage gets options from
 * getImageOptionsPress, which builds them from getDisplayImageOptionsBuilder, then resolves the
 * loader for the context and displays the full thumbnail path built from a base URL and a relative
 * URL.
 */
package com.ixrovo.video.bridge.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.scan.R;

public class ImageLoadUtilsBridge {

    public static void displayImage(Context context, ImageView view, String baseUrl, String url,
                                    int image, ImageLoadingListener listener) {
        // One drawable id serves as the loading, empty-URI and failure image; 0 selects bg_im_img
        // for all three.
        DisplayImageOptions options = getImageOptionsPress(context, image, image, false);
        ImageLoader imageLoader = ImageLoaderUtil.getImageLoader(context);
        // Without a loader nothing is displayed, and the listener is never called.
        if (imageLoader == null) {
            return;
        }

        imageLoader.displayImage(ImageUtils.getThumbnailFullPath(baseUrl, url), view, options, listener);
    }

    private static DisplayImageOptions getImageOptionsPress(Context context, int errorImgId, int emptyImgId, boolean isFitScreen) {
        DisplayImageOptions.Builder builder = getDisplayImageOptionsBuilder(context, errorImgId, emptyImgId, isFitScreen);
        // A null builder, which comes from a null context, becomes null options and is passed on
        // as is.
        return builder == null ? null : builder.build();
    }

    private static DisplayImageOptions.Builder getDisplayImageOptionsBuilder(Context context, int errorImgId, int emptyImgId, boolean isFitScreen) {
        if (context == null) {
            return null;
        }
        // Views are reset before each load so a reused view does not keep its old picture. Results
        // are cached in memory and on disk, EXIF orientation is honored, and decoding uses
        // ARGB_8888 with the EXACTLY scale type.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().showImageOnLoading(emptyImgId == 0 ? context.getResources().getDrawable(R.drawable.bg_im_img) : context.getResources().getDrawable(emptyImgId)).showImageForEmptyUri(errorImgId == 0 ? context.getResources().getDrawable(R.drawable.bg_im_img) : context.getResources().getDrawable(errorImgId)).showImageOnFail(errorImgId == 0 ? context.getResources().getDrawable(R.drawable.bg_im_img) : context.getResources().getDrawable(errorImgId)).bitmapConfig(Bitmap.Config.ARGB_8888).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY);
        return builder;
    }
}
