/*
 * Serves WebView resource requests from local files while the h5_cache preference is on (default
 * true). A URL, or the URL without its query or fragment, is looked up in resourceMap. A matching
 * file that exists is streamed back with a MIME type taken from its extension. Anything not found
 * falls back to normal WebView loading. The page, error and SSL callbacks keep their base behavior
 * and forward each event to an instrumentation hook.
 */
package org.apache.cordova.h5setup;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;
import com.ixrovo.support.logger.PajkLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

@Instrumented
public class SystemWebViewClient extends WebViewClient {
    private static final String TAG = "SystemWebViewClient";

    /**
     * Maps a full or a query-stripped URL to a local file path. addResourceUrl keeps the first
     * path registered for each URL.
     */
    protected HashMap<String, String> resourceMap = new HashMap<>();

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !detail.didCrash()) {
            return true;
        }

        return super.onRenderProcessGone(view, detail);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (!openH5Cache(view.getContext())) {
            return super.shouldInterceptRequest(view, url);
        }
        WebResourceResponse response = loadLocalCache(url);
        return  (response == null) 
                ?  super.shouldInterceptRequest(view, url)
                :  response;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (!openH5Cache(view.getContext())) {
            return super.shouldInterceptRequest(view, request);
        }
        try {
            String url = request == null ? null : request.getUrl().toString();
            WebResourceResponse response = url == null ? null : this.loadLocalCache(url);
            return  (response == null) 
                    ?  super.shouldInterceptRequest(view, request)
                    :  response;
        } catch (Exception e) {
            return super.shouldInterceptRequest(view, request);
        }
    }

    public void addResourceUrl(String url, String path) {
        // Duplicate URLs are ignored, so the first path wins.
        if (!resourceMap.containsKey(url))
            resourceMap.put(url, path);
    }

    private boolean isResourceUrl(String url) {
        // A URL counts as cached if either the exact URL or its stripped form is a key. Misses are
        // logged.
        boolean isResourceUrl = resourceMap.containsKey(url);
        if (!isResourceUrl) {
            isResourceUrl = resourceMap.containsKey(getResourceUrlAddress(url));
        }
        if (!isResourceUrl) {
            PajkLogger.debug(TAG, "url =" + url + "没有本地缓存");
        }
        return isResourceUrl;
    }

    private String getLocalResourcePath(String url) {
        // An exact match wins over the stripped form, and the result is null when neither is
        // present.
        String resourcePath = resourceMap.get(url);
        if (resourcePath == null) {
            String address = getResourceUrlAddress(url);
            resourcePath = resourceMap.get(address);
        }
        PajkLogger.error(TAG, "url = " + url + ", resourcePath = " + resourcePath);
        return resourcePath;
    }

    /**
     * 获取去掉参数的资源路径
     */
    private String getResourceUrlAddress(String url) {
        if (url.contains("?")) {
            return url.substring(0, url.indexOf("?"));
        } else if (url.contains("#")) {
            return url.substring(0, url.indexOf("#"));
        } else {
            return url;
        }
    }

     protected String shouldReplaceWithLocal(String url) {
        // Returns null for empty URLs, URLs shorter than three characters and URLs with no map
        // entry. Otherwise it returns the mapped path.
        if (TextUtils.isEmpty(url) || url.length() < 3) {
            return null;
        }
        String localPath = null;
        if (isResourceUrl(url) ) {
            localPath = getLocalResourcePath(url);
        }
        return localPath;
    }

    private WebResourceResponse loadLocalCache(String url) {
        // Returns null when there is no mapping or the file no longer exists, which sends callers
        // to normal loading. The opened stream passes to the returned response.
        String assetsPath = shouldReplaceWithLocal(url);
        if (assetsPath == null) {
            return null;
        }
        try {
            File assetsFile = new File(assetsPath);
            if (!assetsFile.exists()) {
                return null;
            }
            InputStream inputStream = new FileInputStream(assetsFile);

            // The suffix is the text after the last dot, lowercased, and a path without a dot uses
            // the whole path. For example, /c/app.JS gives js, which is forced to text/javascript.
            // 3ga is forced to audio/3gpp, and other suffixes get their type from MimeTypeMap.
            int pos = assetsPath.lastIndexOf('.');
            String suffix = (pos != -1) ? assetsPath.substring((pos + 1)) : assetsPath;
            suffix = suffix.toLowerCase(Locale.getDefault());

            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
            if (!suffix.equals("3ga")) {
                mime = suffix.equals("js") ? "text/javascript" : mime;
            } else {
                mime = "audio/3gpp";
            }
            PajkLogger.debug(TAG, "loadLocalCache()--->: assetPath = " + assetsPath);
            return new WebResourceResponse(mime, "UTF-8", inputStream);

        } catch (IOException e) {
            e.printStackTrace();
            PajkLogger.error(TAG, "loadLocalCache()--->: Failed to load asset file ....");
        }
        return null;
    }

    private boolean openH5Cache(Context context) {
        // Read from the default shared preferences on every intercepted request, so a change to
        // h5_cache applies from the next request.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        boolean openH5Cache = sp.getBoolean("h5_cache", true);
        PajkLogger.info(TAG, "openH5Cache()--->: openH5Cache=" + openH5Cache);
        return openH5Cache;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebViewInstrumentation.webViewPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        WebViewInstrumentation.onReceivedError(view, errorCode,description,failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        WebViewInstrumentation.onReceivedError(view, request,error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        WebViewInstrumentation.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        WebViewInstrumentation.onReceivedSslError(view, handler, error);
    }
}
