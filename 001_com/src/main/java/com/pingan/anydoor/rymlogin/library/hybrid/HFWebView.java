package com.pingan.anydoor.rymlogin.library.hybrid;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebView of the login pages: its pages call the login bridge through prompt(); answers run as
 * the page's callback functions; the page's end state (registered, password reset, closed) goes
 * to the listener.
 */
public class HFWebView extends WebView {

    public interface HFWebViewListener {
        /**
         * 1 registered (data: token JSON), 2 password reset, 3 page closed.
         */
        void getWebviewStatus(int status, String data);
    }

    private HFWebViewListener listener;

    public HFWebView(Context context) {
        this(context, null);
    }

    public HFWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.loadUrl(HFNativeFunManager.getInjectedJSString());
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                      JsPromptResult result) {
                result.confirm(HFNativeFunManager.doNativeCall(message, HFWebView.this));
                return true;
            }
        });
    }

    public HFWebViewListener getHFWebViewListener() {
        return listener;
    }

    public void setHFWebViewListener(HFWebViewListener listener) {
        this.listener = listener;
    }

    public void onEventMainThread(final HFHybridEvent event) {
        HFJsCallbackParam param = event.getJsParam();
        if (param == null) {
            return;
        }
        String fun = event.getStatus() == 1001 ? param.getSuccessCallback() : param.getFailCallback();
        final String js = "javascript:" + fun + event.getReturnJson();
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl(js);
            }
        });
    }
}
