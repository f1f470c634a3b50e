/*
 * Writes session and page cookies into the Android WebView cookie store for a URL before that URL
 * is loaded. syncCookie2 is the entry point: it reads the configured cookie domain, lets
 * setCookies derive the cookie domain from the URL through extractDomain, writes the cookies, then
 * persists the store. Token cookies are written only when the URL's domain matches the configured
 * cookie domain, as checked by isCookieDomain, or when no domain can be parsed; the other cookies
 * are written for every URL.
 */
package com.pingan.schemerouter.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.framework.Library.Logger;

import java.net.URI;
import java.net.URLEncoder;

public class CookieUtil {

    /**
     * Used for the package-manager lookup of the version code and to create the CookieSyncManager.
     */
    private Context context;

    public CookieUtil(Context context){
        this.context = context;
    }

    public void syncCookie2(String url){
        try {
            Logger.i("just", "CookieUtil...syncCookie()....url == " + url);
            // createInstance must run before CookieSyncManager.getInstance is used below, which
            // throws if no instance was created.
            CookieSyncManager.createInstance(context).sync();
            CookieManager cookieManager = CookieManager.getInstance();
            String projId = JkConfigManager.getInstance().getCookieDomain();
            setCookies(url, cookieManager, projId);

            // Persists the cookies: API 21 and below sync through CookieSyncManager, newer levels
            // flush the CookieManager; any exception from the whole sequence is only printed.
            if (Build.VERSION.SDK_INT <= 21) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param url url
     * @return 根据传入的url解析出对应的domain
     */
    public static String extractDomain(String url) {
        String host = "";
        if (url != null) {
            try {
                URI uri = URI.create(url);
                host = uri.getHost();
                if(host == null){
                    host = "";
                }
            } catch (Exception e) {
                Logger.e("URL有错误", e.toString());
            }
        }

        while (host.contains(".") && !host.matches("^[\\w-]+.com") && !host.matches("^[\\w-]+.cn")) {
            host = host.substring(host.indexOf(".") + 1);
        }

        return host;
    }

    /**
     * @param url           cookie的网址
     * @param cookieManager 管理器
     * @param projId        无法从url解析出域名时使用的domain
     */
    private void setCookies(String url, CookieManager cookieManager, String projId) {
        String domain = extractDomain(url);
        // An empty domain counts as trusted, and then every cookie uses projId, the configured
        // domain, unchanged; otherwise the parsed domain, given a leading dot, replaces it.
        boolean trusted = TextUtils.isEmpty(domain) || isCookieDomain(domain, projId);
        if (!TextUtils.isEmpty(domain)) {
            if (domain.startsWith(".")) {
                projId = domain;
            } else {
                projId = "." + domain;
            }

        }
        if (trusted) {
            cookieManager.setCookie(url, String.format("_tk=%s;path=/;domain=%s;", URLEncoder.encode(MobileApiConfig.GetInstant().getUserToken()), projId));
            cookieManager.setCookie(url, String.format("_wtk=%s;path=/;domain=%s;", MobileApiConfig.GetInstant().getWebUserToken(), projId));
        }
        cookieManager.setCookie(url, String.format("native_topbar_is_hidden=%s;path=/;domain=%s;", "1", projId));
        String pf = JkConfigManager.getInstance().getProjId();
        if (!TextUtils.isEmpty(pf)) {
            cookieManager.setCookie(url, String.format("projId=%s;path=/;domain=%s;", pf, projId));
        }
        // Fallback value sent as _vc when the package lookup fails.
        int vc = 10000;
        try {
            vc = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        cookieManager.setCookie(url, String.format("_vc=%s;path=/;domain=%s;", vc, projId));

    }

    private static boolean isCookieDomain(String domain, String cookieDomain) {
        if (TextUtils.isEmpty(cookieDomain)) {
            return false;
        }
        String host = cookieDomain.startsWith(".") ? cookieDomain.substring(1) : cookieDomain;
        return domain.equalsIgnoreCase(extractDomain("http://" + host));
    }
}
