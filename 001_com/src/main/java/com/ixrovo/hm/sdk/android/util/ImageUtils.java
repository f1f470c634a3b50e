package com.ixrovo.hm.sdk.android.util;

import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.ContextHelper;

/**
 * Full addresses of the server's images: a key (the name the file service gave an upload) is put
 * behind the image base URL (ContextHelper.mImageUrl); a size like "120x120" asks for a thumbnail
 * of that size. Keys that already are addresses (http...) are kept.
 */
public class ImageUtils {

    private static final String SMALL_IMAGE_SIZE = "120x120";

    private ImageUtils() {
    }

    private static boolean isUrl(String key) {
        return key.startsWith("http://") || key.startsWith("https://") || key.startsWith("file://");
    }

    private static String base() {
        String url = ContextHelper.mImageUrl;
        if (url == null) {
            return "";
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** The image's address at its stored size. */
    public static String getImageFullUrl(String key) {
        if (TextUtils.isEmpty(key)) {
            return key;
        }
        return isUrl(key) ? key : base() + key;
    }

    /** A file of the server (not an image) by its key. */
    public static String getResourceFullUrl(String key) {
        return getImageFullUrl(key);
    }

    /** The thumbnail of the given size ("" or null: the stored size). */
    public static String getThumbnailFullPath(String key, String size) {
        if (TextUtils.isEmpty(key) || isUrl(key)) {
            return key;
        }
        if (TextUtils.isEmpty(size)) {
            return base() + key;
        }
        return base() + key + "_" + size + ".jpg";
    }

    /** Like getThumbnailFullPath, keeping the image's own format (gif stays gif). */
    public static String getThumbnailFullPathWithFormat(String key, String size) {
        if (TextUtils.isEmpty(key) || isUrl(key)) {
            return key;
        }
        if (TextUtils.isEmpty(size)) {
            return base() + key;
        }
        int dot = key.lastIndexOf('.');
        String ext = dot > 0 ? key.substring(dot) : ".jpg";
        return base() + key + "_" + size + ext;
    }

    public static String getSmallImageSize() {
        return SMALL_IMAGE_SIZE;
    }

    /** The size of an entrance image for a screen of this width: a third of it, square. */
    public static String getEntranceViewSize(int screenWidth) {
        int side = Math.max(1, screenWidth / 3);
        return side + "x" + side;
    }
}
