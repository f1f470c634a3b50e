/*
 * Hosts hybrid pages in a WebView subclass with four jobs. Before each plain loadUrl it starts
 * CheckVersionUtil's resource-map setup, using this view as both target and sync callback. A pool
 * thread then waits for setResourceCached to signal. Loads can optionally report plain-http URLs
 * as events. loadUrlIntoView pairs a whitelisted load with a timeout watcher, and handleDestroy
 * bumps loadUrlTimeout so a pending watcher stays silent. Custom fullscreen views are swapped in
 * over the parent until hideCustomView restores this view. Callback results go back to the page as
 * javascript: URLs built by pajkSynCallBack.
 */
package org.apache.cordova.h5setup;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ixrovo.healthmodulebridge.pajkinterface.SchemeExecutor;
import com.ixrovo.mobileapi.HttpsUrlTools;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.common.EventHelper;
import com.squareup.okhttp.CordovaResourceSyncInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CheckVersionUtil;
import org.apache.cordova.CordovaResourceApi;
import org.json.JSONObject;

public class SystemWebView extends WebView implements SchemeExecutor,CordovaResourceSyncInterface {
    private static final String TAG = "SystemWebView";

    /**
     * The cached pool runs the resource waits and is also handed out by getThreadPool. Idle
     * threads are reused, and new ones are created on demand.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    private SystemWebViewClient viewClient;
    private SystemChromeClient chromeClient;

    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    private HybridInterface hybrid;

    // time out
    int loadUrlTimeout = 0;

    /**
     * Set by setResourceCached. waitResourceCached skips waiting when it is already true, and both
     * sides lock resourceSync as their shared monitor.
     */
    private boolean resourceCached = false;
    private Object resourceSync = new Object();

