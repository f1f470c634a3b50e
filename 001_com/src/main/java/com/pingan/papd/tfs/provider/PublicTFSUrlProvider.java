/*
 * Builds addresses for TFSUrls without a token, adding no token parameter.
 */
package com.pingan.papd.tfs.provider;

import android.text.TextUtils;

import com.pingan.papd.tfs.TFSUrl;

public class PublicTFSUrlProvider extends BaseTFSUrlProvider {

    @Override
    public boolean accepts(TFSUrl tfsUrl) {
        return tfsUrl != null && TextUtils.isEmpty(tfsUrl.getToken());
    }

    @Override
    public String buildUrl(TFSUrl tfsUrl) {
        if (tfsUrl == null) {
            return null;
        }
        // A zero width or height gives just base plus key. Otherwise 200 by 100 appends
        // ?img=/rs,w_200,h_100 to base plus key.
        if (tfsUrl.getWidth() == 0 || tfsUrl.getHeight() == 0) {
            return String.format("%1$s%2$s",
                    tfsUrl.getBaseUrl(), tfsUrl.getKey());
        }
        return String.format("%1$s%2$s?img=/rs,w_%3$d,h_%4$d",
                tfsUrl.getBaseUrl(), tfsUrl.getKey(), tfsUrl.getWidth(), tfsUrl.getHeight());
    }
}
