package com.pingan.anydoor.rymlogin.library.hybrid;

/**
 * The page functions that get a login-bridge answer, and the login WebView that asked.
 */
public class HFJsCallbackParam {
    private final String successCallback;
    private final String failCallback;
    private HFWebView mWebview;

    public HFJsCallbackParam(String successCallback, String failCallback) {
        this.successCallback = successCallback;
        this.failCallback = failCallback;
    }

    public String getSuccessCallback() {
        return successCallback;
    }

    public String getFailCallback() {
        return failCallback;
    }

    public HFWebView getmWebview() {
        return mWebview;
    }

    public void setmWebview(HFWebView webview) {
        this.mWebview = webview;
    }
}
