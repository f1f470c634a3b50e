/*
 * WebView that configures JavaScript, caching and storage on construction, installs an
 * HFWebChromeClient, and registers itself on the EventBus so that native results come back to the
 * page. Each HFHybridEvent is matched to this view by comparing the param's webview id with
 * toString, which is the hash code. A matched event is turned into a javascript: URL and loaded.
 * destroy unregisters from the bus before the WebView is torn down, and the back key walks page
 * history before falling through to default handling.
 */
package com.pingan.anydoor.library.hybrid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.hflog.Logger;

@Instrumented
public class HFWebView extends WebView {
    private static final String TAG = "HFWebView";
    /**
     * Created in initWebView, so it exists once any constructor returns; embedding callbacks
     * attach to it through setHFWebCharomClient.
     */
    private HFWebChromeClient mHFWebChromeClient;
    private WebSettings mWebSettings;

    public HFWebView(Context context) {
        super(context);
        initWebView(context);
    }

    public HFWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public HFWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView(context);
    }

    @SuppressLint("NewApi")
    public HFWebView(Context context, AttributeSet attrs, int defStyle,
                     boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        initWebView(context);
    }

    public void setHFWebViewUserAgent(String userAgent) {
        // Appends the suffix to the current agent string, so each call adds it again: calling
        // twice with X gives the default agent followed by XX.
        mWebSettings.setUserAgentString(getSettings().getUserAgentString() + userAgent);
    }

    public void setHFWebViewTextZoom() {
        if (mWebSettings != null) {
            // Sets page text zoom to 100 percent, and does nothing if settings were never
            // obtained.
            mWebSettings.setTextZoom(100);
        }
    }


    public void setHFWebViewClient(WebViewClient mWebViewClient) {
        if(!(this instanceof WebView)){
            setWebViewClient(mWebViewClient);
        }else{
            WebViewInstrumentation.setsetWebViewClient((WebView)this,mWebViewClient);
        }

    }

    /**
     * Events whose param names another webview are dropped. A null param or a null webview id lets
     * the event through to this view.
     */
    public void onEventMainThread(HFHybridEvent hfEvent) {
        if (hfEvent != null) {
            if(hfEvent.getJsParam() != null) {
                String webViewWaiting = hfEvent.getJsParam().getmWebview();
                if ((webViewWaiting != null) && (!webViewWaiting.equals(this + ""))) {
                    Logger.d(TAG, "not samewebview:" + this);
                    return;
                }
            }
            String jsUrl = null;
            // In common-module mode the result goes through Hyperion._callback with the callback
            // name quoted: name done, status string 0 and JSON {} give
            // javascript:Hyperion._callback('done',0,{}).
            if (HFNativeFunManager.isCommonModule()) {
                String pageCallBackFun = hfEvent.getJsCallbackFun();
                String returnJson = hfEvent.getJsCallbackParam();
                jsUrl = "javascript:Hyperion._callback('"
                        + pageCallBackFun + "',"
                        + hfEvent.getStatusString() + "," + returnJson
                        + ")";

            } else {
                int status = hfEvent.getStatus();
                HFJsCallbackParam param = hfEvent.getJsParam();
                // Otherwise the status picks the script. 1001 appends the return JSON to the
                // success callback name, 1002 appends it to the fail callback name, and 1003 loads
                // the return JSON itself as the URL.
                if ((status == 1001) && (null != param)) {
                    jsUrl = "javascript:" + param.getSuccessCallback()
                            + hfEvent.getReturnJson();
                } else if ((status == 1002) && (null != param)) {
                    jsUrl = "javascript:" + param.getFailCallback()
                            + hfEvent.getReturnJson();
                } else if (status == 1003) {
                    jsUrl = hfEvent.getReturnJson();
                }
            }
            Logger.i(TAG, jsUrl);
            this.loadUrl(jsUrl);
        } else {
            Logger.i(TAG, "call back js error!");
        }
    }

    @Override
    public void destroy() {
        // Unregistering first stops bus events from reaching a destroyed view; it pairs with the
        // register call in initWebView.
        EventBus.getDefault().unregister(this);
        super.destroy();
    }

    @Override
    public String toString() {
        // The hash code doubles as this view's id. onEventMainThread compares it with the param's
        // webview id, and HFWebChromeClient sends the same value with each native call, so
        // changing toString breaks that matching.
        return this.hashCode() + "";
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(Context context) {
        mWebSettings = getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The database path shares this directory, and the app cache is capped at 20 * 1024 * 1024
        // = 20,971,520 bytes.
        String appCacheDir = context.getFilesDir().getAbsolutePath() + "cache/";
        mWebSettings.setAppCachePath(appCacheDir);
        mWebSettings.setAppCacheMaxSize(20 * 1024 * 1024);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDatabasePath(appCacheDir);
        mWebSettings.setPluginState(WebSettings.PluginState.OFF);
        mWebSettings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= 16) {// 当 file协议禁止时，完全禁止file协议的加载，设置allow
            // universal后，使用file协议的地址得到的所有内容均为空
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        }


        if (mHFWebChromeClient == null) {

            mHFWebChromeClient = new HFWebChromeClient(context);
        }
        setWebChromeClient(mHFWebChromeClient);
        // The chrome client is installed here, before any page loads, so script injection and the
        // prompt bridge work from the first page onward.
        HFNativeFunManager.initInjectedNatvieFunToJS();
        fixLoopHole();
        EventBus.getDefault().register(this);
        if (Build.VERSION.SDK_INT >= 11) {
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
            removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }

    public void setHFWebCharomClient(HFWebChromeClientInterface hfWebChromeClient) {
        if (mHFWebChromeClient == null) {
            mHFWebChromeClient = new HFWebChromeClient(getContext());
        }
        mHFWebChromeClient.setHFWebCharomClient(hfWebChromeClient);
    }

    public HFWebChromeClient getMChromeClient() {
        return mHFWebChromeClient;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)){
            // Back is consumed only when history has a page to return to; otherwise default key
            // handling runs.
            if(backHistory()){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Goes back one page and returns true, or returns false without navigating when there is no
     * history.
     */
    public boolean backHistory() {
        boolean result = true;
        if (super.canGoBack()) {
            super.goBack();
            result = true;
        } else {
            result = false;
        }
        return result;
    }


    public void fixLoopHole() {
        // Removes the JavaScript interfaces that system WebViews on some API levels register by
        // themselves, so page script cannot call them; removeJavascriptInterface exists from API
        // 11.
        if (Build.VERSION.SDK_INT >= 11) {
            super.removeJavascriptInterface("accessibility");
            super.removeJavascriptInterface("accessibilityTraversal");
            super.removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }
}
