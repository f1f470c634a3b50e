/*
 * Acts as the bridge object for one running plugin: each instance holds that plugin's id, host
 * merchant details, business data and result callback, and exposes String-returning methods that
 * the plugin's pages call. Many calls only forward to the VehicleManager singleton or the
 * VehiclePortals bridge, while UI work is posted to the activity's UI thread. A Handler created in
 * the constructor drives timed loading-message sequences and delayed scripts, sharing mLoadingList
 * and mPaLoading between loading, showLoading and mLoadingRunnable. Results return either through
 * PluginCallback or as JavaScript run in the page.
 */
package com.valvabex.pluginboard.vehicle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.valvabex.cordova.LightCordovaActivity;
import com.valvabex.hybridframe.base.LOG;
import com.valvabex.hybridframe.bridge.PafHybridframeActivity;
import com.valvabex.hybridframe_support.ManifestController;
import com.valvabex.pluginboard.appcontroller.AppController;
import com.valvabex.pluginboard.portals.Portals;
import com.valvabex.pluginboard.vehicle.baseplugin.QrcodeVehicle;
import com.valvabex.pluginboard.vehicle.brower.BrowserController;
import com.valvabex.pluginboard.vehicle.brower.UrlProcessor;
import com.jallelia.sdk.common.model.PADialogInfo;
import com.jallelia.sdk.common.model.PALoadingInfo;
import com.jallelia.sdk.common.utils.PADeviceInfoUtil;
import com.jallelia.sdk.common.utils.PAResource;
import com.jallelia.sdk.common.utils.PASession;
import com.jallelia.sdk.common.utils.PAUDIDUtil;
import com.jallelia.sdk.common.utils.PAUtils;
import com.jallelia.sdk.common.widget.PADialog;
import com.jallelia.sdk.common.widget.PALoading;
import com.jallelia.sdk.common.widget.PAWebViewContainer;
import com.garnonia.zhifu.wallet.activity.db.sqlite3sec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件执行方法，每个插件启动不同实例，维护插件执行方法
 */
public class VehicleExecutor implements PADialog.PADialogListneer, PAWebViewContainer.ContainerDismissListener {
    /**
     * Appended to each cookie part in cleanCookie; the expiry time is already in the past, so the
     * cookie manager treats the rewritten cookie as expired.
     */
    private static final String COOKIE_EXPIRE_TAIL = ";expires=Thu, 1 Jan 1970 0:0:0 UTC;";

    /**
     * Plugin id; it is sent as plugId, plugComId and packagePlatformPluginId, and it is passed to
     * the bridge for token lookups.
     */
    private String mSpileId;
    private HostInfo mHostInfo;
    private PluginCallback mCallback;
    private String mData;
    private String mExtraInfo;
    private VehicleManager.VehiclePortals mBridge;

    /**
     * The dialog most recently created by notification; the button listeners copy this reference
     * at the moment they are built.
     */
    PADialog paDialog;
    String paDialog_mFunction;
    /**
     * Pending loading steps; mLoadingRunnable removes the head entry each time it shows one, so
     * the list shrinks to empty as the sequence plays.
     */
    ArrayList<PALoadingInfo> mLoadingList = null;
    PALoading mPaLoading;
    /**
     * Every key passed to setCookie, kept so cleanCookie can expire the same URLs; a repeated key
     * is stored again rather than merged.
     */
    private ArrayList<String> cookieUrls = new ArrayList<String>();

    /**
     * The context argument is not stored, and the Handler binds to the looper of the thread that
     * runs the constructor, so loading steps and wait callbacks run on that thread.
     */
    public VehicleExecutor(Context context, final String spileId,
                           HostInfo mHostInfo, String data, String extraInfo, PluginCallback callback, VehicleManager.VehiclePortals bridge) {
        this.mSpileId = spileId;
        this.mHostInfo = mHostInfo;
        this.mData = data;
        this.mExtraInfo = extraInfo;
        this.mCallback = callback;
        this.mBridge = bridge;
        mHandler = new Handler();
    }

