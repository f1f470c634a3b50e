/*
 * Classifies page hosts against a fixed list of strict domains and routes WebView SSL and load
 * errors by that result. GetHost reduces a URL to a short host suffix, and IsStrictUrl tests that
 * suffix against a lazily built list. The two AutoHandle methods use both to hand errors to the
 * single registered FbAntiCallback or, for SSL errors on other hosts, to cancel the handshake. The
 * nested CWhiteScreenContrl holds a remotely fetched open flag and version list and checks the
 * device's WebView version against them. Its static fields, including the last update time, are
 * shared by every instance.
 */
package com.pingan.views.compat.doctor.network;

import android.content.pm.PackageInfo;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_StringResp;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request.TTSnatchGetWhiteScreenConfig;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.bricksandroid.framework.Library.Logger;
import com.ixrovo.bricksandroid.framework.Thread.JKThreadPool;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FbAntiSupport {
    //服务器url列表
    private static List<String> m_listStrictUrlKey;

    /**
     * Builds the list once. The outer null check skips locking after the first call, and the
     * second check inside the class lock keeps two threads that both saw null from building it
     * twice.
     */
    private static void InitUrlsKey() {
        if (m_listStrictUrlKey == null) {
            synchronized (FbAntiSupport.class) {
                if (m_listStrictUrlKey == null) {
                    m_listStrictUrlKey = new ArrayList<>();
                    m_listStrictUrlKey.add("alpha.example");
                    m_listStrictUrlKey.add("beta.example");
                    m_listStrictUrlKey.add("gamma.example");
                    m_listStrictUrlKey.add("delta.example");
                    m_listStrictUrlKey.add("epsilon.example");
                }
            }
        }
    }

    /**
     * Set and read back only through the two accessors below; nothing in this class branches on
     * it.
     */
    private static boolean m_enableAntiTheif = false;
    /**
     * Single listener for errors on strict hosts. A later registration replaces it, and while it
     * is null those errors reach no one.
     */
    private static FbAntiCallback m_callback = null;

    public interface FbAntiCallback {
        void onSslHandShakeError(WebView webView, SslErrorHandler handler, SslError error);

        void onError(WebView view, int errorCode, String description, String failingUrl);
    }

    /**
     * 白屏检测控制类
     */
    public static class CWhiteScreenContrl
    {
        private static long m_lSpaceTime = 3600000;//一小时
        private static final String	m_strKeyOpen = "open";
        private static final String	m_strKeyAllVersions	= "allversions";
        public boolean m_bOpen	= false;
        public String m_strAllWebviewVersion = "";

        /**
         * Shared by all instances. A value of 0 means no remote config has been applied yet, which
         * makes IsPassWebviewWhiteScreenCheckCA fall back to its built-in JSON.
         */
        public static long m_lLastUpdateTime 	= 0;

        /**
         * Resolved once, when the class is initialized. It is empty when the package info cannot
         * be read.
         */
        public static String m_strLocalWebviewVersion = GetLocalWebviewVersion();

        public CWhiteScreenContrl() {

        }

        //返回是否更新成功
        public boolean UpdateStatus(String strJson) {
            boolean bSuc = false;
            if (TextUtils.isEmpty(strJson))
                return bSuc;

            try {
                JSONObject jsonObject = new JSONObject(strJson);
                // Both keys must be present, or nothing changes and false is returned. Empty text
                // returns false at once, and a JSONException is printed and also yields false.
                if(jsonObject.has(m_strKeyOpen)&&jsonObject.has(m_strKeyAllVersions))
                {
                    m_bOpen				= (jsonObject.getInt(m_strKeyOpen) == 1);
                    m_strAllWebviewVersion = jsonObject.getString(m_strKeyAllVersions);
                    bSuc = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return bSuc;
        }

        //获取当前webview版本号
        public static String GetLocalWebviewVersion() {

            PackageInfo webviewPkgInfo = getWebViewPackageInfo();

            String strWebViewPkgVersion = "";
            if(webviewPkgInfo != null)
            {
                strWebViewPkgVersion = webviewPkgInfo.versionName;
            }

            return strWebViewPkgVersion;
        }

        /**
         * Below API 21 this asks the package manager for the com.google.android.webview package;
         * from 21 on it reads the private static sPackageInfo field of
         * android.webkit.WebViewFactory by reflection. Any exception returns null, which
         * GetLocalWebviewVersion turns into "".
         */
        public static PackageInfo getWebViewPackageInfo() {
            try {
                // 通过反射读取 WebViewFactory 的私有字段 sPackageInfo
                PackageInfo pkgInfo = null;
                if (Build.VERSION.SDK_INT < 21) {
                    pkgInfo = BSBaseApplication.getInstance().getPackageManager().getPackageInfo("com.google.android.webview", 0);

                } else {
                    CookieManager cookieManager = CookieManager.getInstance();
                    Class<?> webViewFactory = Class.forName("android.webkit.WebViewFactory");
                    Field field = webViewFactory.getDeclaredField("sPackageInfo");
                    field.setAccessible(true);
                    pkgInfo = (PackageInfo) field.get(null);
                }

                return pkgInfo;
            } catch (Exception e) {
                return null;
            }
        }

        void requestWhiteScreenSetting() {
            TTSnatchGetWhiteScreenConfig.request(new JkCallback<Api_StringResp>() {
                @Override
                public void onComplete(int code, Api_StringResp api_stringResp) {
                    // The timestamp is set only when code is 0, a response object arrived and
                    // UpdateStatus accepted its value. Any other outcome leaves m_lLastUpdateTime
                    // as it was, possibly still 0.
                    if (code == 0) {

                        if (api_stringResp != null) {
                            String strJson = api_stringResp.value;
                            if(!UpdateStatus(strJson))
                                return;

                            m_lLastUpdateTime = System.currentTimeMillis();

                        }
                    }
                }

                @Override
                public boolean onRawResponse(JkResponse jkResponse) {
                    return false;
                }
            });
        }

        public boolean IsPassWebviewWhiteScreenCheckCA() {
            boolean bIsPass = false;

            if(TextUtils.isEmpty(m_strLocalWebviewVersion))
                return false;

            // Until a remote config is applied, the built-in JSON is parsed again on each call.
            // Its open value of 1.0 reads as 1 through getInt, so m_bOpen becomes true.
            if (m_lLastUpdateTime == 0)
            {
                UpdateStatus("{\"allversions\":\"54.0.2840.68|54.0.2840.85|53.0.2785.124\",\"open\":1.0}");
            }

            // A plain substring test: a local version of 53.0.2785.124 passes against the built-in
            // list.
            bIsPass = m_bOpen&&m_strAllWebviewVersion.contains(m_strLocalWebviewVersion);

            return bIsPass;
        }

    }

    static CWhiteScreenContrl m_wsInstant;

    public static boolean IsStrictUrl(String strUrlType) {
        InitUrlsKey();

        return m_listStrictUrlKey.contains(strUrlType);
    }

    /**
     * Gives "" for a null URL, an unparsable URL (after logging the error) or a URL with no host.
     */
    public static String GetHost(String strUrl) {
        String strUrlType = "";
        if (strUrl != null) {
            try
            {
                URI uri = URI.create(strUrl);
                String strHost = uri.getHost();
                strUrlType = strHost==null?"":strHost;
            }
            catch (Exception ex)
            {
                strUrlType = "";
                Logger.e("URL有错误",ex.toString());
            }
        }

        while(strUrlType.contains(".")&&!strUrlType.matches("^[\\w-]+.com")&&!strUrlType.matches("^[\\w-]+.cn"))
        {
            strUrlType = strUrlType.substring(strUrlType.indexOf(".")+1);
        }

        return strUrlType;
    }

    public static void setEnableAntiTheif(boolean bEnable) {
        m_enableAntiTheif = bEnable;
    }

    public static boolean isAntiTheifEnabled() {
        return m_enableAntiTheif;
    }

    public static void registerFbAntiCallback(FbAntiCallback cbAntiFbPhishing) {
        m_callback = cbAntiFbPhishing;
    }

    /**
     * Classifies by the WebView's current URL, not by the error. A strict host passes the error
     * and the handler to the callback. Any other host, including a null or unparsable URL, has its
     * handshake cancelled. A null WebView leaves the handler untouched.
     */
    public static void AutoHandleReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        if (webView != null)
        {
            String strUrl = webView.getUrl();
            if (IsStrictUrl(GetHost(strUrl)))        //钓鱼攻击
            {
                if (null != m_callback) {
                    m_callback.onSslHandShakeError(webView, handler, error);
                }
            }
            else {
                handler.cancel();
            }
        }
    }

    /**
     * Classifies by failingUrl. Only strict hosts reach the callback; errors on other hosts, or
     * with a null WebView, are ignored here.
     */
    public static void AutoHandleReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        if (webView != null)
        {
            String strUrl = failingUrl;
            if (IsStrictUrl(FbAntiSupport.GetHost(strUrl)))        //钓鱼攻击
            {
                if (null != m_callback) {
                    m_callback.onError(webView, errorCode, description, failingUrl);
                }
            }
        }
    }

    /**
     * Runs on the shared thread pool so the caller returns at once. The instance is created there
     * on first use, and the reply later updates the shared static state.
     */
    public static void requestWhiteScreenSetting() {
        JKThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if(m_wsInstant == null)
                {
                    m_wsInstant = new CWhiteScreenContrl();
                }

                m_wsInstant.requestWhiteScreenSetting();
            }
        });

    }

}
