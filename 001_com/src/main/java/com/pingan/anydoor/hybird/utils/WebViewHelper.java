/*
 * Configures one custom WebView for hybrid pages and later tears it down. initWebview must run
 * first: it sets storage, geolocation, cookie and debugging options, installs one of two web view
 * clients chosen by the tag, and attaches the download helper that delDownloadFile relies on.
 * webviewGoBack steps back through history, closing the activity when the previous entry is a
 * login page and skipping about:blank entries. releaseWebView detaches listeners and the view,
 * destroys it one second later, and clears the chosen client's context.
 */
package com.pingan.anydoor.hybird.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.ViewManager;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;
import com.pingan.anydoor.hybird.activity.BaseWebViewClient;
import com.pingan.anydoor.hybird.activity.CacheableWebViewActivity;
import com.pingan.anydoor.hybird.activity.OfflineCacheWebViewClient;
import com.pingan.anydoor.hybird.activity.view.RYMManifestWebView;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.module.plugin.ADPluginLoginManager;

import java.lang.reflect.Field;

@Instrumented
public class WebViewHelper {

  public static final String LOG_WEBVIEW = "adrWebview";
  private static final String TAG = "WebViewHelper";


  private RYMManifestWebView mWebview;
  private Context mContext;
  private BaseWebViewClient mWebviewClient;
  private OfflineCacheWebViewClient mMainWebViewClient;

  private PdfDownloadHelper mDownloadHelper;
  private String mTag = "";
  /**
   * Static, so once set it turns on contents debugging, on KitKat and above, for every helper
   * initialized afterwards.
   */
  public static boolean debugWebview = false;


  public WebViewHelper(RYMManifestWebView webView, Context context) {
    this.mWebview = webView;
    this.mContext = context;
  }

  /**
   * The tag picks the client: "h5" gets the offline cache client and any other value gets the base
   * client. The tag must not be null, because initWebview and releaseWebView call equals on it;
   * the two-argument constructor leaves it empty.
   */
  public WebViewHelper(RYMManifestWebView webView, Context context, String tag) {
    this.mWebview = webView;
    this.mContext = context;
    this.mTag = tag;
  }

  /**
   * Returns without changes when the view or its settings are missing, which also leaves the
   * download helper unset.
   */
  public void initWebview() {
    if (mWebview == null || mWebview.getSettings() == null) {
      return;
    }
    mWebview.getSettings().setDatabaseEnabled(true);
    // Geolocation data is kept in the app-private "database" directory, taken from the application
    // context.
    final String dbPath = mContext.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
    mWebview.getSettings().setGeolocationEnabled(true);
    mWebview.getSettings().setGeolocationDatabasePath(dbPath);
    mWebview.getSettings().setDomStorageEnabled(true);
    String environment = AnydoorInfoInternal.getInstance().environment;
    mWebview.getSettings().setUseWideViewPort(true);// 关键点
    mWebview.getSettings().setSavePassword(false);
    mWebview.setHFWebViewUserAgent("/anyDoor_V" + AnydoorInfoInternal.SDK_VERSION);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptThirdPartyCookies(mWebview, true);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && debugWebview) {
      WebView.setWebContentsDebuggingEnabled(true);
    }
    // The chosen client is kept in a field so releaseWebView can later hand it a null context.
    if (mTag.equals("h5")) {
      mMainWebViewClient = new OfflineCacheWebViewClient();
      mMainWebViewClient.setContext(mContext);
      WebViewInstrumentation.setsetWebViewClient(mWebview, mMainWebViewClient);
    } else {
      mWebviewClient = new BaseWebViewClient();
      mWebviewClient.setContext(mContext);
      WebViewInstrumentation.setsetWebViewClient(mWebview, mWebviewClient);
    }

    //使webview支持文件的下载
    mDownloadHelper = new PdfDownloadHelper();
    mWebview.setDownloadListener(mDownloadHelper);
    mWebview.getSettings().setLoadWithOverviewMode(true);

