/*
 * Base for the media delegates: a subclass turns a key into a TFSUrl via buildTfsUrl. This class
 * resolves that TFSUrl through the provider list or the video wrapper. Each shown subclass returns
 * null for an empty key, and both resolve methods then return null.
 */
package com.pingan.papd.tfs.delegate;

import com.pingan.papd.tfs.TFSUrl;
import com.pingan.papd.tfs.TFSUrlProviderWrapper;
import com.pingan.papd.tfs.TFSUrlVideoProviderWrapper;

public abstract class BaseImageBindDelegate implements IImageGetDelegate {

    /**
     * @param url 图片key
     * @return 返回正常可以展示的网址
     */
    public String resolveImageUrl(String url) {
        TFSUrl tfsUrl = buildTfsUrl(url);
        if (tfsUrl == null) {
            return null;
        }

        return TFSUrlProviderWrapper.getInstance().resolve(tfsUrl);
    }

    public String resolveVideoUrl(String url) {
        TFSUrl tfsUrl = buildTfsUrl(url);
        if (tfsUrl == null) {
            return null;
        }

        // The route depends only on which resolve method is called, not on the subclass, so a
        // video TFSUrl passed to resolveImageUrl would go through the provider list.
        return getVideoProvider().resolve(tfsUrl);
    }

    public TFSUrlVideoProviderWrapper getVideoProvider() {
        return TFSUrlVideoProviderWrapper.getInstance();
    }

    /**
     * 根据key构造TFSUrl，key为空时返回null
     */
    abstract TFSUrl buildTfsUrl(String path);
}
