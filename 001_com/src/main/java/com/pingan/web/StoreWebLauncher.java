package com.pingan.web;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.apache.cordova.h5setup.InstanceObjectInterface;
import org.apache.cordova.h5setup.SystemWebView;

/**
 * Sets up a web view that shows one of the app's H5 pages inside a native page (scripts and DOM
 * storage on; the page's app calls go to the host activity where it takes them), and keeps the
 * address of the page it is for.
 */
public class StoreWebLauncher {

    private final Activity activity;
    private final InstanceObjectInterface host;
    private String url;

    public StoreWebLauncher(Activity activity, InstanceObjectInterface host) {
        this.activity = activity;
        this.host = host;
    }

    public static void attach(SystemWebView webView, Activity activity) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (activity instanceof InstanceObjectInterface) {
            webView.bindInterface((InstanceObjectInterface) activity);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
