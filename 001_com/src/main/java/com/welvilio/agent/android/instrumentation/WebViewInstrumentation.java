/*
 * Hooks for the system WebView that wire in the agent's JavaScript monitoring and report page load
 * errors. setsetWebViewClient stands in for setWebViewClient: it installs the app's client and
 * looks up the current WebChromeClient, installing a default one if the lookup returns null. It
 * then registers the bridge object through injectBridge. setProgressChanged re-registers the
 * bridge and evaluates the JS.getJs script up to ten times per page, using the static injectCount
 * shared by every WebView. webViewPageFinished resets that count and asks the page script for its
 * collected data. The onReceived methods turn WebView error callbacks into WebErrorReporter
 * reports and only log their own exceptions.
 */
package com.welvilio.agent.android.instrumentation;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvilio.agent.android.util.AgentUtils;
import com.welvilio.agent.android.util.ReflectionHelper;
import com.welvilio.agent.android.webview.WelvilioJavaScriptBridge;
import com.welvilio.agent.android.webview.JS;
import com.welvilio.agent.android.webview.WebErrorInfo;
import com.welvilio.agent.android.webview.WebErrorReporter;
import com.welvilio.core.AgentConfig;
import com.welvilio.crash.CrashStorage;
import com.welvilio.log.Logger2;
import com.welvilio.log.LoggerFactory;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * WebView instrumentation
 *
 */
public class WebViewInstrumentation {
    /**
     * Injections since the last reset; one counter serves every WebView in the process.
     */
    private static int injectCount;
    static Logger2 logger = LoggerFactory.getLogger();

    /**
     * A null view or client returns before anything happens, so neither the client nor the bridge
     * is installed. Otherwise the app's client is set before any monitoring step, and the
     * WebChromeClient lookup runs only with monitoring enabled on API 19 or later.
     */
    public static void setsetWebViewClient(final WebView webView, final WebViewClient arg2) {
        if (webView == null || arg2 == null) {
            return;
        } else {
            webView.setWebViewClient(arg2);
            //未设置WebChromeClient时，设置一个默认的WebChromeClient
            if (webView != null && AgentConfig.getInstance().isEnabled() && AgentConfig.getInstance().isWebViewEnabled() && Build.VERSION.SDK_INT >= 19) {
                if (AgentConfig.getInstance().debugEnabled.get()) {
                    logger.debug("webview  setWebChromeClient start...");
                }
                WebChromeClient webViewClient = null;
                // From API 26 WebView exposes its chrome client directly; older versions reach it
                // through the private fields read below.
                if (Build.VERSION.SDK_INT >= 26) {
                    webViewClient = webView.getWebChromeClient();
                    if (AgentConfig.getInstance().debugEnabled.get()) {
                        logger.debug("webview WebChromeClient get from  system declare api");
                    }
                } else {
                    try {
                        // Calls WebView's private checkThread; if it cannot be found or throws,
                        // the error is only logged and the field lookup still runs.
                        Method checkThreadMethod = WebView.class.getDeclaredMethod("checkThread");
                        checkThreadMethod.setAccessible(true);
                        checkThreadMethod.invoke(webView);
                    } catch (NoSuchMethodException e1) {
                        logger.exception("invoke  webview.checkThread() exception", e1);
                    } catch (Throwable e1) {
                        logger.exception("invoke  webview.checkThread() exception", e1);
                    }


                    try {
                        // Walks mProvider to mContentsClientAdapter to mWebChromeClient to read
                        // the client already set; a missing field or null object on the way raises
                        // an exception that the catches below handle.
                        Field mProviderField = WebView.class.getDeclaredField("mProvider");
                        mProviderField.setAccessible(true);
                        Object mProvider = mProviderField.get(webView);
                        if (AgentConfig.getInstance().debugEnabled.get()) {
                            logger.debug("webview WebChromeClient mProvider:" + mProvider);
                        }
                        Field mContentsClientAdapterField = mProvider.getClass().getDeclaredField
                                ("mContentsClientAdapter");
                        mContentsClientAdapterField.setAccessible(true);
                        Object mContentsClientAdapter = mContentsClientAdapterField.get(mProvider);
                        Field mWebChromeClientField = mContentsClientAdapter.getClass().getDeclaredField
                                ("mWebChromeClient");
                        mWebChromeClientField.setAccessible(true);
                        webViewClient = (WebChromeClient) mWebChromeClientField.get(mContentsClientAdapter);
                        if (AgentConfig.getInstance().debugEnabled.get()) {
                            logger.debug("WebChromeClient get from  system reflect");
                        }
                    } catch (IllegalAccessException e1) {
                        logger.exception("mProvider.getWebChromeClient() exception", e1);
                    } catch (NoSuchFieldException e1) {
                        // A missing field ends the method here, so the bridge is installed but no
                        // default WebChromeClient is set. Access errors and other errors instead
                        // fall through with the client still null, so the default below is
                        // installed.
                        logger.exception("mProvider.getWebChromeClient() exception", e1);
                        injectBridge(webView);
                        return;
                    } catch (Throwable e1) {
                        logger.exception("mProvider.getWebChromeClient() exception", e1);
                    }
                }

                // Runs only when no existing client was found, so an app's own WebChromeClient is
                // left in place.
                if (webViewClient == null) {
                    if (AgentConfig.getInstance().debugEnabled.get()) {
                        logger.info("get old WebChromeClient is null");
                        logger.debug("webview setWebChromeClient success");
                    }
                    try {
                        // An empty anonymous subclass keeps all default WebChromeClient behaviour.
                        webView.setWebChromeClient(new WebChromeClient() {
                        });
                    } catch (ClassCastException ex) {
                        ThrowableExtension.printStackTrace(ex);
                    }

                }
            }
            // Also reached with monitoring disabled or below API 19, because injectBridge applies
            // its own checks.
            injectBridge(webView);
        }
    }


