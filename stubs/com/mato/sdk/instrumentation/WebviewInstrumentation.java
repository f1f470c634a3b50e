/*
 * Stand-in for the network-monitoring SDK's WebView hook (com.mato.sdk), which is not available:
 * the page is loaded by the WebView as it is, without monitoring.
 */
package com.mato.sdk.instrumentation;

import android.webkit.WebView;

import java.util.Map;

public class WebviewInstrumentation {

    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    public static void loadUrl(WebView webView, String url, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }

    public static void postUrl(WebView webView, String url, byte[] postData) {
        webView.postUrl(url, postData);
    }
}
