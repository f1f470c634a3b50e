/*
 * Builds video addresses with the URL-encoded token and extra query, accepting any TFSUrl and
 * forcing an .mp4 suffix onto the key.
 */
package com.pingan.papd.tfs.provider;

import com.pingan.papd.tfs.TFSUrl;

import java.net.URLEncoder;

/**
 * 视频url构造器
 */
public class PrivateTFSUrlVideoProvider extends BaseTFSUrlProvider {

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
        String path = tfsUrl.getKey();
        // Key v1 becomes v1.mp4, while a key already ending in .mp4 is kept, so the suffix is
        // never doubled.
        if (!path.endsWith(".mp4")) {
            path += ".mp4";
        }
        return String.format("%1$s%2$s?_tk=%3$s&%4$s", tfsUrl.getBaseUrl(), path, token, tfsUrl.getExtraQuery());
    }
}
