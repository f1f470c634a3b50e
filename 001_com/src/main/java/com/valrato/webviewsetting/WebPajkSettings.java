/*
 * Configures a WebView's WebSettings through chained calls that each return this. applyTo must
 * come first: it stores the view's settings, turns on JavaScript, DOM and database storage, app
 * cache, wide viewport and file access, and disables zoom. setAppCachePath, appendUserAgent and
 * setZoomEnabled do nothing until settings has been stored. setSafeBrowsing acts only on SDK 26
 * and above and ignores any Throwable raised inside it.
 */
package com.valrato.webviewsetting;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixrovo.support.logger.PajkLogger;

public class WebPajkSettings {
  private static String logTag = "WebPajkSettings";
  private WebSettings settings = null;

  public WebPajkSettings() {
  }

  public WebPajkSettings applyTo(WebView webView) {
    if (webView == null) {
      PajkLogger.debug(logTag, "webview is null");
      // Returns without storing settings, so the setters that check for null settings become
      // no-ops.
      return this;
    }

    settings = webView.getSettings();
    settings.setPluginState(WebSettings.PluginState.ON);
    settings.setJavaScriptEnabled(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setAllowFileAccess(true);
    settings.setDatabaseEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    settings.setAppCacheEnabled(true);

    // 默认关闭缩放
    settings.setSupportZoom(false);
    settings.setBuiltInZoomControls(false);
    settings.setDisplayZoomControls(false);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      // 允许媒体无需用户手势自动播放
      settings.setMediaPlaybackRequiresUserGesture(false);
    }
    return this;
  }

  public WebPajkSettings setSafeBrowsing(boolean safeBrowsing) {
    if (Build.VERSION.SDK_INT >= 26) {
      try {
        // Wrapped because this call can fail at runtime; every Throwable is dropped and the chain
        // continues.
        settings.setSafeBrowsingEnabled(safeBrowsing);
      } catch (Throwable e) {

      }
    }
    return this;
  }


  public WebPajkSettings setAppCachePath(String appCachePath) {
    if (TextUtils.isEmpty(appCachePath)) {
      return this;
    }
    if (settings == null) {
      return this;
    }
    settings.setAppCachePath(appCachePath);
    return this;
  }


  public WebPajkSettings appendUserAgent(String suffix) {
    if (TextUtils.isEmpty(suffix)) {
      return this;
    }
    if (settings == null) {
      return this;
    }
    String userAgent = settings.getUserAgentString();
    // Appends to the current string on every call, so calling twice with the same suffix adds it
    // twice.
    userAgent = userAgent + suffix;
    settings.setUserAgentString(userAgent);
    return this;

  }

  public WebPajkSettings setZoomEnabled(boolean enabled) {
    if (settings == null) {
      return this;
    }
    // Overrides applyTo's zoom-off default; the on-screen display controls stay hidden either way.
    settings.setBuiltInZoomControls(enabled);
    settings.setSupportZoom(enabled);
    return this;
  }

}
