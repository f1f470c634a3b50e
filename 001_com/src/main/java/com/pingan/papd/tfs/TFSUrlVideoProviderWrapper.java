/*
 * Resolves video TFSUrls through PrivateTFSUrlVideoProvider, which accepts every TFSUrl whatever
 * its token. This skips the accept-based selection used for images.
 */
package com.pingan.papd.tfs;

import com.pingan.papd.tfs.provider.PrivateTFSUrlVideoProvider;

/**
 *说明:视频专用wrapper
 */
public class TFSUrlVideoProviderWrapper {
    private static TFSUrlVideoProviderWrapper instance;

    private TFSUrlVideoProviderWrapper() {
    }

    public static TFSUrlVideoProviderWrapper getInstance() {
        if (instance == null) {
            instance = new TFSUrlVideoProviderWrapper();
        }
        return instance;
    }

    public String resolve(TFSUrl tfsUrl){
        if (tfsUrl == null) {
            return "";
        }
        // A new provider is made per call; it holds no fields, so nothing carries over.
        return new PrivateTFSUrlVideoProvider().buildUrl(tfsUrl);
    }
}
