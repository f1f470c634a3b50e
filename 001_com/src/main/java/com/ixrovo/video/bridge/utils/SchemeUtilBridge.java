/*
 * Gives video code static access to SchemeUtil for three forms of URL handling, for showing and
 * clearing share data through its shareHelper, and for building a full URL from a URL and a share
 * URL.
 */
package com.ixrovo.video.bridge.utils;

import android.content.Context;
import android.webkit.WebView;

import com.pingan.papd.utils.SchemeUtil;

public class SchemeUtilBridge {

    /**
     * Java chooses the overload by argument count and type: a call with four arguments that ends
     * in a boolean reaches this Object form, and a call with three arguments whose first is a
     * WebView reaches the WebView form.
     */
    public static void operateUrl(Object object, Context context, String url, boolean isLink) {
        SchemeUtil.operateUrl(object, context, url, isLink);
    }

    public static void operateUrl(WebView webView, Context context, String url) {
        SchemeUtil.operateUrl(webView, context, url);
    }

    public static void operateUrl(Context context, String url, String title) {
        SchemeUtil.operateUrl(context, url, title);
    }

    public static void shareDialog(Context context, String json) {
        SchemeUtil.shareHelper.showShareDialog(context, json);
    }

    public static void cleanShareData() {
        SchemeUtil.shareHelper.clearShareData();
    }

    public static String getFullUrl(String url, String shareUrl) {
        return SchemeUtil.getFullUrl(url, shareUrl);
    }

}
