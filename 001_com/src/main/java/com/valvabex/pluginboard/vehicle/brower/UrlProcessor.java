package com.valvabex.pluginboard.vehicle.brower;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Lets the business layer intercept URLs before the browser loads them.
 */
public interface UrlProcessor {
    /**
     * 业务层链接处理接口
     *
     * @return boolean 是否拦截后续url的加载
     */
    boolean shouldOverrideUrlLoading(Activity activity, WebView view, String url, String data,String params);
}
