package com.pingan.im.ui;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;

/**
 * The display options of the pictures in chat messages (the image loader's full-picture options
 * with its default placeholders), built once and shared.
 */
public class ImageOptionsProvider {

    private static final ImageOptionsProvider INSTANCE = new ImageOptionsProvider();

    private DisplayImageOptions displayOptions;

    public static ImageOptionsProvider getInstance() {
        return INSTANCE;
    }

    public synchronized DisplayImageOptions getDisplayOptions() {
        if (displayOptions == null) {
            displayOptions = ImageLoaderUtil.createFullImageOptions(0, 0).build();
        }
        return displayOptions;
    }
}
