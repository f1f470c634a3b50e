/*
 * Builds thumbnail TFSUrls with the SMG builder, which also sets the user token, and adds the
 * width and height given at construction.
 */
package com.pingan.papd.tfs.delegate;

import android.text.TextUtils;

import com.pingan.papd.tfs.TFSUrl;
import com.pingan.papd.tfs.TFSUrlBuilderWrapper;

/**
 * 小图地址构造器
 */
public class IMImageBindDelegate extends BaseImageBindDelegate {

    // 小图大小
    int width, height;

    /**
     * TFSToPathManager passes 360 by 360; a zero in either makes both token-selected providers
     * drop the size.
     */
    public IMImageBindDelegate(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    TFSUrl buildTfsUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return new TFSUrlBuilderWrapper().newSmgBuilder().setKey(url).setWidth(width).setHeight(height).build();
    }
}
