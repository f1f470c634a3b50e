/*
 * Loads a remote image into an ImageView through the shared Universal Image Loader instance,
 * building new display options on each call. Placeholders fall back to ImageLoaderUtil defaults,
 * and images are cached in memory and on disk. A rounded displayer is added on request, and the
 * URI is turned into a thumbnail or full-size URL before loading.
 */
package com.pingan.papd.ui.activities.discover;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.logger.PajkLogger;

public class BaseImgView {
    private static final String TAG = "BaseImgView";

    /**
     * 根据指定的图像路径和大小来获取缩略图
     */
    public static void displayImage(ImageView imageView, String uri, int emptyImgID, int defaultImgID, int errorImgID, ImageScaleType imageScaleType,
            int width, int height, int rounded) {
        // A null view or URI returns at once, so not even a placeholder is shown.
        if (imageView == null || uri == null) {
            return;
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // An image ID of zero or below picks the ImageLoaderUtil default for the loading, empty
        // and failed states.
        builder.showImageOnLoading(defaultImgID <= 0 ? ImageLoaderUtil.getImageDefaultBG() : defaultImgID)
                .showImageForEmptyUri(emptyImgID <= 0 ? ImageLoaderUtil.getImageEmpty() : emptyImgID)
                .showImageOnFail(errorImgID <= 0 ? ImageLoaderUtil.getImageErrorBG() : errorImgID).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565);
        // display the round bitmap
        if (rounded > 0) {
            builder.displayer(new RoundedBitmapDisplayer(rounded));
        } else if (rounded == 0 && width > 0 && height > 0) {
            if (width > height) {
                builder.displayer(new RoundedBitmapDisplayer(height));
            } else {
                builder.displayer(new RoundedBitmapDisplayer(width));
            }
        }
        PajkLogger.debug("loadimg:" + uri + ". Width:" + width + ",Height:" + height);
        DisplayImageOptions options = builder.build();
        if (uri != null) {
            String size = "";
            // The scale-type argument only picks a thumbnail or the original URL, because decoding
            // uses EXACTLY as set above; width 100 and height 60 request size "100x60", and a
            // non-positive side leaves size empty.
            if (imageScaleType != null) { // 请求缩略图
                if (width > 0 && height > 0) {
                    size = width + "x" + height;
                }
                imageLoader.displayImage(ImageUtils.getThumbnailFullPath(uri, size), imageView, options);
            } else { // 请求原始尺寸的图片
                imageLoader.displayImage(ImageUtils.getImageFullUrl(uri), imageView, options);
            }
        }

    }
}
