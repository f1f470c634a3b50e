/*
 * Serves pages of a ManifestWebView from local copies of the files listed in the manifest, and
 * downloads files that are missing locally or have a pending update record. shouldInterceptRequest
 * maps each request URL to a manifest path, answers from local storage when no update is recorded,
 * and otherwise fetches the file over HTTP, hands the bytes to the WebView and queues them for a
 * background worker. The worker thread, started on the first successful download, writes each
 * queued file to storage and deletes its update record, so later requests are served locally. The
 * static syncObj guards the queue and the DAO calls shared by the request path and the worker,
 * while the other callbacks handle dial links, cached navigation and a page-finish timestamp.
 */
package com.pingan.core.manifest;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.core.manifest.db.ManifestDao;
import com.pingan.core.manifest.http.HttpConnector;
import com.pingan.core.manifest.http.HttpRequest;
import com.pingan.core.manifest.http.HttpResponse;
import com.pingan.core.manifest.log.AppLog;
import com.pingan.core.manifest.utils.Tools;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 对WebView Load使用manifest协议，进行预加载
 *
 */
public class ManifestWebViewClient extends WebViewClient {

    public static final String TAG = ManifestWebViewClient.class.getSimpleName();

    /**
     * Static, so all instances of this client share one lock around rspResourceList and the
     * ManifestDao lookups and deletions.
     */
    static Object syncObj = new Object();
    Context mContext;
    /**
     * Queue of downloaded files waiting to be saved; each entry holds "url", "path" and the raw
     * "data" bytes, filled by shouldInterceptRequest and drained from the front by mThread.
     */
    ArrayList<HashMap<String, Object>> rspResourceList = new ArrayList<>();
    WebAppNativeStorage mAppNativeStorage;
    /**
     * Created on the first intercepted request and kept after that.
     */
    ManifestDao mManifestDao;

    /**
     * The worker never leaves its loop: it handles one queued entry per pass and waits on its own
     * monitor when the queue is empty.
     */
    Thread mThread = new Thread() {
        @Override
        public void run() {
            while (true) {
                HashMap<String, Object> resourcedata = null;
                synchronized (syncObj) {
                    if (rspResourceList.size() > 0) {
                        // Taking index 0 saves files in the order they were downloaded.
                        resourcedata = rspResourceList.remove(0);
                    }
                }
                boolean saveState = false;
                if (resourcedata != null) {
                    String url = (String) resourcedata.get("url");
                    String path = (String) resourcedata.get("path");
                    byte[] indata = (byte[]) resourcedata.get("data");
                    // The file is written outside syncObj, so request threads are not held up by
                    // disk writes.
                    saveState = mAppNativeStorage.saveFile(path, indata);
                    if (saveState) {
                        AppLog.w(TAG, "下载保存成功：" + path);
                        synchronized (syncObj) {
                            // The update record is deleted only after a successful save; on
                            // failure it stays, so the next request for this path downloads it
                            // again.
                            boolean flag = mManifestDao.deleteByHttpUrl(url);
                            AppLog.w(TAG, "删除数据库记录：flag=" + flag + " url=" + url);
                        }

                        // 加密js，更新wwwroot的内存信息
                        if (Tools.isSecureMd5Files(path)) {
                            Tools.setLastMD5(mContext, mAppNativeStorage.getWwwrootMD5());
                        }
                    } else {
                        AppLog.w(TAG, "下载保存失败：" + path);
                    }

                    // 加密js，更新wwwroot的内存信息
                    if (Tools.isSecureMd5Files(path)) {
                        // For paths Tools marks as secure MD5 files, the stored wwwroot MD5 is
                        // refreshed after every save attempt, whether it succeeded or not.
                        Tools.setLastMD5(mContext, mAppNativeStorage.getWwwrootMD5());
                    }
                } else {
                    synchronized (mThread) {
                        try {
                            // The queue is checked again under this monitor before waiting, so an
                            // item queued after the first check is not missed.
                            boolean isEmpty;
                            synchronized (syncObj) {
                                isEmpty = rspResourceList.isEmpty();
                            }
                            if (isEmpty) {
                                // A notify from shouldInterceptRequest ends this wait; an
                                // InterruptedException is only logged and the loop goes on.
                                mThread.wait();
                            }
                        } catch (InterruptedException e) {
                            AppLog.e(TAG, e.toString());
                        }
                    }
                }
            }
        }
    };