    /** Layout parameters when the web view is displayed fullscreen. */
    static final FrameLayout.LayoutParams COVER_SCREEN_GRAVITY_CENTER =
            new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);

    protected InstanceObjectInterface mInterface;
    protected CordovaResourceApi resourceApi;
    protected String resUrl;


    public SystemWebView(Context context) {
        this(context, null);
    }

    public SystemWebView(Context context, AttributeSet attrs) {
        // Creates the resource API and then turns on remote debugging for debuggable builds.
        super(context, attrs);
        resourceApi = new CordovaResourceApi(context);
        initSetting();
    }

    @Deprecated
    public SystemWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initSetting() {
        enableWebViewDebug();
    }

    public void enableWebViewDebug() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            enableRemoteDebugging();
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        if (client instanceof SystemWebViewClient) {
            viewClient = (SystemWebViewClient) client;
        }
        super.setWebViewClient(client);
    }

    public SystemWebViewClient getViewClient(){
        return this.viewClient;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if (client instanceof SystemChromeClient) {
            chromeClient = (SystemChromeClient) client;
        }
        super.setWebChromeClient(client);
    }

    /**
     * Registers this view for resource-map setup, then queues a wait of up to 2000 ms on a pool
     * thread; the calling thread itself does not block on that wait.
     */
    private void checkVersion() {
        CheckVersionUtil.newInstance().initWebviewResourceMap(this, this);
        waitResourceCached(2000);
    }

    @Override
    public void waitResourceCached(final long timeoutMS) {
        getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (resourceSync) {
                    if (!resourceCached) {
                        try {
                            resourceSync.wait(timeoutMS);
                            PajkLogger.log("waitResourceCached");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setResourceCached(Boolean resourceCached) {
        this.resourceCached = resourceCached;
        synchronized (resourceSync) {
            try {
                resourceSync.notifyAll();
                PajkLogger.log("setResourceCached");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }

    @Override
    public void loadUrl(String url) {
        checkVersion();

        if (SharedPreferenceUtil.getBoolean(getContext(),
                "log_status",
                "webview-http-filter",
                false)) {
            eventForHttpUrl(url, url);
        }
        super.loadUrl(url);
    }

    public void eventForHttpUrl(String raw, String rawUrl) {
        if (!TextUtils.isEmpty(rawUrl) && rawUrl.startsWith("http://")) {
            HashMap<String, Object> map = new HashMap();
            map.put("request_url", raw);
            map.put("result_url", rawUrl);
            EventHelper.trackEventWithMap(this.getContext(), "pajk_webview_http_request", map);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (SharedPreferenceUtil.getBoolean(getContext(),
                "log_status",
                "webview-http-filter",
                false)) {
            eventForHttpUrl(url, url);
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    public CordovaResourceApi getResourceApi() {
        return resourceApi;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void enableRemoteDebugging() {
        try {
            ApplicationInfo appInfo = getContext().getApplicationInfo();
            if (appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns defaultValue, so loadUrlIntoView always gets its default timeout.
     */
    public String getProperty(String property, String defaultValue) {
        return defaultValue;
    }

    public void bindInterface(InstanceObjectInterface mInterface) {
        this.mInterface = mInterface;
    }

    public void releaseInterface() {
        this.mInterface = null;
    }

    public InstanceObjectInterface getInterface() {
        return mInterface;
    }

    /**
     * Only one custom view can be shown at a time, and a second request is refused by calling its
     * callback right away. This view must sit in a ViewGroup parent, which receives the custom
     * view at full size while this view is hidden.
     */
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        PajkLogger.info(TAG, "showing Custom View");
        // If a view already exists then immediately terminate the new one
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // Store the view and its callback for later (to kill it properly)
        mCustomView = view;
        mCustomViewCallback = callback;

        // Add the custom view to its container.
        ViewGroup parent = (ViewGroup) getParent();
        parent.addView(view, COVER_SCREEN_GRAVITY_CENTER);

        // Hide the content view.
        setVisibility(View.GONE);

        // Finally show the custom view container.
        parent.setVisibility(View.VISIBLE);
        parent.bringToFront();
    }

    /**
     * Does nothing when no custom view is shown. Removal tolerates a missing parent, and the
     * stored callback is told the view is hidden before this view becomes visible again.
     */
    public void hideCustomView() {
        PajkLogger.info(TAG, "Hiding Custom View");
        if (mCustomView == null) {
            return;
        }

        // Hide the custom view.
        mCustomView.setVisibility(View.GONE);

        // Remove the custom view from its container.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(mCustomView);
        }
        mCustomView = null;

        if (null != mCustomViewCallback) {
            mCustomViewCallback.onCustomViewHidden();
        }
        // Show the content view.
        setVisibility(View.VISIBLE);
    }

    public void init(HybridInterface hybrid) {
        this.hybrid = hybrid;
    }

    public void loadUrlIntoView(final String url) {
        PajkLogger.info(TAG, ">>> loadUrl(" + url + ")");
        // Snapshot of the generation counter, which the watcher compares after its wait.
        final int loadUrlCount = loadUrlTimeout;
        // getProperty returns the default here, so parseInt("20000") gives a timeout of 20000 ms.
        final int loadUrlTime = Integer.parseInt(getProperty("LoadUrlTimeoutValue", "20000"));
        final SystemWebView me = this;
        // Timeout error method
        final Runnable loadError = new Runnable() {
            // Stops the load and reports the failure through viewClient's error hook when one is
            // set.
            public void run() {
                me.stopLoading();
                PajkLogger.error(TAG, "SystemWebView: TIMEOUT ERROR!");
                if (viewClient != null) {
                    viewClient.onReceivedError(me, -6, "The connection to the server was unsuccessful.", url);
                }
            }
        };
        // Timeout timer method
        final Runnable timeoutCheck = new Runnable() {
            // Waits on its own monitor, which nothing notifies, so it sleeps the full timeout. It
            // then posts the error to the UI thread only if no destroy happened since the snapshot
            // and the activity is neither gone nor finishing.
            public void run() {
                try {
                    synchronized (this) {
                        this.wait(loadUrlTime);
                    }
                } catch (InterruptedException eee) {
                    eee.printStackTrace();
                }
                if (me.loadUrlTimeout == loadUrlCount && me.hybrid.getActivity() != null && !me.hybrid.getActivity().isFinishing()) {
                    me.hybrid.getActivity().runOnUiThread(loadError);
                }
            }
        };
        // Load url
        this.hybrid.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                SystemWebView.this.hybrid.getThreadPool().execute(timeoutCheck);
                me.loadUrlNow(url);
            }
        });
    }

    public void loadUrlNow(final String url) {
        // Calls the base loadUrl directly, so whitelisted URLs skip checkVersion and http
        // reporting. Other URLs are only logged.
        if (isUrlWhiteListed(url)) {
            super.loadUrl(url);
        } else {
            PajkLogger.info(TAG, "url: " + url + " is not in white list");
        }
    }

    public void handleDestroy() {
        // Bumps the counter first so a pending timeout watcher stays silent. It then blanks the
        // page, closes the last dialog, drops the bound interface and detaches this view and its
        // children.
        this.loadUrlTimeout++;

        // Clear the current page
        try {
            this.loadData("", "text/html", "utf-8");
        } catch (Exception e) {
            PajkLogger.error(TAG, "e == " + e);
        }

        if (this.chromeClient != null) {
            this.chromeClient.destroyLastDialog();
        }

        this.releaseInterface();

        ViewGroup parent = (ViewGroup) this.getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        this.removeAllViews();
    }

    public boolean isUrlWhiteListed(String source) {
        // Accepts the listed prefixes plus whatever HttpsUrlTools.isHttpUrl accepts. source must
        // not be null.
        if (source.startsWith("file://") ||
                source.startsWith("javascript:") ||
                source.startsWith("about:") ||
                source.startsWith("content://") ||
                source.startsWith("data:*") ||
                HttpsUrlTools.isHttpUrl(source)) {
            return true;
        }
        return false;
    }

    /**
     * 处理 JS 消息，回调
     */
    @Override
    public void pajkCallBackMessage(String callBackId, JSONObject message, int errorCode) {
        pajkSynCallBack(this, callBackId, message, errorCode);
    }

    /**
     * With no callback id from the URL, params go to jsOnMessage: {"a":1} gives
     * javascript:jsOnMessage({"a":1});. Otherwise the id is inserted unquoted, e.g.
     * pajkCallBackMessage(id,{"a":1},0);. On a SystemWebView this call goes through the overridden
     * loadUrl and so also runs checkVersion.
     */
    public static void pajkSynCallBack(WebView wb, String url, JSONObject params, int errorCode) {
        if (wb == null) {
            PajkLogger.debug("callbacklog", "pajkSynCallBack is failed by wb is null");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            PajkLogger.debug("callbacklog", "pajkSynCallBack is failed by url is null");
            return;
        }
        String jsMethod = SchemeCallBackWeb.getCallBackIdFromUrl(url);
        if (TextUtils.isEmpty(jsMethod)) {
            wb.loadUrl("javascript:jsOnMessage(" + params + ");");
        } else {
            wb.loadUrl("javascript:" + "pajkCallBackMessage(" + jsMethod + "," + params + "," + errorCode + ");");
        }
    }
}
