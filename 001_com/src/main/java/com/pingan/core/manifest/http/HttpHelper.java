package com.pingan.core.manifest.http;

import android.text.TextUtils;

import com.pingan.core.manifest.AppGlobal;
import com.pingan.core.manifest.WebAppConfig;

import java.util.List;

/**
 * Host parts of the web apps' URLs.
 */
public class HttpHelper {

    /** "scheme://host[:port]" of url; the url itself when it has no path. */
    public static String getHostFromUrl(String url) {
        if (url == null) {
            return null;
        }
        int start = url.indexOf("://");
        int from = start < 0 ? 0 : start + 3;
        int slash = url.indexOf('/', from);
        return slash < 0 ? url : url.substring(0, slash);
    }

    /** The web root of the configured web apps; the last one with a root wins. */
    public static String getHostUrl() {
        String host = "";
        List<WebAppConfig> configs = AppGlobal.getInstance().getAppConfigs();
        if (configs != null) {
            for (WebAppConfig config : configs) {
                if (config != null && !TextUtils.isEmpty(config.getHostWebroot())) {
                    host = config.getHostWebroot();
                }
            }
        }
        return host;
    }
}
