/*
 * Holds the names of the page's JavaScript success and fail callbacks, plus the id of the webview
 * waiting for the result. HFWebView appends the returned JSON to a callback name to build a
 * javascript: URL, and drops any event whose webview id differs from its own toString.
 */
package com.pingan.anydoor.library.hybrid;

import java.io.Serializable;

public class HFJsCallbackParam implements Serializable, Cloneable {
    private String mSuccessCallback = null;
    private String mFailCallback = null;
    private String mWebview = null;

    public HFJsCallbackParam() {

    }

    public HFJsCallbackParam(String successCallback, String failCallback) {
        this.mSuccessCallback = successCallback;
        this.mFailCallback = failCallback;
    }

    public String getmWebview() {
        return mWebview;
    }

    public void setmWebview(String mWebview) {
        this.mWebview = mWebview;
    }

    public String getSuccessCallback() {
        return mSuccessCallback;
    }

    public String getFailCallback() {
        return mFailCallback;
    }
}
