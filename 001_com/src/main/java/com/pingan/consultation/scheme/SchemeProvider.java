/*
 * Builds an app route url from a host and optional content, adding a content query only when
 * content is non-empty.
 */
package com.pingan.consultation.scheme;

import android.text.TextUtils;

public class SchemeProvider {

    /**
     * 不能处理 content 中包含特殊字符的路由
     */
    public static String buildSchemeUrl(String host, String content) {
        if (TextUtils.isEmpty(content)) {
            return String.format(SchemeFormat.URL, host);
        }
        return String.format(SchemeFormat.URL_WITH_QUERY, host, content);
    }

    interface SchemeFormat {
        String URL = "pajk://%1$s";
        String URL_WITH_QUERY = "pajk://%1$s?content=%2$s";
    }

}
