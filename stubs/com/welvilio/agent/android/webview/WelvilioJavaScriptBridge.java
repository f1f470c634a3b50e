package com.welvilio.agent.android.webview;

import android.webkit.JavascriptInterface;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the APM agent's page bridge: keeps which pages sent their timing data before they
 * finished loading.
 */
public class WelvilioJavaScriptBridge {

    private static final WelvilioJavaScriptBridge INSTANCE = new WelvilioJavaScriptBridge();

    private final Set<String> pagesWithData = new HashSet<>();
    private volatile String progressUrl;
    private volatile String webViewName;

    public static WelvilioJavaScriptBridge getInstance() {
        return INSTANCE;
    }

    @JavascriptInterface
    public void sendPageData(String url) {
        synchronized (pagesWithData) {
            pagesWithData.add(url);
        }
    }

    public boolean isPageDataBeforePageFinish(String url) {
        synchronized (pagesWithData) {
            return pagesWithData.contains(url);
        }
    }

    public void removeExceptionPageData(String url) {
        clearPageDataBeforePageFinished(url);
    }

    public void clearPageDataBeforePageFinished(String url) {
        synchronized (pagesWithData) {
            pagesWithData.remove(url);
        }
    }

    public void setProgressUrl(String url) {
        this.progressUrl = url;
    }

    public void setWebViewName(String name) {
        this.webViewName = name;
    }
}
