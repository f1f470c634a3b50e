package com.pingan.papd.utils;

import android.content.Context;
import android.webkit.WebView;

/**
 * The older pages' names for the scheme router: a URL they meet runs through {@link SchemeUtil}
 * only when it is an app scheme (pajk://); web addresses stay with the page.
 */
public class ActionUtils {

    private ActionUtils() {
    }

    /** runs the URL when it is an app scheme */
    public static void handleUrl(WebView webView, Context context, String url) {
        dispatchUrl(context, url, null, webView);
    }

    /** true when the URL was an app scheme that found a route */
    public static boolean dispatchUrl(Context context, String url, Object extra, WebView webView) {
        return url != null && SchemeUtil.isPajkScheme(url) && SchemeUtil.executeScheme(webView, context, url);
    }

    public static boolean matchScheme(String url, String pattern) {
        return SchemeUtil.matchScheme(url, pattern);
    }

    /** a task button: the action type names the kind, the action is the URL to run */
    public static boolean handleAction(Context context, String actionType, String action) {
        return SchemeUtil.handleAction(context, actionType, action);
    }

    public static String getUrlParam(String url, String key) {
        return SchemeUtil.getParamValue(url, key);
    }
}
