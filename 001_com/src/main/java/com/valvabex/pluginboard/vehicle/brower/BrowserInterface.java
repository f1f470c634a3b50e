package com.valvabex.pluginboard.vehicle.brower;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Callbacks that BrowserClient forwards from WebView events, plus notice of back-stack size
 * changes.
 */
public interface BrowserInterface {


    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView webView, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onProgressChanged(WebView view, int newProgress);

    void onReceivedTitle(WebView view, String title);

    /**
     * size is the current back-stack depth. A value of one or less means back exits.
     */
    void onStackSizeChanged(int size);
}
