/*
 * Serves cached .js, .css, .png and html files, and MAAM_PLUGINIMG/MAAM_APPIMG images, from disk
 * in place of the network. onPageStarted sets nativeFilePath from the h5_nativepath preference, or
 * from the ADCacheManager folder if that is empty, and shouldInterceptRequest repeats the fallback
 * when the path is still empty. Each matching URL is trimmed to a relative path and joined under
 * that folder or its pluginImg subfolder. The result must stay inside that folder by
 * isInsideFolder before it is opened. A missing file starts a download while the request goes to
 * the network. The first image request also reports load timing once and posts PluginBusEvent 60,
 * and network, html 404/500 and SSL errors switch the view to about:blank.
 */
package com.pingan.anydoor.hybird.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hfcache.utils.ManifestTools;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.http.download.DownloadNetManager;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.module.offlinecache.ADCacheManager;
import com.pingan.anydoor.sdk.module.plugin.ViewConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * 拦截本地已有的资源，将其使用本地资源返回，类型含： js css png html
 */
public class OfflineCacheWebViewClient extends BaseWebViewClient {
    /**
     * Root of the cached files; empty until onPageStarted or the lazy fallback in
     * shouldInterceptRequest fills it.
     */
    String nativeFilePath;
    // 是否上报过标识
    volatile boolean timingReported = false;

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (TextUtils.isEmpty(nativeFilePath)) {
            initNativePath();
        }
        String localUrl = "";
        WebResourceResponse webResourceResponse = null;
        Logger.d("rymOffline shouldInterceptRequest 拦截url:" + url);
        // .png URLs count as images here too, so they can trigger the timing report even without a
        // MAAM marker.
        if (url.contains("MAAM_PLUGINIMG") || url.contains("MAAM_APPIMG") || url.endsWith(".png")) {
            // The flag is set before reporting and never reset, so each client instance reports at
            // most once, and only after a cache path is known.
            if (!timingReported && !TextUtils.isEmpty(nativeFilePath)) {
                Logger.d("rymOffline 拦截到图片，发送展示webview通知");
                timingReported = true;
                // 上报计时内容
                PAAnydoorInternal.getInstance().getRymTD().h5MainInitEnd("normal",
                        System.currentTimeMillis() - ViewConfig.getInstance().mWebviewLoadH5Time);
                // Logs each phase gap from the ViewConfig timestamps. For example, mCreateH5Time
                // 1000 and mInitFinishTime 700 log 300 ms for initFinish-->create.
                Logger.d("rymOffline:time(initAnydoor-->initFinish)：" + ViewConfig.getInstance().mInitTime);
                Logger.d("rymOffline:time(initFinish-->create)：" + (ViewConfig.getInstance().mCreateH5Time - ViewConfig
                        .getInstance().mInitFinishTime));
                Logger.d("rymOffline:time(create-->createViewFinish)：" + (ViewConfig.getInstance().mCreateH5FinishTime -
                        ViewConfig
                        .getInstance().mCreateH5Time));
                Logger.d("rymOffline:time(createViewFinish-->load)：" + (ViewConfig.getInstance().mWebviewLoadH5Time -
                        ViewConfig.getInstance().mCreateH5FinishTime));
                Logger.d("rymOffline:time(load-->showh5)" + (System.currentTimeMillis() - ViewConfig.getInstance()
                        .mWebviewLoadH5Time));
                // A zero focus-load time means none was recorded. Otherwise a second h5MainInitEnd
                // is sent, measured from that time.
                if (ViewConfig.getInstance().mWebviewFocusLoadH5Time != 0) {
                    Logger.d("rymOffline:time(focusload-->showh5)" + (System.currentTimeMillis() - ViewConfig
                            .getInstance().mWebviewFocusLoadH5Time));
                    PAAnydoorInternal.getInstance().getRymTD().h5MainInitEnd("normal",
                            System.currentTimeMillis() - ViewConfig
                            .getInstance().mWebviewFocusLoadH5Time);
                }
                // Posted once, together with the timing report.
                EventBus.getDefault().post(new PluginBusEvent(60, null));
            }
        }

