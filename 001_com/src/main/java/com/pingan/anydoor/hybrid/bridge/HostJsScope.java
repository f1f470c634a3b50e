package com.pingan.anydoor.hybrid.bridge;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * JS side of the old H5 bridge: hands a result to a JS function of the page.
 */
public class HostJsScope {

    /** Calls the page's JS function {@code method} with {@code msg} as its one string argument. */
    public static void execJsMethod(WebView webView, String method, String msg) {
        webView.loadUrl("javascript:" + method + "(" + JSONObject.quote(msg) + ")");
    }
}
