/*
 * Reports voice results to a web page: the listener keeps one web view and two JavaScript callback
 * names, and passes each message to HostJsScope.execJsMethod with the name that matches the
 * outcome.
 */
package com.pingan.anydoor.hybrid.bridge;

import android.webkit.WebView;

public class VoiceListenerImp implements VoiceListener{
    private WebView mWebView;
    private String mSuccessCallback;
    private String mErrorCallback;
    public VoiceListenerImp(WebView webView, String successCallback, String errorCallback){
        mWebView = webView;
        mSuccessCallback = successCallback;
        mErrorCallback = errorCallback;
    }
    @Override
    public void success(String msg) {
        HostJsScope.execJsMethod(mWebView,mSuccessCallback,msg);
    }

    @Override
    public void fail(String msg) {
        HostJsScope.execJsMethod(mWebView,mErrorCallback,msg);
    }
}