    private static void injectBridge(final WebView view) {
        if (AgentConfig.getInstance().debugEnabled.get()) {
            logger.debug("webview onPageStart");
        }
        // forceInjectBridge skips the enabled and API level checks, but a null view or disabled
        // JavaScript still stops registration.
        if (!AgentConfig.getInstance().isForceInjectBridge()) {
            if (!AgentConfig.getInstance().isEnabled() || !AgentConfig.getInstance().isWebViewEnabled()) {
                return;
            }
            if (Build.VERSION.SDK_INT < 19) {
                return;
            }
        }
        if (view == null) {
            return;
        }
        try {
            // These names are removed before the JavaScript check, so they are gone even on a view
            // where the bridge is then not added; failures are ignored.
            view.removeJavascriptInterface("searchBoxJavaBridge_");
            view.removeJavascriptInterface("accessibility");
            view.removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable e) {
        }
        // webview must have enabled js
        if (!view.getSettings().getJavaScriptEnabled()) {
            return;

        }
        try {
            // Registers the bridge as "welvilioJsBridge" by calling addJavascriptInterface on the
            // private mProvider object read from WebView. Any failure in this reflective path
            // falls back to WebView's public method, and a failure there is ignored.
            Object mProvider = new ReflectionHelper(view).field("mProvider").in(WebView.class).get(Object.class);
            new ReflectionHelper(mProvider)
                    .method("addJavascriptInterface", Object.class, String.class)
                    .invoke(Object.class, WelvilioJavaScriptBridge.getInstance(), "welvilioJsBridge");
        } catch (Throwable e) {
            // 反射失败时直接添加
            try {
                view.addJavascriptInterface(WelvilioJavaScriptBridge.getInstance(), "welvilioJsBridge");
            } catch (Throwable e2) {
            }
        }
    }


