/*
 * Decides how WebView SSL and load errors are handled, based on whether the page's shortened host
 * is in a fixed trusted list. extractHost strips a URL's host down toward its last labels, and
 * isTrustedHost matches the result against the list. onReceivedSslError then forwards the error to
 * the optional callback and may cancel the handler, depending on CWhiteScreenContrl. That control
 * compares the current WebView version with a version list fetched on a pool thread by
 * fetchWhiteScreenConfig, or with a built-in default when no fetch has succeeded.
 */
package com.ixrovo.mobileapi.dns;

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
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.JKThreadPool;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FbAntiSupport {
	/**
	 * This field is shared between onReceivedSslError on the caller's thread and
	 * fetchWhiteScreenConfig on a pool thread. Whichever runs first creates it, and the parsed
	 * settings live on this one instance.
	 */
	static CWhiteScreenContrl whiteScreenControl;
    /**
     * Optional receiver for errors on trusted hosts; both uses check it for null first.
     */
    private static FbAntiCallback callback;
    private static List<String> trustedDomains;
    private static boolean initialized;

    /**
     * Builds the five trusted domains once under the class lock. Later calls see a non-null list
     * and return at once.
     */
    private static void initTrustedDomains(){
        if (trustedDomains == null) {
            synchronized (FbAntiSupport.class) {
                if (trustedDomains == null) {
                    trustedDomains = new ArrayList<>();
                    trustedDomains.add("health.example");
                    trustedDomains.add("healthgroup.example");
                    trustedDomains.add("datacenter.example");
                    trustedDomains.add("enterprise.example");
                    trustedDomains.add("clinic.example");
                }
            }
        }
    }

    /**
     * Exact, case-sensitive list match, so the input should already be reduced by extractHost. An
     * empty host is never in the list.
     */
    public static boolean isTrustedHost(String host) {
		initTrustedDomains(); //保证trustedDomains已初始化
        return trustedDomains.contains(host);
    }

    /**
     * Returns an empty string for null, unparseable or host-less URLs, and logs parse failures.
     */
    public static String extractHost(String url) {
        String host = "";
        if (url != null) {
            try {
                URI uri = URI.create(url);
                host = uri.getHost();
				if(host == null) host = "";
            } catch (Exception e) {
                PajkLogger.logError("URL有错误", e.toString());
                host = "";
            }
        }
        // 逐级去掉最左侧的子域名，直到只剩 xxx.com 或 xxx.cn（或不再含有"."）
        while (host.contains(".") && !host.matches("^[\\w-]+.com") && !host.matches("^[\\w-]+.cn")) {
            host = host.substring(host.indexOf(".") + 1);
        }
        return host;
    }

    /**
     * A null view leaves the handler untouched, and an untrusted host is always cancelled. For a
     * trusted host the callback sees the error first; the handler is then cancelled only when
     * shouldProceed is true, and otherwise the decision is left to the callback.
     */
    public static void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (view != null) {
            if (isTrustedHost(extractHost(view.getUrl()))){
                if (callback != null) {
                    callback.onSslError(view, handler, error);
                }
				if (whiteScreenControl == null) { //白屏处理灰度逻辑
					whiteScreenControl = new CWhiteScreenContrl();
				}
				if (whiteScreenControl.shouldProceed()) {//白屏处理
					handler.cancel();
				}
            } else {
                handler.cancel();
            }
        }
    }


    /**
     * Only errors whose failing URL reduces to a trusted domain reach the callback; all others are
     * ignored.
     */
    public static void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (view != null && isTrustedHost(extractHost(failingUrl))) {
            if (callback != null) {
                callback.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }

    //在后台线程中刷新白屏配置
    public static void fetchWhiteScreenConfig() {
        // The control is created if absent and its config request is started inside a JKThreadPool
        // task, not on the caller's thread.
        JKThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (whiteScreenControl==null){
                    whiteScreenControl = new CWhiteScreenContrl();
                }
                whiteScreenControl.requestConfig();
            }
        });
    }


    public interface FbAntiCallback {
        void onSslError(WebView view, SslErrorHandler handler, SslError error);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
    }

    /**
     * Holds the white-screen switch and version list. open and allVersions belong to each
     * instance, while lastUpdateTime and appVersion are static and shared by all instances.
     */
    public static class CWhiteScreenContrl {
        private static long cacheDuration = 1000 * 60 * 60; // 1小时
        /**
         * Stays zero until a fetched config parses successfully; shouldProceed treats zero as the
         * signal to use its built-in default.
         */
        public static long lastUpdateTime;
        /**
         * Computed once when the class initialises and not refreshed afterwards.
         */
        public static String appVersion = getAppVersion();//保存当前WebView的版本号

        public boolean open = false;
        public String allVersions = "";

        /**
         * Both the open and allversions keys are required. open becomes true only when its value
         * reads as integer 1, so 1 and 1.0 both qualify. Empty text, a missing key or bad JSON
         * returns false and leaves earlier values in place.
         */
        public boolean parseConfig(String configBody) {
            if (TextUtils.isEmpty(configBody)) {
                return false;
            }
            boolean result = false;
            try {
                JSONObject json = new JSONObject(configBody);
                if (json.has("open") && json.has("allversions")) {
                    open = (json.getInt("open")==1);
                    allVersions = json.getString("allversions");
                    result = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Before Lollipop the info comes from the installed com.google.android.webview package.
         * From Lollipop on, CookieManager first makes the WebView provider load, then the info is
         * read by reflection from WebViewFactory's static sPackageInfo. Any failure returns null.
         */
        public static PackageInfo getWebViewPackageInfo() {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    return BSBaseApplication.getAppContext().getPackageManager().
                            getPackageInfo("com.google.android.webview", 0);
                } else {
                    CookieManager.getInstance(); // ensure that the provider is initialized
                    Class<?> webViewFactory = Class.forName("android.webkit.WebViewFactory");
                    Field fieldPackageInfo = webViewFactory.getDeclaredField("sPackageInfo");
                    fieldPackageInfo.setAccessible(true);
                    return (PackageInfo)fieldPackageInfo.get(null);
                }
            } catch (Exception e) {
                return null;
            }
        }

        //获取当前WebView的版本号
        public static String getAppVersion(){
            // An empty result here makes shouldProceed return false.
            PackageInfo webviewInfo = getWebViewPackageInfo();
            if(webviewInfo == null)
            {
                return "";
            }
            return webviewInfo.versionName;
        }

        void requestConfig() {//请求白屏配置
            // Only a status code of 0 with a non-null result is used. A failed parse keeps the
            // previous settings and does not set lastUpdateTime.
            TTSnatchGetWhiteScreenConfig.request(new JkCallback() {
                @Override
                public void onComplete(int statusCode, Object result) {
                    onResponse(statusCode, (Api_StringResp) result);
                }
                @Override
                public boolean onRawResponse(JkResponse result) {
                    return false;
                }
                public void onResponse(int statusCode, Api_StringResp result) {
                    if (statusCode == 0 && result != null) {
                        String json = result.value;
                        if (!parseConfig(json))
                            return;//解析失败，保留上一次的配置
                        lastUpdateTime = System.currentTimeMillis();
                    }
                }
            });
        }

        //灰度逻辑：用allversions控制生效的WebView版本
        public boolean shouldProceed() {
            if(TextUtils.isEmpty(appVersion))
            {
                return false;//当版本号为空，不处理(默认为不灰度)
            }
			//未获取到配置时，使用默认的配置文本
			if(lastUpdateTime == 0L) {
				// Until a fetch succeeds, this default is parsed on every call and overwrites this
				// instance's open and allVersions each time.
				parseConfig("{\"allversions\":\"54.0.2840.68|54.0.2840.85|53.0.2785.124\",\"open\":1.0}");
			}
            // This is a plain substring test on the pipe-separated list. With the default config,
            // appVersion 54.0.2840.85 gives open true and a match, so the result is true; 55.0.1
            // gives false.
            return (open ) && allVersions.contains(appVersion);
        }
    }
}
