package com.common.image.loader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;

/**
 * Shows an image in a view: a file picked on the phone (a plain path) is read from local storage,
 * an address with a scheme (http://, file://, content://) is loaded as it is.
 */
public class ImageDisplayer {

    public static void display(ImageView imageView, String uri) {
        if (imageView == null || uri == null) {
            return;
        }
        if (uri.contains("://")) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView);
        } else {
            ImageLoaderUtil.loadLocalImage(imageView, uri);
        }
    }
}
