/*
 * Builds voice addresses as base plus key, then the URL-encoded token as _tk and the extra query.
 * It accepts any TFSUrl and never adds a size or suffix.
 */
package com.pingan.papd.tfs.provider;

import com.pingan.papd.tfs.TFSUrl;

import java.net.URLEncoder;

public class PrivateTFSUrlVoiceProvider extends BaseTFSUrlProvider {

    @Override
    public boolean accepts(TFSUrl tfsUrl) {
        return true;
    }

    @Override
    public String buildUrl(TFSUrl tfsUrl) {
        if (tfsUrl == null) {
            return null;
        }

        String token = URLEncoder.encode(tfsUrl.getToken());
        return String.format("%1$s%2$s?_tk=%3$s&%4$s", tfsUrl.getBaseUrl(), tfsUrl.getKey(), token,
                tfsUrl.getExtraQuery());
    }
}
