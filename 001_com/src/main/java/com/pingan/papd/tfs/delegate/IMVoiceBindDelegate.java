/*
 * Builds voice TFSUrls with the voice builder, which adds the user token. The inherited resolve
 * methods then hand them to a provider wrapper.
 */
package com.pingan.papd.tfs.delegate;

import android.text.TextUtils;

import com.pingan.papd.tfs.TFSUrl;
import com.pingan.papd.tfs.TFSUrlBuilderWrapper;

/**
 * 音频地址辅助类
 */
public class IMVoiceBindDelegate extends BaseImageBindDelegate {

    @Override
    TFSUrl buildTfsUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return createBuilder().newVoiceBuilder().setKey(url).build();
    }


    // 生成构造器
    public TFSUrlBuilderWrapper createBuilder() {
        // Each call makes a fresh wrapper, so the base URL and token are read when each URL is
        // built.
        return new TFSUrlBuilderWrapper();
    }
}
