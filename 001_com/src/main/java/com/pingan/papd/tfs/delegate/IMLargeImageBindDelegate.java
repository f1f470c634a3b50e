/*
 * Builds full-size image TFSUrls with the image builder, which adds the user token and sets no
 * width or height.
 */
package com.pingan.papd.tfs.delegate;

import android.text.TextUtils;

import com.pingan.papd.tfs.TFSUrl;
import com.pingan.papd.tfs.TFSUrlBuilderWrapper;

/**
 * 大图地址构造器
 */
public class IMLargeImageBindDelegate extends BaseImageBindDelegate {

    @Override
    TFSUrl buildTfsUrl(String url) {
        // An empty key gives null, which resolveImageUrl returns unchanged.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return new TFSUrlBuilderWrapper().newImageBuilder().setKey(url).build();
    }
}
