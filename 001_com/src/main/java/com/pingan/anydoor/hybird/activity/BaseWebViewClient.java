/*
 * Routes WebView navigations and reports page lifecycle and load failures on the EventBus. URLs
 * ending in .pdf load in the same view, anydoorsdk URLs go to the H5ContainerModule route when one
 * is set, and other non-http schemes open as ACTION_VIEW intents. Start, finish and error are
 * posted as WebViewBusEvent codes 27, 28 and 29, each tagged with the view's hashCode string so
 * listeners can tell webviews apart. onPageStarted stamps pageStartTime, and classifyError reads
 * it when a host lookup fails. setContext must be called first, or non-http links fall back to
 * default loading.
 */
package com.pingan.anydoor.hybird.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;
import com.pingan.anydoor.hybird.H5ContainerModule;
import com.pingan.anydoor.hybird.utils.WebViewUtils;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.event.eventbus.WebViewBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.hybrid.HFWebView;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.common.utils.Tools;

/**
 * web 网页加载处理
 */

@Instrumented
public class BaseWebViewClient extends WebViewClient {
    private static String logTag = "RYMWebViewClient";
    /**
     * Used to start external intents and for the network check in classifyError; it stays null
     * until setContext is called.
     */
    private Context context = null;

    // 网页开始加载时间
    private long pageStartTime;

    public BaseWebViewClient() {
        super();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 拦截请求
     * 方法弃用
     */
    @SuppressLint("NewApi")
    @Override
    public android.webkit.WebResourceResponse shouldInterceptRequest(WebView view, String uri) {
        // Only logs, and the super result lets WebView fetch normally; OfflineCacheWebViewClient
        // overrides this overload to serve local files.
        Logger.d(logTag, "拦截到 uri：" + uri);
        return super.shouldInterceptRequest(view, uri);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.i(logTag, "url===>>" + url);

        // A null URL becomes an empty string so the startsWith calls below cannot throw; the empty
        // string then takes the non-http branch.
        url = url == null ? "" : url;

        if (isPdfUrl(url)) {
            view.loadUrl(url);
            return true;
        }

        // Schemes such as tel: or anydoorsdk: take this branch.
        if ((!url.startsWith("http") && !url.startsWith("https"))) {

            // If no route is registered, anydoorsdk URLs fall through and are sent out as an
            // ordinary intent.
            if (url.startsWith("anydoorsdk") && H5ContainerModule.getInstance().getRoute() != null) {
                H5ContainerModule.getInstance().getRoute().postEvent(url, context, null);
                return true;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is needed because the stored context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context != null) {
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    // 防止没有安装的情况
                    Logger.e(e);
                }
                // Returns true even when no app accepted the intent, so WebView never tries to
                // load the scheme itself.
                return true;
            }
        }
        // Reached by http(s) URLs, and by other schemes when context is null.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, final String url) {
        WebViewInstrumentation.webViewPageFinished(view, url);
        super.onPageFinished(view, url);

        Logger.i(logTag, "onPageFinished====》");
        WebViewBusEvent event = new WebViewBusEvent(28, url);
        event.setmWebview(view.hashCode() + "");
        EventBus.getDefault().post(event);

        // 调用客户端注册 JS 到 H5
        HFWebView HFWebView = (HFWebView) view;
        // The cast above throws ClassCastException if this client is attached to a WebView that is
        // not an HFWebView; the registered JS is injected again after every finished page.
        if (HFWebView.getMChromeClient() != null) {
            HFWebView.getMChromeClient().injectJs(view);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Read by classifyError to tell a slow host lookup from a fast one.
        pageStartTime = System.currentTimeMillis();
        Logger.i(logTag, "onPageStarted====》" + url);

        WebViewUtils.prepare(view);

        WebViewBusEvent event = new WebViewBusEvent(27, url);
        event.setmWebview(view.hashCode() + "");
        EventBus.getDefault().post(event);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        WebViewInstrumentation.onReceivedError(view, errorCode, description, failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The failing URL is passed as-is, so a null URL passes both filters in reportLoadError
        // and gets reported.
        reportLoadError(view.hashCode(), errorCode, failingUrl);
    }

    /**
     * 上报H5错误
     *
     * @param webviewCode
     * @param errorCode   错误码
     * @param url         加载错误的地址
     */
    private void reportLoadError(int webviewCode, int errorCode, String url) {
        // Non-http failing URLs, such as custom schemes, produce no event.
        if (url != null && !url.startsWith("http") && !url.startsWith("https")) {
            Logger.i(logTag, "不是HTTP(s)开头，H5打开异常不处理");
            return;
        }
        // A failed image alone does not mark the page as failed.
        if (url != null && (url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith
                (".gif") || url.endsWith(".bmp"))) {
            Logger.i(logTag, "图片加载失败，H5打开异常不处理");
            return;
        }

        // 上报H5失败
        EventBus.getDefault().post(new PluginBusEvent(51, null));

        // Posted after PluginBusEvent 51 and carries the failing URL plus the category from
        // classifyError.
        WebViewBusEvent event = new WebViewBusEvent(29, url, classifyError(errorCode));
        event.setmWebview(webviewCode + "");
        EventBus.getDefault().post(event);
        Logger.i(logTag, "onReceivedError====》code=" + errorCode);
    }

    // API 23 及以上才上报
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        WebViewInstrumentation.onReceivedError(view, request, error);
        super.onReceivedError(view, request, error);
        // getErrorCode exists only from API 23. A null error reports code 0, and a missing request
        // URL reports an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            reportLoadError(view.hashCode(), error != null ? error.getErrorCode() : 0, request != null && request
                    .getUrl() != null ? request.getUrl().getPath() : "");
        }
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        WebViewInstrumentation.onReceivedSslError(view, handler, error);
        Logger.i(logTag, "onReceivedSslError");
        // 调用handler.cancel()	表示中止加载这个网页的其它资源
        String environment = AnydoorInfoInternal.getInstance().environment;
        if ("prd".equals(environment)) {
            handler.cancel();
        } else {
            handler.cancel();
        }
    }


    private boolean isPdfUrl(String url) {
        // A null URL counts as not a PDF.
        return url != null ? url.endsWith(".pdf") : false;
    }

    /**
     * 对异常进行分类
     *
     * @param code
     * @return 无网络为 5，超时为 1，其余为 2
     */
    private int classifyError(int code) {
        // Checks run in order, so having no network wins over any error code.
        if (!Tools.isNetworkAvailable(context)) {
            return 5;
        }
        // A host-lookup error 2500 ms after onPageStarted gives 1, while one at 1500 ms gives 2;
        // ERROR_TIMEOUT always gives 1.
        if (code == ERROR_TIMEOUT || (code == ERROR_HOST_LOOKUP && System.currentTimeMillis() - pageStartTime > 2000)) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        WebViewInstrumentation.onReceivedHttpError(view, request, errorResponse);
    }

}
