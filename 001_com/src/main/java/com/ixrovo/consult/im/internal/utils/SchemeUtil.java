package com.ixrovo.consult.im.internal.utils;

import android.net.Uri;

/**
 * Schemes of the consult IM SDK.
 */
public class SchemeUtil {

    /**
     * The app scheme that opens an H5 page: pajk://global_loadurl_h5?content={"url":"..."}.
     */
    public static String buildH5Scheme(String url) {
        String content = "{\"url\":\"" + url.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        return "pajk://global_loadurl_h5?content=" + Uri.encode(content);
    }
}
