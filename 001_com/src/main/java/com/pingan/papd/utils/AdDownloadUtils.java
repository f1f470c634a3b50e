package com.pingan.papd.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixrovo.hm.sdk.android.util.BitmapHelper;

import java.io.File;

/** The ad images (the splash ad) that were downloaded into the image cache before they show. */
public class AdDownloadUtils {

    /** Whether the image of the address is in the cache. */
    public static boolean isCached(String url) {
        return BitmapHelper.isImageCacheFileExist(url);
    }

    /** The cached image of the address, or null when it was not downloaded. */
    public static Bitmap loadBitmap(String url) {
        return BitmapHelper.getBitmapFromSD(url);
    }

    /** Downloads the image of the address into the cache (off the main thread); the file, or null. */
    public static File download(String url, Context context) {
        return BitmapHelper.downloadBitmapFromWeb(url);
    }
}
