package com.pingan.helper;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads the health store's page in a web view that is not shown, so that its files are in the
 * web cache when the store tab opens it.
 */
public class StorePageLoader {

    private final Context mContext;
    private final WebViewClient mClient;

    /** client: told of the page's load (null: none). */
    public StorePageLoader(Context context, WebViewClient client) {
        mContext = context;
        mClient = client;
    }

    public void load(String url) {
        WebView webView = new WebView(mContext);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(mClient != null ? mClient : new WebViewClient());
        webView.loadUrl(url);
    }
}
