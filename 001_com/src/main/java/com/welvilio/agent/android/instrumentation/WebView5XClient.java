/*
 * Instruments WebViews built on the Tencent X5 engine. addWebViewBridge registers the shared
 * bridge object under the name "welvilioJsBridge" when the agent and web view monitoring are
 * enabled. initJSMonitorX5 is driven by page progress and evaluates the script JS.getJs builds for
 * the current URL, at most ten times per page. The static injectCount is shared by every X5
 * WebView and is reset when progress reaches 100 or when webViewPageFinished is called.
 */
package com.welvilio.agent.android.instrumentation;

import com.welvilio.agent.android.webview.WelvilioJavaScriptBridge;
import com.welvilio.agent.android.webview.JS;
import com.welvilio.core.AgentConfig;
import com.welvilio.log.Logger2;
import com.welvilio.log.LoggerFactory;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

/**
 * 基于腾讯x5内核的webView分析
 */

public class WebView5XClient {
    private static Logger2 logger = LoggerFactory.getLogger();
    /**
     * Counts injections since the last reset, for all X5 WebViews at once.
     */
    private static int injectCount;

    /**
     * register JavaScriptBridge
     */
    public static void addWebViewBridge(final WebView webView) {
        if (AgentConfig.getInstance().isEnabled() && AgentConfig.getInstance().isWebViewEnabled()) {
            try {
                // A registration error is logged and otherwise ignored, so the caller's setup
                // continues.
                webView.addJavascriptInterface(WelvilioJavaScriptBridge.getInstance(), "welvilioJsBridge");
            } catch (Exception e) {
                logger.error("add 5XWebViewBridge error:" + e);
            }
        }
    }

    /**
     * 页面加载完成，重置js注入次数
     */
    public static void webViewPageFinished(WebView webView) {
        injectCount = 0;
    }

    /**
     * 加载进度变化，进行js注入
     *
     * @param webview X5内核加载的WebView
     * @param progress 当前进度
     */
    public static void initJSMonitorX5(final WebView webview, int progress) {

        if (AgentConfig.getInstance().debugEnabled.get()) {
            logger.debug("5Xwebview onProgressChanged\uff0cnewProgress:" + progress);
        }
        if (!AgentConfig.getInstance().isEnabled() || !AgentConfig.getInstance().isWebViewEnabled()) {
            return;
        }
        if (webview == null) {
            return;
        }
        try {
            String webViewClassName = webview.getClass().getSimpleName();
            // webview must have enabled js
            if (!webview.getSettings().getJavaScriptEnabled()) {
                return;
            } else {
                LoggerFactory.getLogger().debug("javascript has enable!");
            }

            // With progress events at 10, 20 and so on, the first ten calls each inject and later
            // ones skip until a reset.
            if (injectCount < 10) {
                LoggerFactory.getLogger().debug("start inject JS");
                WelvilioJavaScriptBridge.getInstance().setWebViewName(webViewClassName);
                try {
                    String js = JS.getJs(webview.getUrl());
                    // The value returned by the script is ignored.
                    webview.evaluateJavascript("javascript:" + js, new ValueCallback<String>() {

                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                    if (AgentConfig.getInstance().debugEnabled.get()) {
                        logger.debug("5Xwebview inject js success");
                    }
                } catch (Throwable e) {
                    logger.exception("5Xwebview inject js failed", e);
                }
                // Counted even when the injection threw, so failures use up the limit too.
                injectCount++;
            }
            if (progress >= 100) {
                // Reset after this call's own injection, so the call at 100 can still inject while
                // under the cap.
                injectCount = 0;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