        // The suffix test runs on the full URL, so main.js?v=2 fails it and is fetched from the
        // network. The last test is html without a dot.
        if (url.endsWith(".js") || url.endsWith(".css") || url.endsWith(".png") || url
                .endsWith("html")) {
            localUrl = ManifestTools.trimHTTPHeader(url);
            // An empty result after trimming means there is no file name to look up, so the
            // request goes to the network.
            localUrl = ManifestTools.trimDomain(ManifestTools.trimParams(localUrl));
            if (TextUtils.isEmpty(localUrl)) {
                return super.shouldInterceptRequest(view, url);
            }
            // The relative path is joined under the cache root.
            localUrl = nativeFilePath + File.separator + localUrl;
            // Rejects paths that resolve outside the cache root, such as ones containing ..
            // segments; those are left to the network.
            if (!isInsideFolder(nativeFilePath, localUrl)) {
                return super.shouldInterceptRequest(view, url);
            }
        } else if (url.contains("MAAM_PLUGINIMG") || url.contains("MAAM_APPIMG")) {
            // Plugin and app image URLs carry no extension, so .png is appended when the file name
            // is built below.
            localUrl = ManifestTools.trimDomain(ManifestTools.trimParams(ManifestTools.trimHTTPHeader(url)));
            if (TextUtils.isEmpty(localUrl)) {
                return super.shouldInterceptRequest(view, url);
            }
            String pluginImgFolder = ADCacheManager.getInstance().getPluginFolder().getAbsolutePath() + File.separator
                    + "pluginImg";
            localUrl = pluginImgFolder
                    + File.separator
                    + localUrl + ".png";
            if (!isInsideFolder(pluginImgFolder, localUrl)) {
                return super.shouldInterceptRequest(view, url);
            }
        } else {
            // Every other request type is never looked up locally.
            return super.shouldInterceptRequest(view, url);
        }
        Logger.d("rymOffline: 本地path = " + localUrl);
        try {
            // Opening the file is also the existence check: FileNotFoundException sends the
            // request to the download path.
            FileInputStream fin = new FileInputStream(localUrl);
            // Branches on the local path's own suffix. A URL ending in xhtml passes the html test
            // above but matches no case here, so it falls to the network.
            if (localUrl.endsWith(".js")) {
                Logger.d("rymOffline 成功拦截js并返回本地资源" + url);
                webResourceResponse = new WebResourceResponse("text/javascript", "UTF-8", fin);
            } else if (localUrl.endsWith(".css")) {
                Logger.d("rymOffline 成功拦截css并返回本地资源" + url);
                webResourceResponse = new WebResourceResponse("text/css", "UTF-8", fin);
            } else if (localUrl.endsWith(".png")) {
                Logger.d("rymOffline 成功拦截png并返回本地资源" + url);
                webResourceResponse = new WebResourceResponse("image/png", "", fin);
            } else if (localUrl.endsWith(".html")) {
                Logger.d("rymOffline 成功拦截html并返回本地资源" + url);
                webResourceResponse = new WebResourceResponse("text/html", "", fin);
            } else {
                return super.shouldInterceptRequest(view, url);
            }
        } catch (FileNotFoundException e) {
            Logger.d("rymOffline 本地无资源，执行下载：" + url);
            // 文件不存在，则下载
            downloadResource(url, localUrl);
            // The current request still goes to the network; the downloaded file is there for
            // later requests.
            webResourceResponse = super.shouldInterceptRequest(view, url);
        }
        // The returned response owns fin, and WebView reads the file from it.
        return webResourceResponse;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.d("rymOffline onPageStarted");
        // The application context is used to read preferences.
        Context path = view.getContext().getApplicationContext();
        // The stored preference wins. The empty default triggers the computed fallback.
        nativeFilePath = PreferencesUtils.getString(path, "h5_nativepath", "");
        if (TextUtils.isEmpty(nativeFilePath)) {
            initNativePath();
        }
        Logger.d("rymOffline: mNaviteFilePath=" + nativeFilePath);
        super.onPageStarted(view, url, favicon);
    }

    /**
     * 缓存文件夹名为空时，默认使用default
     */
    private void initNativePath() {
        // An empty folder name maps to the default subfolder of the plugin folder.
        String name = ADCacheManager.getInstance().getFileFolderName();
        if (!TextUtils.isEmpty(name)) {
            nativeFilePath = ADCacheManager.getInstance().getPluginFolder().getAbsolutePath() + File.separator + name;
        } else {
            nativeFilePath = ADCacheManager.getInstance().getPluginFolder().getAbsolutePath() + File.separator + "default";
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.d("rymOffline:onPageFinished:" + System.currentTimeMillis());
        super.onPageFinished(view, url);
    }

    private static boolean isInsideFolder(String folder, String path) {
        try {
            // Canonical paths resolve .. and symlinks. Base /c/p with target /c/p/../x resolves to
            // /c/x, which is not under /c/p/.
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Appending the separator stops /c/p2/a from counting as inside /c/p.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // An unresolvable path counts as outside, so the caller falls back to the network.
            return false;
        }
    }

    private void downloadResource(final String url, String downloadIfNoExistsPath) {
        try {
            // Any exception is swallowed, so a failed download leaves only the network response
            // for this request.
            DownloadNetManager.download(url, new File(downloadIfNoExistsPath), null);
        } catch (Exception e) {

        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // super runs first, so BaseWebViewClient still posts its error events before the page is
        // blanked.
        super.onReceivedError(view, errorCode, description, failingUrl);
        Logger.d("rym-h5", "rymOffline " + errorCode + ", f u = " + failingUrl);
        // Only timeout, connect and host-lookup failures blank the page; other codes leave it as
        // is.
        if (errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_CONNECT || errorCode ==
                WebViewClient.ERROR_HOST_LOOKUP) {
            view.loadUrl("about:blank");
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);

        // The status code is read only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int status_code = errorResponse.getStatusCode();

            Logger.d("rym-h5", "rymOffline " + status_code + ", f u = "
                    + (request == null ? "" : request.getUrl()));
            if (HttpURLConnection.HTTP_NOT_FOUND == status_code || HttpURLConnection.HTTP_INTERNAL_ERROR ==
                    status_code) {
                // A 404 or 500 blanks the view only for html requests; failed scripts or images
                // leave the page shown.
                if (request.getUrl().toString().contains(".html")) {
                    view.loadUrl("about:blank");
                }
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // super already cancels the handler. This override cancels it too and then replaces the
        // page with about:blank.
        super.onReceivedSslError(view, handler, error);
        Logger.d("rym-h5", "rymOffline onReceivedSslError");
        handler.cancel();
        view.loadUrl("about:blank");
    }
}