    /**
     * Builds its own HostInfo from the loose merchant fields; otherwise it matches the other
     * constructor, including creating the Handler on the calling thread.
     */
    public VehicleExecutor(Context context, final String spileId, String merchantNo, String merchantAppId, String headStyleId, String signData, String accRelationInfo,
                           String data, String extraInfo, PluginCallback callback, VehicleManager.VehiclePortals bridge) {
        this.mSpileId = spileId;
        mHostInfo = new HostInfo();
        mHostInfo.mMerchantNo = merchantNo;
        mHostInfo.mAppId = merchantAppId;
        mHostInfo.mHeadStyleId = headStyleId;
        mHostInfo.mSignData = signData;
        mHostInfo.mAccRelationInfo = accRelationInfo;
        this.mData = data;
        this.mExtraInfo = extraInfo;
        this.mCallback = callback;
        this.mBridge = bridge;
        mHandler = new Handler();
    }

    /**
     * 打开内置浏览器
     *
     * @param aContext
     * @param url
     * @param pUrlProcessor
     * @param pFunc         页面打开成功的js函数；
     * @param style
     * @return
     */
    public String openBrowser(final Activity aContext, final String url, final UrlProcessor pUrlProcessor, final String pFunc, final String style) {
        aContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cast assumes the caller's activity is a PafHybridframeActivity; the browser
                // is added as a top view over the current page.
                BrowserController browser = new BrowserController(aContext, url, pUrlProcessor, pFunc, style);
                ((PafHybridframeActivity) aContext).addTopView(browser);
            }
        });
        // Returns at once with an empty string; the browser is created later on the UI thread.
        return "";
    }

    /**
     * Cache entries live in the VehicleManager singleton, so values set by one plugin instance are
     * visible to every other executor.
     */
    public String getPluginCache(String key) {
        String cache = VehicleManager.getInstance().getCache(key);
        return cache;
    }

    public String setPluginCache(String key, String value) {
        VehicleManager.getInstance().setCache(key, value);
        return "";
    }

    public String getAccessTokenByAccRelation(LightCordovaActivity cordovaActivity, final boolean forceRefresh) {
        return mBridge.getAccessTokenByAccRelation(cordovaActivity, mSpileId, forceRefresh);
    }

    /**
     * Reports whether a specific app package is installed, as "1" or "0"; any lookup failure,
     * including the package not being found, leaves "0".
     */
    public String hasYiQianBao(LightCordovaActivity cordovaActivity) {
        PackageManager pm = cordovaActivity.getPackageManager();
        String hasYiQianBao = "0";
        try {
            pm.getPackageInfo("com.garnonia.zhifu.wallet.activity", PackageManager.GET_ACTIVITIES);
            hasYiQianBao = "1";
        } catch (Exception e) {
        }
        return hasYiQianBao;
    }

    /**
     * 返回账户关系信息
     *
     * @return
     */
    public String getAccRelationInfo() {
        // The getters below return HostInfo fields as given at construction; a field that was
        // never set comes back as null.
        return mHostInfo.mAccRelationInfo;
    }

    /**
     * 返回插件路径
     *
     * @return
     */
    public String getPluginPath() {
        return VehicleManager.getInstance().getPluginPath();
    }

    /**
     * 获取商户业务参数
     *
     * @return
     */
    public String getBusinessParams() {
        return mData;
    }

    /**
     * 获取商户扩展参数
     *
     * @return
     */
    public String getExtraData() {
        return mExtraInfo;
    }

    /**
     * 被插件打开新的插件
     *
     * @param aContext
     * @param pSpileId
     * @param pData
     * @param pExtraInfo
     * @param pCallBack
     * @return
     */
    public String openPlugin(Activity aContext, final String pSpileId, final String pData, final String pExtraInfo, String pCallBack) {
        // Opens the new plugin with this executor's HostInfo, so the child plugin runs under the
        // same merchant details.
        mBridge.openPlugin(aContext, pSpileId, pData, pExtraInfo, pCallBack, mHostInfo);
        return "";
    }

    /**
     * 被插件打开新的插件
     *
     * @param aContext
     * @param pSpileId
     * @param pData
     * @param pCallBack
     * @return
     */
    public String openPlugin(Activity aContext, final String pSpileId, final String pData, Portals.PAFPluginCallback pCallBack) {
        mBridge.openPlugin(aContext, pSpileId, pData, mHostInfo, pCallBack);
        return "";
    }

    /**
     * 获取采集的设备信息
     *
     * @param aContext
     * @return 采集的设备信息JSON，另附加 plugId、plugComId（插件ID）、plugMerNo（商户号）、plugMerAppId（商户应用ID）
     */
    public String getDeviceInfo(Context aContext) {
        // If the collected string is not valid JSON, the catch leaves deviceInfo unchanged and it
        // is returned without the plugin fields.
        String deviceInfo = PADeviceInfoUtil.getDataCollectionInfo(aContext);
        try {
            JSONObject obj = new JSONObject(deviceInfo);
            obj.put("plugMerNo", mHostInfo.mMerchantNo);
            obj.put("plugMerAppId", mHostInfo.mAppId);
            // plugId and plugComId both carry the same plugin id.
            obj.put("plugId", mSpileId);
            obj.put("plugComId", mSpileId);
            deviceInfo = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }

    /**
     * 显示toast
     *
     * @param aContext
     * @param content  toast内容
     * @return
     */
    public String toast(final Activity aContext, final String content) {
        // The toast is shown on the UI thread and the method returns null without waiting.
        aContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PAUtils.showToast(aContext, content);
            }
        });
        return null;
    }

    /**
     * Accepted values of the function argument of loading.
     */
    public static final String SHOW_LOADING = "show";
    public static final String HIDE_LOADING = "hide";
    public static final String SHOW_BATCH_LOADING = "batch_show";
    Handler mHandler;

    /**
     * 显示或隐藏PALoading
     *
     * @param aContext
     * @param function show | hide | batch_show
     * @param content
     * @return
     */
    @JavascriptInterface
    public String loading(final Activity aContext, final String function, final String content) {
        // All handling happens on the UI thread; each call replaces the current sequence rather
        // than queuing after it.
        aContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PAUtils.e("func:" + function + ", content:" + content);

                // A pending step of any earlier sequence is cancelled first, which also covers
                // hide and empty input, so that step never runs after mPaLoading is cleared.
                mHandler.removeCallbacks(mLoadingRunnable);

                if (TextUtils.isEmpty(function))
                    return;

                // A single message is shown with a delay of 0 and stays visible until hide is
                // called.
                if (function.equals(SHOW_LOADING)) {
                    mLoadingList = new ArrayList<PALoadingInfo>();
                    mLoadingList.add(new PALoadingInfo(content, 0));
                    showLoading(aContext, mLoadingList);
                } else if (function.equals(SHOW_BATCH_LOADING)) {
                    JSONArray array = new JSONArray();
                    array.put("sting1").put("string2");
                    JSONObject object = new JSONObject();
                    try {
                        object.put("content", array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("test", object.toString());
                    mLoadingList = new ArrayList<PALoadingInfo>();
                    try {
                        JSONObject jsonObject = new JSONObject(content);

                        JSONArray contentArray = jsonObject.getJSONArray("content");
                        JSONArray timeArray = jsonObject.getJSONArray("time");
                        int contentAmount = contentArray.length();
                        // Entries follow the content array's length, so a time array with fewer
                        // entries makes getLong throw and sends control to the catch.
                        for (int i = 0; i < contentAmount; i++) {
                            PALoadingInfo info = new PALoadingInfo(contentArray.getString(i), timeArray.getLong(i));
                            mLoadingList.add(info);
                        }
                    } catch (Exception e) {
                        // On any parse failure, the sequence is replaced by one entry showing the
                        // exception message.
                        mLoadingList.clear();
                        mLoadingList.add(new PALoadingInfo(e.getMessage(), 0));
                        showLoading(aContext, mLoadingList);
                    }
                    showLoading(aContext, mLoadingList);
                } else if (function.equals(HIDE_LOADING)) {
                    dismissLoading();
                }
            }
        });
        return null;
    }

    /**
     * Reuses the existing loading dialog, or creates one after dismissLoading has cleared it; the
     * first step is posted with no delay, so it appears on the Handler's next pass.
     */
    final void showLoading(Activity activity, ArrayList<PALoadingInfo> loadingInfos) {
        if (mPaLoading == null) {
            mPaLoading = new PALoading(activity);
        }

        // Dismissing the dialog by any route also cancels the remaining steps.
        mPaLoading.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mHandler != null) {
                    mHandler.removeCallbacks(mLoadingRunnable);
                }
            }
        });
        mHandler.postDelayed(mLoadingRunnable, 0);
    }

    /**
     * Shows the head entry, then schedules itself after that entry's time in milliseconds and
     * drops the entry; once the list is empty, a run does nothing and the last message stays
     * visible.
     */
    Runnable mLoadingRunnable = new Runnable() {

        @Override
        public void run() {
            if (mLoadingList != null && mLoadingList.size() > 0) {
                PALoadingInfo info = mLoadingList.get(0);
                mPaLoading.show(info.message, false);
                mHandler.postDelayed(mLoadingRunnable, info.time);
                mLoadingList.remove(0);
            }
        }
    };

    /**
     * Does nothing when no loading dialog is showing; after a dismiss, the reference is cleared so
     * the next show builds a fresh one.
     */
    private void dismissLoading() {
        if (mPaLoading != null && mPaLoading.isShowing()) {
            mPaLoading.dismiss();
            mPaLoading = null;
        }
    }

    /**
     * Values of PADialogInfo.function understood by notification; success and fail end the plugin,
     * and any other value shows a dialog.
     */
    public static final String SHOW_DIALOG = "dialog";
    public static final String SHOW_ALERT = "alert";
    public static final String SHOW_CONFIRM = "confirm";
    public static final String SHOW_SUCCESS = "success";
    public static final String SHOW_FAIL = "fail";

    /**
     * 显示dialog、alert或confirm
     *
     * @param aContext
     * @param json
     * @return
     */
    public String notification(final Activity aContext, String json) {
        // The JSON is parsed by PADialogInfo, whose function and content fields decide what
        // happens next.
        PAUtils.e("notification:" + json);
        final PADialogInfo info = new PADialogInfo(json);

        // Success and fail run on the calling thread rather than the UI thread: each hides
        // loading, hands content to the plugin callback, and ends the activity if it is a
        // LightCordovaActivity.
        if (SHOW_SUCCESS.equals(info.function)) {
            dismissLoading();
            mCallback.onPluginCallback(info.content);
            if (aContext instanceof LightCordovaActivity) {
                ((LightCordovaActivity) aContext).endActivity(false);
            }
        } else if (SHOW_FAIL.equals(info.function)) {
            dismissLoading();
            mCallback.onPluginCallback(info.content);
            if (aContext instanceof LightCordovaActivity) {
                ((LightCordovaActivity) aContext).endActivity(false);
            }
        } else {
            aContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A new dialog is created on every call, and paDialog points at it before show
                    // receives this executor as the listener that supplies the button actions.
                    paDialog = new PADialog(aContext, PAResource.getIdByName(aContext, "style", "paf_dialog"));
                    paDialog_mFunction = info.function;
                    paDialog.show(info, VehicleExecutor.this, aContext);
                }
            });
        }

        return null;
    }

    /**
     * 同步加密用户身份证、手机号等数据返回加密数据。
     *
     * @param version   密钥版本号
     * @param plainText 明文
     * @param chn_code  渠道
     * @param app_name  app标识
     * @return 加密后的密文
     */
    public String encry(String version, String plainText, String chn_code, String app_name) {
        // Stays empty when any argument is empty or when encryption throws, since both Exception
        // and Error are caught without changing it.
        String s = "";

        try {
            // All four arguments must be non-empty; an argument holding the literal text "null"
            // passes this test and is then turned into an empty string.
            if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(plainText) && !TextUtils.isEmpty(chn_code) && !TextUtils.isEmpty(app_name)) {
                String tmpVersion = version.equals("null") ? "" : version;
                String tmpPlainText = plainText.equals("null") ? "" : plainText;
                String tmpChn_code = chn_code.equals("null") ? "" : chn_code;
                String tmpApp_name = app_name.equals("null") ? "" : app_name;
                // Note the argument order: plaintext first, then version, channel and app name.
                s = sqlite3sec.Encry(tmpPlainText, tmpVersion, tmpChn_code, tmpApp_name);
            } else {
                s = "";
            }
        } catch (Exception e) {
        } catch (Error e) {
        }

        return s;
    }

    /**
     * 打开webview
     *
     * @param activity
     * @param url
     * @param header
     * @param title
     * @param json
     * @return
     */
    @SuppressLint("SetJavaScriptEnabled")
    public String openWebView(final Activity activity, final String url, final String header, final String title, final String json) {
        PAUtils.e("load: url:" + url + ", header:" + header + ", title:" + title);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> headMap;
                // When json is empty, the defaults from OpenWebviewInfo apply.
                OpenWebviewInfo info = new OpenWebviewInfo("");
                if (!TextUtils.isEmpty(json)) {
                    info = new OpenWebviewInfo(json);
                }
                final OpenWebviewInfo webviewInfo = info;
                int maxWidth = -1;
                int maxHeight = -1;
                // Only areaFrame limits the container to the activity's maxWidth and maxHeight;
                // any other value leaves -1 for both.
                if (info.screenLayout.equals(OpenWebviewInfo.SCREENLAYOUT_AREAFRAME)) {
                    maxWidth = ((PafHybridframeActivity) activity).maxWidth;
                    maxHeight = ((PafHybridframeActivity) activity).maxHeight;
                }
                // The close-button flag is true only when closeBtn is exactly "1".
                final PAWebViewContainer container = new PAWebViewContainer(activity, VehicleExecutor.this, info.closeBtn.equals(OpenWebviewInfo.CLOSEBTN_CLOSE),
                        maxWidth, maxHeight);
                container.setTitle(title);
                final WebView webView = container.getWebView();
                webView.setVerticalScrollBarEnabled(true);
                webView.setHorizontalScrollBarEnabled(false);
                WebSettings settings = webView.getSettings();
                // JavaScript is enabled, while form data is neither saved nor kept from an earlier
                // session.
                settings.setJavaScriptEnabled(true);
                settings.setSaveFormData(false);
                webView.clearFormData();

                // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                final PALoading loading = new PALoading(activity);
                // loadingFinished and redirect track whether a load is interrupted by another URL,
                // so the spinner is dismissed only when the final page of a redirect chain
                // finishes.
                webView.setWebViewClient(new WebViewClient() {
                    boolean loadingFinished = true;
                    boolean redirect = false;

                    // Every URL is handled here and true is returned: a prefix match on successUrl
                    // or failUrl closes the container and fires the matching page event, and any
                    // other URL is loaded in this same WebView.
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        PAUtils.e("shouldOverrideUrlLoading url:" + url);
                        if (url.startsWith(webviewInfo.successUrl)) {
                            container.dismiss();
                            openWebview_success((PafHybridframeActivity) activity);
                        } else if (url.startsWith(webviewInfo.failUrl)) {
                            container.dismiss();
                            openWebview_failUrl((PafHybridframeActivity) activity);
                        } else {
                            // A new URL arriving before the current page finished is marked as a
                            // redirect.
                            if (!loadingFinished) {
                                redirect = true;
                            }

                            loadingFinished = false;
                            PAUtils.e("reload: " + url);
                            if (webView instanceof WebView) {
                                WebviewInstrumentation.loadUrl((WebView) webView, url);
                            } else {
                                webView.loadUrl(url);
                            }
                        }
                        return true;
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Any certificate error cancels the load instead of proceeding.
                        handler.cancel();
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        PAUtils.e("onPageStarted");
                        // The success and fail checks repeat here so they also catch URLs that
                        // start loading without passing through shouldOverrideUrlLoading.
                        loadingFinished = false;
                        loading.show("载入中...", false);

                        PAUtils.e("onPageStarted url:" + url);
                        if (url.startsWith(webviewInfo.successUrl)) {
                            container.dismiss();
                            openWebview_success((PafHybridframeActivity) activity);
                        } else if (url.startsWith(webviewInfo.failUrl)) {
                            container.dismiss();
                            openWebview_failUrl((PafHybridframeActivity) activity);
                        } else {
                            super.onPageStarted(view, url, favicon);
                        }
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        PAUtils.e("onPageEnded");
                        // Trace: A starts, and B is requested before A finishes, so redirect
                        // becomes true; when A finishes, the else branch only resets redirect;
                        // when B finishes, loadingFinished becomes true and the spinner is
                        // dismissed.
                        if (!redirect) {
                            loadingFinished = true;
                        }

                        if (loadingFinished && !redirect) {
                            loading.dismiss();
                        } else {
                            redirect = false;
                        }

                        super.onPageFinished(view, url);
                    }
                });

                // header must be a JSON object whose values are read as strings; any parse error
                // drops all extra headers and passes null.
                if (!TextUtils.isEmpty(header)) {//<key,value>
                    try {
                        headMap = new HashMap<String, String>();
                        JSONObject object = new JSONObject(header);

                        Iterator<String> iterator = object.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            String value = object.getString(key);
                            PAUtils.e("key:" + key);
                            headMap.put(key, value);

                        }

                    } catch (JSONException e) {
                        headMap = null;
                    }
                } else {
                    headMap = null;
                }

                // dialogShow below and dialogCancel here are paired, so the activity is told both
                // when the container opens and when it is dismissed by any path.
                container.setOnDismissListener(new DialogInterface.OnDismissListener() {


                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (activity instanceof LightCordovaActivity) {
                            ((LightCordovaActivity) activity).dialogCancel();
                        }

                    }
                });
                if (activity instanceof LightCordovaActivity) {
                    ((LightCordovaActivity) activity).dialogShow();
                }
                container.showFullScreen(url, headMap);

            }
        });
        return null;
    }

    /**
     * Options for openWebView; a missing key keeps its default, and malformed JSON keeps every
     * default. With the defaults, only URLs starting with "error" count as success or fail.
     */
    class OpenWebviewInfo {

        String successUrl = "error";
        String failUrl = "error";
        String closeBtn = "0";
        String screenLayout = "fullFrame";

        public static final String CLOSEBTN_CLOSE = "1";
        public static final String CLOSEBTN_BACK = "0";

        public static final String SCREENLAYOUT_FULLFRAME = "fullFrame";
        public static final String SCREENLAYOUT_AREAFRAME = "areaFrame";

        OpenWebviewInfo(String json) {
            try {
                if (!TextUtils.isEmpty(json)) {
                    JSONObject object = new JSONObject(json);
                    successUrl = object.optString("successUrl", successUrl);
                    failUrl = object.optString("failUrl", failUrl);
                    closeBtn = object.optString("closeBtn", closeBtn);
                    screenLayout = object.optString("screenLayout", screenLayout);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * These three methods notify the page by firing a Cordova document event named
     * openWebview_fail, openWebview_success or openWebview_cancel.
     */
    final void openWebview_failUrl(PafHybridframeActivity activity) {
        activity.sendJsRealtime("javascript:cordova.fireDocumentEvent('openWebview_fail');");
    }

    final void openWebview_success(PafHybridframeActivity activity) {
        activity.sendJsRealtime("javascript:cordova.fireDocumentEvent('openWebview_success');");

    }

    public void webviewDismiss(PafHybridframeActivity activity) {
        activity.sendJsRealtime("javascript:cordova.fireDocumentEvent('openWebview_cancel');");
    }


    public String getPackageName(final Activity aContext) {
        return aContext.getPackageName();
    }

    /**
     * api:{
     * "cookieDomain": "http://www.pay.example",
     * "cookiePath": "/",
     * "cookieName": "Autologin",
     * "cookieValue": "fe3992",
     * }
     *
     * @param cookie
     * @param activity
     */
    public String setCookie(String cookie, Activity activity) {
        // Expects the four keys in the javadoc; a missing key throws JSONException, and then
        // nothing is recorded or set.
        LOG.i("cookie", "setCookie");
        CookieManager cookieManager = CookieManager.getInstance();
        try {
            String key;
            String value;
            JSONObject job = new JSONObject(cookie);
            // The URL key is domain plus path joined as given; for example domain D and path "/"
            // give "D/".
            key = job.getString("cookieDomain") + job.getString("cookiePath");
            // The value is wrapped in double quotes, as in name="value".
            value = job.getString("cookieName") + "=\"" + job.getString("cookieValue") + "\"";
            cookieUrls.add(key);
            // Only the most recent key is kept in the session; cleanCookie clears it.
            PASession.session = key;
            cookieManager.setCookie(key, value);
            LOG.i("cookie", "setCookie : " + key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The sync runs even when parsing failed.
        CookieSyncManager.getInstance().sync();
        return null;
    }

    public String saveTooken(Activity aContext, String type, String content) {
        // Forwards to the manager's transfer station, which stores the token under the given type.
        VehicleManager.getInstance().mVTransferStation.saveToken_VTS(aContext, type, content);
        return null;
    }

    /**
     * 将已设置过的域名下的cookie全部置为过期
     */
    public void cleanCookie() {
        // Each recorded URL's cookie string, for example "a=1; b=2", is split at ";" and each part
        // is set again with the past expiry, which expires a and b.
        PASession.session = null;
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (String key : cookieUrls) {
            // getCookie can return null for a URL with no cookies; the split then throws, and the
            // catch skips only that URL.
            String value = cookieManager.getCookie(key);
            try {
                String[] parts = value.split(";");
                for (String part : parts) {
                    Log.i("cookie", "clean cookie, key : " + key);
                    cookieManager.setCookie(key, part + COOKIE_EXPIRE_TAIL);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Overloads, and does not override, Object.wait; it neither blocks nor takes a lock. Array
     * layout: message, delay in seconds, script. For example ["Please wait", 2, "done()"] shows
     * the message, then after 2000 ms dismisses it and runs done().
     */
    public void wait(final Activity activity, final JSONArray jsonArray) {
        if (jsonArray == null) {
            Log.e(VehicleExecutor.class.getSimpleName(), "jsonArray is null");
            return;
        }
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String message = jsonArray.optString(0);
                // optLong returns 0 for a missing or non-numeric entry, so the script then runs on
                // the next Handler pass.
                long time = (long) (jsonArray.optLong(1) * 1000);
                final String js = jsonArray.optString(2);
                Log.e("TAG", "Wait : " + message + ", " + time + ", " + js);
                final PALoading loading = new PALoading(activity);
                loading.show(message, false, false);
                // Posted to the Handler created at construction, not to the activity directly.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        loading.dismiss();
                        executeJs(js, activity);
                    }
                }, time);
            }
        });
    }

    /**
     * Runs the script only when it is non-empty and the activity is a LightCordovaActivity;
     * otherwise the call only logs.
     */
    final void executeJs(final String js, Activity activity) {
        Log.d(getClass().getName(), "executeJs");
        Log.d(getClass().getName(), "js is right" + !TextUtils.isEmpty(js));
        Log.d(getClass().getName(), "isLightCordovaActivity" + (activity instanceof LightCordovaActivity));

        if (!TextUtils.isEmpty(js) && activity instanceof LightCordovaActivity) {
            ((LightCordovaActivity) activity).execJSNow(js);
        }
    }

    /**
     * 供内部组件使用的收到错误回调的方法，除了正常需要的回调外，同时请求下载
     *
     * @param contenxt
     * @param json
     * @param info
     */
    public void onError(Context contenxt, String json, ManifestController.HybridAppInfo info) {
        // The plugin receives {"resultCode":"-1000","resultMsg":json} before an install of the
        // failing app is requested.
        JSONObject object = new JSONObject();
        try {
            object.put("resultCode", "-1000");
            object.put("resultMsg", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mCallback.onPluginCallback(object.toString());
        AppController.getAppController().installApp(info.getAppId());
    }


    /**
     * 获取商户应用用户AccessToken
     *
     * @return AccessToken
     */
    public String getAccessToken(Activity aContext, String mchtno, boolean isUpgrade) {
        // Forwards to the bridge with this plugin's id added.
        return mBridge.getAccessToken(aContext, mchtno, mSpileId, isUpgrade);
    }

    /**
     * 插件获取商户号
     *
     * @return mchtno 商户号
     */
    public String getMerchantNo() {
        return mHostInfo.mMerchantNo;
    }

    /**
     * 插件获取应用ID
     *
     * @return appid 商户应用ID
     */
    public String getMerchantAppId() {
        return mHostInfo.mAppId;
    }

    /**
     * 插件结束的回调
     *
     * @param aContext
     * @param vehicle
     * @param callback
     * @return
     */
    public String onPluginCallback(Activity aContext, Vehicle vehicle, final String callback) {
        // The callback is delivered before the activity finishes.
        mCallback.onPluginCallback(callback);
        aContext.finish();
        return null;
    }

    /**
     * 获取App信息的方法。
     * {
     * "deviceId":"someString",
     * "packagePlatformPluginId":"12PF009",
     * "merchantAppVer":"someString"
     * }
     *
     * @return
     */
    public String getAppInfo(Context context) {
        // versionName falls back to "NULL" when the host package cannot be looked up.
        JSONObject object = new JSONObject();

        String versionName = "NULL";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        try {
            object.put("merchantAppVer", versionName);
            object.put("packagePlatformPluginId", mSpileId);
            object.put("deviceId", PAUDIDUtil.uuid(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public String getHeadStyleId() {
        return mHostInfo.mHeadStyleId;
    }

    /**
     * 外部商户和插件签名
     *
     * @return
     */
    public String getSignature(String callNo) {
        return mBridge.getSignature(callNo);
    }

    /**
     * The page's function name is optionally prefixed with "javascript:" and called with the
     * scanned string; for example "onScan" becomes javascript:onScan("…").
     */
    public String getQrcode(final Activity activity, Vehicle vehicle, final String js) {
        // The task is registered on the vehicle before the scan starts, and it reads the QR string
        // only when it runs, not at registration.
        vehicle.addOnResumeTask(new Runnable() {

            @Override
            public void run() {

                String mJsString = js;
                if (!mJsString.startsWith("javascript:")) {
                    mJsString = "javascript:" + mJsString;
                }
                mJsString = mJsString + "(" + toJsStringLiteral(QrcodeVehicle.getQrString()) + ")";
                ((PafHybridframeActivity) activity).sendJsRealtime(mJsString);
            }
        });
        QrcodeVehicle.getQrcode(activity);
        return null;
    }

    private static String toJsStringLiteral(String value) {
        return JSONObject.quote(value == null ? "" : value).replace("%", "\\u0025");
    }

    /**
     * Merchant details shared with child plugins opened by openPlugin; the outer class reads and
     * writes the private fields directly.
     */
    public static class HostInfo {
        private String mMerchantNo;
        private String mAppId;
        private String mSignData;
        private String mHeadStyleId;
        private String mAccRelationInfo;

        @Override
        public String toString() {
            // Joins all five fields with ", "; an unset field prints as null.
            return mMerchantNo + ", " + mAppId + ", " + mSignData + ", " + mHeadStyleId + ", " + mAccRelationInfo;
        }
    }

    /**
     * Receives each plugin result as a JSON string, from notification success or fail, onError and
     * onPluginCallback.
     */
    public interface PluginCallback {
        public void onPluginCallback(String json);
    }

    @Override
    public View.OnClickListener getPositiveListener(final String js, final Activity activity) {
        final PADialog dialog = paDialog;
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both buttons run their script before dismissing, and both dismiss the dialog
                // that was being shown when the listener was created.
                executeJs(js, activity);
                dialog.dismiss();
            }
        };

        return listener;
    }

    /**
     * Same behaviour as the positive listener: it runs the given script, then dismisses the dialog
     * captured when the listener was built.
     */
    @Override
    public View.OnClickListener getNegativeListener(final String js, final Activity activity) {
        final PADialog dialog = paDialog;
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                executeJs(js, activity);
                dialog.dismiss();
            }
        };

        return listener;
    }

    /**
     * Required by the dismiss listener interface and left empty; the cancel event is fired only by
     * the PafHybridframeActivity overload above.
     */
    @Override
    public void webviewDismiss(Context context) {

    }

    /**
     * Required by the dialog listener interface and does nothing, as does OnCancel below.
     */
    @Override
    public void onDismiss(PADialogInfo info) {

    }

    @Override
    public void OnCancel(DialogInterface dialog) {

    }
}
