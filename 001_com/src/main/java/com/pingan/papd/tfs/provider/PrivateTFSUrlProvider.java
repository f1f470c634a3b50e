/*
 * Builds addresses for TFSUrls that carry a token, appending the URL-encoded token as _tk,
 * followed by the extra query.
 */
package com.pingan.papd.tfs.provider;

import android.text.TextUtils;

import com.pingan.papd.tfs.TFSUrl;

import java.net.URLEncoder;

public class PrivateTFSUrlProvider extends BaseTFSUrlProvider {

    @Override
    public boolean accepts(TFSUrl tfsUrl) {
        return tfsUrl != null && !TextUtils.isEmpty(tfsUrl.getToken());
    }

    @Override
    public String buildUrl(TFSUrl tfsUrl) {
        if (tfsUrl == null) {
            return null;
        }

        // Encoding keeps characters such as & or = in the token from breaking the query string.
        String token = URLEncoder.encode(tfsUrl.getToken());
        // GIFs and unsized URLs keep the plain key. Otherwise the size is appended: key abc at 200
        // by 100 gives base + abc_200x100?_tk=token&extra.
        if (tfsUrl.getKey().endsWith(".gif")
                || tfsUrl.getWidth() == 0
                || tfsUrl.getHeight() == 0) {
            return String.format("%1$s%2$s?_tk=%3$s&%4$s",
                    tfsUrl.getBaseUrl(), tfsUrl.getKey(), token, tfsUrl.getExtraQuery());
        }

        return String.format("%1$s%2$s_%3$sx%4$s?_tk=%5$s&%6$s",
                tfsUrl.getBaseUrl(), tfsUrl.getKey(), tfsUrl.getWidth(), tfsUrl.getHeight(), token,
                tfsUrl.getExtraQuery());
    }
}
