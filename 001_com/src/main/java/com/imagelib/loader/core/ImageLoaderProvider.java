package com.imagelib.loader.core;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.papd.PriDocApplication;

/**
 * Hands out the app's shared image loader (set up on first use), e.g. for the scroll listeners
 * that pause it while a list moves.
 */
public class ImageLoaderProvider {

    public static ImageLoader getImageLoader() {
        return ImageLoaderUtil.getImageLoader(PriDocApplication.getAppContext());
    }
}
