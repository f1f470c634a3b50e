/*
 * Writes login-token, web-token, top-bar and version cookies into the WebView CookieManager for
 * pages on whitelisted hosts, and can also clear all cookies. syncCookies first checks the URL
 * against WhiteDomain. It then calls setCookiesForDomain for each configured domain: either the
 * constructor's comma-separated list, or the build-config domain plus its white domains. Finally
 * it persists the cookies with CookieSyncManager or flush, depending on the SDK level.
 * clearCookies takes removal off a thread named "main" by starting a new thread.
 */
package com.valrato.webviewsetting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.mobileapi.dns.FbAntiSupport;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.pajkenvirenment.bridge.BridgeManager;
import com.ixrovo.support.logger.PajkLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class CookieUtil {

  private final String pathDomainFormat = ";path=/;domain=%s;";
  /**
   * Each format takes the value first and the domain second. For example, token abc and domain
   * .jk.cn give _tk=abc;path=/;domain=.jk.cn;.
   */
  private final String tokenCookieFormat = "_tk=%s;path=/;domain=%s;";
  private final String webTokenCookieFormat = "_wtk=%s;path=/;domain=%s;";
  private final String topbarHiddenCookieFormat = "native_topbar_is_hidden=%s;path=/;domain=%s;";
  private final String projIdCookieFormat = "projId=%s;path=/;domain=%s;";
  private final String versionCookieFormat = "_vc=%s;path=/;domain=%s;";
  private Context context;
  /**
   * A comma-separated domain list; null or empty means the domains come from the build config
   * instead.
   */
  private String domains;

  /**
   * Runs removeAllCookies on the calling thread; clearCookies calls it from the thread it starts.
   */
  static void clearCookiesOnBackgroundThread(Context context) {
    removeAllCookies(context);
  }


  public CookieUtil(Context context, String domains) {
    this.context = context;
    this.domains = domains;
  }

  public void syncCookies(String url) {
    syncCookies(url, null);
  }

  public void syncCookies(String url, String topbarIsHidden) {
    if (!isWhiteDomain(url)) return;
    try {
      // createInstance must run before the CookieSyncManager.getInstance call below, which throws
      // on old SDKs if no instance exists.
      CookieSyncManager.createInstance(context).sync();

      CookieManager cookieManager = CookieManager.getInstance();
      if (domains == null || TextUtils.isEmpty(domains)) {
        // When the URL's host can be extracted, every call writes identical cookies for that host,
        // so the domain list only matters for the fallback case. Empty entries are skipped inside
        // setCookiesForDomain.
        setCookiesForDomain(url, cookieManager, BridgeManager.getInstance().getBuildConfigBridge().getDomain(), topbarIsHidden);
        String[] arrEnv = BridgeManager.getInstance().getBuildConfigBridge().getWhiteDomains().split(",");
        for (int i = 0 ; i< arrEnv.length ; i++) {
          setCookiesForDomain(url, cookieManager, arrEnv[i], topbarIsHidden);
        }
      } else {
        String[] arr = domains.split(",");
        for (int i=0; i<arr.length; i++) {
          setCookiesForDomain(url, cookieManager, arr[i], topbarIsHidden);
        }
      }

      // SDK 21 and below persist through CookieSyncManager; later releases use
      // CookieManager.flush.
      if (Build.VERSION.SDK_INT <= 21) {
        CookieSyncManager.getInstance().sync();
      } else {
        cookieManager.flush();
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void setCookiesForDomain(String url, CookieManager cookieManager, String domain, String topbarIsHidden) {
    if (TextUtils.isEmpty(domain)) return;
    if (!isWhiteDomain(url)) return;
    final String finalDomain;

    String extractHost = FbAntiSupport.extractHost(url); // 获取主域名,相当于domain

    if (!TextUtils.isEmpty(extractHost)) {
      // The leading dot makes the cookie cover subdomains; for example, jk.cn becomes .jk.cn,
      // while .jk.cn is kept as it is.
      finalDomain = extractHost.startsWith(".")?extractHost:("."+extractHost);
    } else { // 如果extractHost为空，走fallback原始分支的代码
      finalDomain = domain;
    }

    String pkToken = MobileApiConfig.GetInstant().getUserToken();
    if (!TextUtils.isEmpty(pkToken)) {
      String pkTokenValue = null;
      try {
        // URL-encoding stops characters such as ';' or '=' in the token from splitting the cookie
        // string. The web token below is written as it is.
        pkTokenValue = URLEncoder.encode(pkToken.trim(), "UTF-8");
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      if (! TextUtils.isEmpty(pkTokenValue))
        setCookie(cookieManager, url, String.format(tokenCookieFormat, pkTokenValue, finalDomain));
    }

    String webToken = MobileApiConfig.GetInstant().getWebUserToken();
    if (!TextUtils.isEmpty(webToken)) {
      setCookie(cookieManager, url, String.format(webTokenCookieFormat, webToken, finalDomain));
    }

    if (TextUtils.isEmpty(topbarIsHidden)) {
      topbarIsHidden = "1"; //default:true--隐藏, false--显示
    }
    setCookie(cookieManager, url, String.format(topbarHiddenCookieFormat, topbarIsHidden, finalDomain));

    String commonParamsProjId = "";
    if (!TextUtils.isEmpty(commonParamsProjId)) {
      setCookie(cookieManager, url, String.format(projIdCookieFormat, commonParamsProjId, finalDomain));
    }

    // This fallback is used only when the package lookup below throws.
    int versionCode = 50402;
    try {
      versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    setCookie(cookieManager, url, String.format(versionCookieFormat, versionCode, finalDomain));
    // Logging takes effect only in the pre environment.
    logCookies(url);
  }

  private void setCookie (final CookieManager cookieManager, final String url, String value) {
    // From SDK 21 the callback overload logs whether each write succeeded; older releases offer
    // only the call without a callback.
    if (Build.VERSION.SDK_INT >= 21) {
      cookieManager.setCookie(url, value, new ValueCallback<Boolean>() {
        @Override
        public void onReceiveValue(Boolean success) {
          logResult(success);
        }

        public void logResult(Boolean success) {
          String msg = success?"成功":"失败";
          Log.d("WebView-Cookie", url+"\n"+msg);
        }
      });
    } else {
      cookieManager.setCookie(url, value);
    }
  }


  private boolean isWhiteDomain(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    if (! URLUtil.isNetworkUrl(url)) {
      return false;
    }
    Uri uri = Uri.parse(url);
    String host = uri.getHost();
    // Example: host m.pajk.cn matches through the dot-prefixed suffix, while xpajk.cn matches
    // neither test because the dot is required.
    for (int i = 0, len = WhiteDomain.domains.length ; i < len; i++) {
      // 仅匹配白名单域名本身或其子域名
      if (host.equals(WhiteDomain.domains[i]) || host.endsWith("." + WhiteDomain.domains[i])) {
        return true;
      }
    }
    return false;
  }

  /**
   * Splits the stored cookie header for the url on ';' and logs each pair. It stops at the first
   * name already seen, logging that pair as an error and tracing the full header.
   */
  public void logCookies(String url){
    if(EnvWrapper.isPreEnv()){
      CookieManager cookieManager = CookieManager.getInstance();
      if(cookieManager.hasCookies()){
        String cookie = cookieManager.getCookie(url);
        if(!TextUtils.isEmpty(cookie)){
          String cookies[] = cookie.split(";");
          HashMap<String,String> map = new HashMap<>();
          int size = cookies.length;
          for( int i = 0 ; i < size ; i++){
            if(map.containsKey(cookies[i].split("=")[0])){
              PajkLogger.error("WebView-Cookie-Very", cookies[i]);
              PajkLogger.trace("WebView-Cookie-Very", url+"\r\n"+cookie);
              break;
            }else{
              PajkLogger.debug("WebView-Cookie-Very", cookies[i]);
              map.put(cookies[i].split("=")[0], cookies[i]);
            }
          }
          PajkLogger.debug("WebView-Cookie-Very", "=============>");
        }
      }
    }
  }


  /**
   * Decides by thread name. On "main" the removal runs on a new thread and this method returns
   * before it finishes; on any other thread it runs synchronously.
   */
  public static void clearCookies(final Context context){
    Log.d("WebView-Cookie", "当前线程 " + Thread.currentThread().getName());
    if (TextUtils.equals(Thread.currentThread().getName(), "main")) {
      new Thread(new Runnable() {
        @Override
        public void run() {
          clearCookiesOnBackgroundThread(context);
        }
      }).start();

    } else {
      removeAllCookies(context);
    }

  }

  private static void removeAllCookies(Context context) {
    CookieManager cookieManager = CookieManager.getInstance();
    if (Build.VERSION.SDK_INT >= 21) {
      // The callback needs a looper on this thread. One is prepared only when the thread has none,
      // and loop then blocks until logResult quits it.
      final boolean ownLooper = Looper.myLooper() == null;
      if (ownLooper) {
        Looper.prepare();
      }
      cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
        @Override
        public void onReceiveValue(Boolean success) {
          logResult(success);
        }

        public void logResult(Boolean success) {
          Log.d("WebView-Cookie", "cookie清除 " + (success?"成功":"失败"));
          if (ownLooper) {
            Looper.myLooper().quit();
          }
        }
      });
      // Persists the removal so it is not lost if the process ends before the next automatic sync.
      cookieManager.flush();
      // When the thread already had a looper, no loop starts here, and the callback arrives later
      // on that existing looper.
      if (ownLooper) {
        Looper.loop();
      }
    } else {
      cookieManager.removeAllCookie();
      //旧方法也要sync
      CookieSyncManager.createInstance(context).sync();
    }
  }
}
