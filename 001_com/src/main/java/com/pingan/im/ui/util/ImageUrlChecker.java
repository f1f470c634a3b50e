package com.pingan.im.ui.util;

import android.text.TextUtils;

/**
 * Tells a picture on the network (http or https URL) from a local one.
 */
public class ImageUrlChecker {

    public static boolean isNetworkUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