    // Each initialization resets the saved returnUrl preference to an empty string.
    PreferencesUtils.putString(mContext, "returnUrl", "");
  }


  /**
   * Requires initWebview to have created the helper; until then the field is null.
   */
  public void delDownloadFile() {
    mDownloadHelper.deleteDownloadedFile();
  }

  /**
   * Returns true when the web view handled the back press by going back, and false when the caller
   * should handle it. If the previous entry starts with the H5 login URL, the activity is finished
   * unless the query-stripped current URL ends with one of the two two-factor pages; the view
   * still goes back afterwards. An about:blank entry is skipped by going back and checking again.
   */
  public boolean webviewGoBack(final CacheableWebViewActivity activity) {
    if (mWebview != null && mWebview.canGoBack()) {

      //上一个页面是登录流程页面时，关闭当前页面
      WebBackForwardList list = mWebview.copyBackForwardList();
      String passUrl = LoginParamsBuilder.stripQuery(mWebview.getUrl());
      if(list != null){
        int index = list.getCurrentIndex();
        if (index >= 1){
          WebHistoryItem item =  list.getItemAtIndex(index -1);
          if(item != null){
            String historyUrl = item.getUrl();
            //platform登录流程的url以下字符串是唯一标示
            String platformUrl = ADPluginLoginManager.getH5LoginURL();
            if (historyUrl != null && historyUrl.startsWith(platformUrl)){

              // 如果是two factor的页面就直接返回
              if(!passUrl.endsWith("portal/pa/fiveKeyRegisterEntry.view") && !passUrl.endsWith("portal/pa/paResetIndexMobileAndPc.screen")){
                activity.finishActivty();
              }
            }

            //当history指向 about：blank 意味着已经回到了最初
            //需要判断是否正在加载最初到达页面
            if ("about:blank".equals(historyUrl)) {
              //返回栈长度为2就不需要停留在这里了
              if(index == 2){
                return false;
              }
              mWebview.goBack();
              return webviewGoBack(activity);
            }

          }
        }
      }
      mWebview.goBack();
      return true;
    }
    return false;
  }

  /**
   * With a null view, only the client's context is cleared. Otherwise the view stops loading,
   * loads about:blank, and drops its listeners, client, queued handler messages, children and
   * parent. A Handler bound to the calling thread's Looper destroys it one second later, and any
   * exception from destroy is logged.
   */
  public void releaseWebView() {
    if (mWebview != null) {
      Logger.d(TAG, "onDestroy() mWebView != null");
      mWebview.stopLoading();
      mWebview.loadUrl("about:blank");
      if (mWebview.getTag() != null) {
        Object object = mWebview.getTag();
        // A view tagged "voice" also calls HybridModuleHelper.releaseVoice with empty arguments.
        if (object != null && "voice".equals(object)) {
          HybridModuleHelper.releaseVoice("", null, null);
        }
      }
      mWebview.setDownloadListener(null);
      mWebview.setWebChromeClient(null);
      WebViewInstrumentation.setsetWebViewClient(mWebview, null);

      if (mWebview.getHandler() != null) {
        mWebview.getHandler().removeCallbacksAndMessages(null);
      }
      mWebview.removeAllViews();
      ViewParent vp = mWebview.getParent();
      if (vp != null && vp instanceof ViewManager) {
        ((ViewManager) vp).removeView(mWebview);
      }
      mWebview.clearView();
      // 延迟销毁webview
      new Handler().postDelayed(new Runnable() {

        @Override
        public void run() {
          try {
            mWebview.destroy();
            mWebview = null;
          } catch (Exception e) {
            Logger.e(e);
          }
        }
      }, 1 * 1000);
    }
    // Hands null to setContext on whichever client initWebview created, using the same tag check
    // as there.
    if (mTag.equals("h5")) {
      if (mMainWebViewClient != null) {
        mMainWebViewClient.setContext(null);
      }
    } else {
      if (mWebviewClient != null) {
        mWebviewClient.setContext(null);
      }
    }
  }



  /**
   * Walks private WebView fields by reflection, from mWebViewCore to mBrowserFrame to the static
   * sConfigCallback, and stores windowManager in that object's mWindowManager. If the static value
   * is null nothing is set, and any reflection exception is only logged.
   */
  public static void setConfigCallback(WindowManager windowManager) {
    try {
      Field field = WebView.class.getDeclaredField("mWebViewCore");
      field = field.getType().getDeclaredField("mBrowserFrame");
      field = field.getType().getDeclaredField("sConfigCallback");
      field.setAccessible(true);
      Object configCallback = field.get(null);
      if (null == configCallback) {
        return;
      }

      field = field.getType().getDeclaredField("mWindowManager");
      field.setAccessible(true);
      field.set(configCallback, windowManager);
    } catch (Exception e) {
      Logger.i(e.toString());
    }
  }
}