    /*
     * (non-Javadoc)
     * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLog.d(TAG, url);
        boolean ret = false;
        // The dialer is started with FLAG_ACTIVITY_NEW_TASK; a missing dialer is only logged, and
        // the tel: link is still consumed.
        if (url.startsWith("tel:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(url));
                Context context = view.getContext();
                if (context instanceof Context) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                AppLog.e(TAG, "Error dialing " + url + ": " + ex.toString());
            }
            ret = true;
        } else if (view instanceof ManifestWebView) {
            ManifestWebView mqww = (ManifestWebView) view;
            mAppConfig = mqww.getAppConfig();
            // With caching on, when tryGoBackHistory returns true the WebView handles the URL
            // itself; otherwise the view's loadUrlHref takes over and true stops the WebView from
            // loading it.
            if (mAppConfig != null && mAppConfig.isOpenCache()) {
                // 判断是否后退
                boolean goBack = mqww.tryGoBackHistory(url);
                if (goBack) {
                    ret = super.shouldOverrideUrlLoading(view, url);
                } else {
                    ((ManifestWebView) view).loadUrlHref(url);
                    ret = true;
                }
            } else {
                ret = super.shouldOverrideUrlLoading(view, url);
            }
        } else {
            ret = super.shouldOverrideUrlLoading(view, url);
        }
        return ret;
    }

    /*-
     * (non-Javadoc)
     * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        AppLog.d(TAG, "onPageStarted:" + url);
    }

    /*
     * (non-Javadoc)
     * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        AppLog.d(TAG, "onPageFinished:" + url);
        if (view instanceof ManifestWebView) {
            ManifestWebView mqww = (ManifestWebView) view;
            mAppConfig = mqww.getAppConfig();
            if (mAppConfig == null) return;
            if (mAppConfig.isOpenCache()) {
                // 页面加载成功，更新状态时间
                mqww.loadUrlTimeoutFlag = System.currentTimeMillis();

            }
        }

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        AppLog.d(TAG, "onReceivedError errorCode=" + errorCode + " " + failingUrl);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        AppLog.d(TAG, "onLoadResource url=" + url);
    }

    /**
     * Reassigned from the ManifestWebView in each callback that uses it, so it follows whichever
     * view called last.
     */
    private WebAppConfig mAppConfig;

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        AppLog.i(TAG, "shouldInterceptRequest url=" + url);
        WebResourceResponse webRsp = null;
        // The context comes from the first view that makes a request and is kept after that.
        if (mContext == null) {
            mContext = view.getContext();
        }
        if (view instanceof ManifestWebView) {
            ManifestWebView mqww = (ManifestWebView) view;

            mAppConfig = mqww.getAppConfig();
            // Storage is refreshed on each request, and the worker thread saves files through this
            // same field.
            mAppNativeStorage = mqww.getAppNativeStorage();
            // With no config or with caching off the default implementation is used, which lets
            // the WebView load the URL itself.
            if (mAppConfig == null || !mAppConfig.isOpenCache()) {
                webRsp = super.shouldInterceptRequest(view, url);
            } else {
                // 判断是否是指定的host的File类型
                if (mqww.is30API && mAppConfig.isConfigHostURL(url) && mAppConfig.isInterceptUrlFiles(url)) {
                    // Only requests passing the view's is30API flag and the config's
                    // isConfigHostURL and isInterceptUrlFiles checks are intercepted.
                    if (mManifestDao == null) {
                        mManifestDao = new ManifestDao(view.getContext());
                    }
                    // 获取host地址，和相对路径
                    String httpUrl = url;
                    // Dropping the scheme from both the URL and the web root lets an http root
                    // match an https request and the other way round.
                    if (url.startsWith("https:")) {
                        httpUrl = url.replace("https:", "");
                    } else if (url.startsWith("http:")) {
                        httpUrl = url.replace("http:", "");
                    }
                    String hostWebroot = mAppConfig.getHostWebroot();
                    if (hostWebroot.startsWith("https:")) {
                        hostWebroot = hostWebroot.replace("https:", "");
                    } else if (hostWebroot.startsWith("http:")) {
                        hostWebroot = hostWebroot.replace("http:", "");
                    }

                    if (!hostWebroot.endsWith("/")) {
                        hostWebroot += "/";
                    }
                    String file = httpUrl.replace(hostWebroot, "/");

                    if (AppGlobal.getInstance().getManifestList() != null) {
                        AppLog.d(TAG, " filePath: " + file + "  是否在缓存清单中="
                                + AppGlobal.getInstance().getManifestList().contains(file));
                    }
                    // 文件存在于缓存清单文件
                    if (AppGlobal.getInstance().getManifestList().contains(file)) {
                        // 本地文件是否存在
                        boolean isLocalFileExits = mAppNativeStorage.isFileExits(file);
                        // Paths outside the manifest list fall to default handling; a path missing
                        // locally is downloaded, and a local one is downloaded only while the DAO
                        // still holds an update URL for it, which the worker deletes once the new
                        // copy is saved.
                        String httpUrlWithFilePath = null;
                        InputStream isOut = null;
                        boolean isNeedDownload = true;
                        // 本地存在时，查询是否需要升级
                        if (isLocalFileExits) {
                            synchronized (syncObj) {
                                httpUrlWithFilePath = mManifestDao.getHttpUrlWithFilePath(file, mAppConfig.getAppId());
                                isNeedDownload = !TextUtils.isEmpty(httpUrlWithFilePath);
                            }
                        }

                        AppLog.d(TAG, " isNeedDownload : " + isNeedDownload + "  httpUrl=" + httpUrlWithFilePath);
                        if (!isNeedDownload) {
                            AppLog.d(TAG, " AppCopyFileDone:" + Tools.getAppCopyFileDone(mContext, mAppConfig.getAppId()));
                            // Until getAppCopyFileDone is true for the app, readFile is called
                            // with true, which the log here ties to assets; after that the stored
                            // copy is read if it still exists.
                            if (!Tools.getAppCopyFileDone(mContext, mAppConfig.getAppId())) {
                                isOut = mAppNativeStorage.readFile(file, true);
                                AppLog.i(TAG, "资源不需要升级，从assets读取资源" + file);
                            } else if (mAppNativeStorage.isFileExits(file)) {
                                isOut = mAppNativeStorage.readFile(file);
                                AppLog.i(TAG, "资源不需要升级 " + file);
                            }
                        } else {
                            AppLog.w(TAG, "资源需要升级" + httpUrlWithFilePath);
                        }
                        // isOut stays null when an update is pending, when the file is missing, or
                        // when no stream was read, and each of these leads to a network download.
                        if (isOut == null) {
                            AppLog.d(TAG, "下载该资源：" + url);

                            HttpRequest request = new HttpRequest(url, "", null, 3, 2, "GET");
                            request.setUrlId(url);
                            request.setConnectionId(0);
                            try {
                                // The download runs synchronously on the thread that called
                                // shouldInterceptRequest, so this resource waits for it.
                                HttpResponse httpResponse = HttpConnector.synchHttpRequest(request);
                                if (httpResponse.getResponseCode() == 200) {
                                    InputStream is = httpResponse.getInputStream();
                                    // 读取数据，交由后台线程保存到本地文件
                                    byte[] data = mAppNativeStorage.readStream(is);
                                    // The whole body is read into memory once, so the same bytes
                                    // both answer the WebView and go to the worker for saving.
                                    ByteArrayInputStream in = new ByteArrayInputStream(data);
                                    webRsp = new WebResourceResponse(
                                            httpResponse.getContentType(),
                                            httpResponse.getContentEncoding(),
                                            in);

                                    // The worker is started lazily on the first successful
                                    // download, and the NEW check keeps it from being started
                                    // twice.
                                    if (mThread.getState() == Thread.State.NEW) {
                                        AppLog.i(TAG, "start线程 = " + httpUrlWithFilePath);
                                        mThread.setPriority(Thread.MIN_PRIORITY + 0);
                                        mThread.start();
                                    }

                                    HashMap<String, Object> data2insert = new HashMap<>();
                                    data2insert.put("url", url);
                                    data2insert.put("path", file);
                                    data2insert.put("data", data);
                                    synchronized (syncObj) {
                                        rspResourceList.add(data2insert);
                                    }
                                    // The worker is notified after each enqueue. A worker that is
                                    // still busy picks up the new item on its next loop.
                                    if (mThread.isAlive()) {
                                        synchronized (mThread) {
                                            AppLog.i(TAG, "notify线程 = " + httpUrlWithFilePath);
                                            mThread.notify();
                                        }
                                    }
                                } else {
                                    // A status other than 200, or an IOException below, leaves
                                    // webRsp null so the WebView falls back to its own load, and
                                    // both the listener and onReceivedError get code 40405.
                                    AppLog.e(TAG, "下载保存：" + url + " httpResponse.getResponseCode()=" + httpResponse.getResponseCode());
                                    if (mqww.getManifestWebViewListener() != null) {
                                        mqww.getManifestWebViewListener().onLoadingFinish(40405, "资源下载失败");
                                    }
                                    onReceivedError(mqww, 40405, "资源下载失败", url);
                                }
                            } catch (IOException ex) {
                                AppLog.e(TAG, "资源下载失败：" + ex);

                                if (mqww.getManifestWebViewListener() != null) {
                                    mqww.getManifestWebViewListener().onLoadingFinish(40405, "资源下载失败");
                                }
                                onReceivedError(mqww, 40405, "资源下载失败", url);

                            }
                        } else {
                            AppLog.d(TAG, "本地文件存在,并且不需要升级时，直接返回该本地资源：" + url);
                            // The local stream is returned without a MIME type or encoding.
                            webRsp = new WebResourceResponse(null, null, isOut);
                        }
                    } else {
                        // Files not in the manifest list get default handling.
                        webRsp = super.shouldInterceptRequest(view, url);
                    }
                }
            }
        } else {
            webRsp = super.shouldInterceptRequest(view, url);
        }
        return webRsp;
    }
}