    public static void webViewPageFinished(WebView view, final String url) {
        // Reset first, before any check, so the counter restarts even for an empty URL or with
        // monitoring disabled.
        injectCount = 0;

        if (AgentConfig.getInstance().debugEnabled.get()) {
            logger.debug("webview onPageFinished\uff0curl:" + url);
        }
        if (AgentUtils.isEmpty((CharSequence) url)){
            return;
        }
        if (!AgentConfig.getInstance().isEnabled() || !AgentConfig.getInstance().isWebViewEnabled()) {
            return;
        }
        // The data exchange below needs evaluateJavascript, which exists only from API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            // When the bridge has not already received this page's data, stale exception data for
            // the URL is dropped and the page script is asked for the data; otherwise the stored
            // data is cleared right away.
            if (!WelvilioJavaScriptBridge.getInstance().isPageDataBeforePageFinish(url)) {
                if (AgentConfig.getInstance().debugEnabled.get()) {
                    logger.info("webview onPageFinished\uff0cevaluateJavascript get data");
                }
                WelvilioJavaScriptBridge.getInstance().removeExceptionPageData(url);
                // Other schemes, such as about: or data:, skip the script call and clear the data
                // at once.
                if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
                    final String urlTemp = url;
                    // The URL goes into a single-quoted JavaScript string. Backslashes are doubled
                    // first and quotes escaped after, so a'b becomes a\'b and the added backslash
                    // is not doubled again. On pages without window._br_runtime.getData the script
                    // does nothing, but the callback still runs.
                    view.evaluateJavascript("javascript:if(window._br_runtime&&window._br_runtime.getData)" +
                            "window._br_runtime.getData('" + url.replace("\\", "\\\\").replace("'", "\\'") + "')",
                            new ValueCallback() {
                        // Keeps the URL for the callback, which clears the bridge's page data for
                        // it whatever value the script returned.
                        private String url = urlTemp;

                        @Override
                        public void onReceiveValue(Object o) {
                            String value = (String) o;
                            if (AgentConfig.getInstance().debugEnabled.get()) {
                                logger.debug("webview onPageFinished:onReceiveValue,url:" + url);
                            }
                            WelvilioJavaScriptBridge.getInstance().clearPageDataBeforePageFinished(url);
                        }
                    });
                } else {

                    WelvilioJavaScriptBridge.getInstance().clearPageDataBeforePageFinished(url);
                }
            } else {
                if (AgentConfig.getInstance().debugEnabled.get()) {
                    logger.debug("webview onPageFinished\uff0cno need evaluateJavascript");
                }
                WelvilioJavaScriptBridge.getInstance().clearPageDataBeforePageFinished(url);
            }
        }
    }

    /**
     * 加载进度变化，进行js注入
     *
     * @param webview 加载的WebView
     * @param progress   当前进度
     */
    public static void setProgressChanged(WebView webview, int progress) {

        if (AgentConfig.getInstance().webViewLogEnabled.get()) {
            logger.debug("webview onProgressChanged\uff0cnewProgress:" + progress);
        }
        if (!AgentConfig.getInstance().isEnabled() || !AgentConfig.getInstance().isWebViewEnabled()) {
            return;
        }
        if (webview == null) {
            return;
        }
        // The bridge is re-registered on every progress event that passes the enabled and null
        // checks, before the API level and JavaScript checks below.
        injectBridge(webview);
        String webViewClassName = webview.getClass().getSimpleName();
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        // webview must have enabled js
        if (!webview.getSettings().getJavaScriptEnabled()) {
            return;
        }
        // The current URL is passed to the bridge on each event, even after the injection cap is
        // reached.
        WelvilioJavaScriptBridge.getInstance().setProgressUrl(webview.getUrl());
        if (injectCount < 10) {
            WelvilioJavaScriptBridge.getInstance().setWebViewName(webViewClassName);
            try {
                // evaluateJavascript is looked up reflectively and invoked with a null callback,
                // so the script result is discarded; failures are logged only when
                // webViewLogEnabled is on.
                Method addJavascriptInterfaceMethod = WebView.class.getDeclaredMethod("evaluateJavascript",
                        String.class, ValueCallback.class);
                addJavascriptInterfaceMethod.setAccessible(true);
                addJavascriptInterfaceMethod.invoke(webview, "javascript:" + JS.getJs(webview.getUrl()), null);
                if (AgentConfig.getInstance().webViewLogEnabled.get()) {
                    logger.debug("webview inject js success");
                }
            } catch (Throwable e) {
                if (AgentConfig.getInstance().webViewLogEnabled.get()) {
                    logger.exception("webview inject js failed", e);
                }
            }
            // Counted whether or not the injection succeeded. With events at 10, 20 and so on,
            // only the first ten inject until progress hits 100 or the page finishes.
            injectCount++;
        }
        if (progress >= 100) {
            injectCount = 0;
        }
    }

    public static void onReceivedError(final WebView view, final int errorCode, final String description, final String
            failingUrl) {
        try {
            // This overload reports only below API 23; from 23 on it reports nothing.
            if (Build.VERSION.SDK_INT < 23) {
                if (AgentConfig.getInstance().debugEnabled.get()) {
                    logger.debug("webview onReceivedError errorCode = " + errorCode + ", description = " + description +
                            ", " +
                            "failingUrl = " + failingUrl);
                }
                WebErrorReporter.reportError(failingUrl, errorCode);
            }
        } catch (Exception e) {
            logger.exception("webview onReceivedError below 23 error", e);
        }
    }


    @TargetApi(Build.VERSION_CODES.M)
    public static void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
        try {
            if (AgentConfig.getInstance().debugEnabled.get()) {
                logger.debug("webview onReceivedError errorCode = " + error.getErrorCode() + ", description = " +
                        error.getDescription()
                        + ", url = " + request.getUrl() +
                        " , RequestHeader" + request.getRequestHeaders());
            }
            String url = request.getUrl().toString();
            int errorCode = error.getErrorCode();
            String requestHeader = request.getRequestHeaders().toString();
            // Host lookup failures are not reported. Request header size is the byte length of the
            // header map's text form in the default charset, so {A=b} counts 5 bytes, and the size
            // is 0 when that text is empty.
            if (errorCode != WebViewClient.ERROR_HOST_LOOKUP) {
                int requestHeaderSize = 0;
                if (!AgentUtils.isEmpty((CharSequence) requestHeader)) {
                    requestHeaderSize = requestHeader.getBytes().length;
                }
                // The WebView error code is mapped to the agent's own error type before reporting.
                int errorType = CrashStorage.convertErrorCode(errorCode);
                WebErrorReporter.reportErrorInfo(new WebErrorInfo(url, errorType, requestHeader, requestHeaderSize));
            }

        } catch (Exception e) {
            logger.exception("webview onReceivedError since 23 error", e);
        }
    }

    @SuppressLint("NewApi")
    public static void onReceivedHttpError(final WebView view, final WebResourceRequest request, final
                                           WebResourceResponse errorResponse) {
        try {
            if (AgentConfig.getInstance().debugEnabled.get()) {
                logger.debug("webview onReceivedHttpError errorCode = " + errorResponse.getStatusCode() + ", "
                        + "description = " + errorResponse.getReasonPhrase()
                        + ", url = " + request.getUrl() + " , RequestHeader" + request.getRequestHeaders()
                        + ", mimeType = " + errorResponse.getMimeType() + ", " + "ResponseHeader" + errorResponse
                        .getResponseHeaders()
                        + ", InputStream = " + errorResponse.getData());

            }
            String url = request.getUrl().toString();
            int errorCode = errorResponse.getStatusCode();
            String requestHeader = request.getRequestHeaders().toString();
            String responseHeader = errorResponse.getResponseHeaders().toString();
            String mimeType = errorResponse.getMimeType();
            // Only statuses of 400 or more are reported: a 404 is reported and a 304 is not.
            if (errorCode >= 400) {
                int requestHeaderSize = 0;
                if (!AgentUtils.isEmpty((CharSequence) requestHeader)) {
                    requestHeaderSize = requestHeader.getBytes().length;
                }

                int responseHeaderSize = 0;
                // Uses the same size rule as the request header. If either header map is null,
                // toString throws and the error is only logged.
                if (!AgentUtils.isEmpty((CharSequence) responseHeader)) {
                    responseHeaderSize = responseHeader.getBytes().length;
                }

                WebErrorReporter.reportErrorInfo(new WebErrorInfo(url, errorCode, requestHeader, requestHeaderSize, responseHeader,
                        responseHeaderSize, mimeType));
            }

        } catch (Exception e) {
            logger.exception("webview onReceivedHttpError error", e);
        }
    }

    public static void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        try {
            if (AgentConfig.getInstance().debugEnabled.get()) {
                logger.debug("webview onReceivedSslError errorCode = " + error.getPrimaryError()
                        + ", url = " + error.getUrl());
            }
            // Reports the failing URL with the primary SSL error code; exceptions are only logged.
            WebErrorReporter.reportError(error.getUrl(), error.getPrimaryError());
        } catch (Exception e) {
            logger.exception("webview onReceivedSslError error", e);
        }
    }
}
