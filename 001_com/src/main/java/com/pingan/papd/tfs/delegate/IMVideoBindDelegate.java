/*
 * Builds video TFSUrls with the video builder, which adds the user token. TFSToPathManager
 * resolves them through resolveVideoUrl and the video wrapper.
 */
package com.pingan.papd.tfs.delegate;

import android.text.TextUtils;

import com.pingan.papd.tfs.TFSUrl;
import com.pingan.papd.tfs.TFSUrlBuilderWrapper;

/**
 * 视频地址辅助类
 */
public class IMVideoBindDelegate extends BaseImageBindDelegate {

    @Override
    TFSUrl buildTfsUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return createBuilder().newVideoBuilder().setKey(url).build();
    }

    /**
     * Each call makes a fresh wrapper, so the base URL and token are read when each URL is built.
     */
    public TFSUrlBuilderWrapper createBuilder() {
        return new TFSUrlBuilderWrapper();
    }
}
