/*
 * Builds image URLs from the provider's CDN base, an image key and a size. For example, key abc
 * with no size gives base/abc_120x120.png.
 */
package com.ixrovo.pajkenvirenment;

import android.text.TextUtils;

import com.ixrovo.pajkenvirenment.bridge.BridgeManager;

public class ImageUtils {
    /**
     * These are public and non-final, so reassigning them changes every later URL.
     */
    public static String originSize = "1200x1200";
    public static String thumbSize = "120x120";

    public static String imageSuffix = ".png";

    public static String buildImageUrl(String imageKey, String size) {
        if (TextUtils.isEmpty(imageKey)) {
            return null;
        }

        String url = BridgeManager.getInstance().getEnvProvider().getCdnUrl();
        if (!TextUtils.isEmpty(url) && !url.endsWith("/")) {
            url = url + "/";
        }

        url = url + imageKey + "_" + (TextUtils.isEmpty(size) ? thumbSize : size)
                + imageSuffix;

        return url;
    }
}
