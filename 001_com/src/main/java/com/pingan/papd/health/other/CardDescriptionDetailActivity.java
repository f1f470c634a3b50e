/*
 * Shows a card description page in a WebView, with a native buy button that opens the configured
 * card shop link. onCreate reads an optional URL and title from the intent and configures the
 * WebView. The first load happens inside initWebView; 200 ms later prepareAndLoadUrl rewrites the
 * domain, syncs cookies and loads again. The WebViewClient keeps navigation inside the view, shows
 * a loading dialog from page start to page finish, and forwards errors to instrumentation. The
 * lifecycle overrides report to trace hooks, and onPause removes a floating back icon in H5
 * top-bar mode.
 */
package com.pingan.papd.health.other;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.mobileapi.HttpsUrlTools;
import com.ixrovo.modulebasic.util.DirConstants;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.usercenter.utils.H5SafeBrowseSetting;
import com.valrato.webviewsetting.CookieUtil;
import com.valrato.webviewsetting.WebPajkSettings;
import com.pingan.activity.BaseActivity;
import com.pingan.papd.R;
import com.pingan.utils.H5Util;

@Instrumented
public class CardDescriptionDetailActivity extends BaseActivity implements View.OnClickListener  {

    /**
     * Intent extra keys: a non-empty URL extra replaces the default url, and a non-empty title
     * extra replaces the resource title.
     */
    private final static String URL_EXTRA_KEY = "key_data_url";
    private final static String TITLE_EXTRA_KEY = "key_data_title";

    /**
     * Default page address, used when the intent has no URL; prepareAndLoadUrl overwrites it with
     * the domain-replaced form.
     */
    private String url = "https://health.example/health_tk/index.html";
    /**
     * onClick compares against this by identity to detect a buy tap.
     */
    private Button buyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The start and end trace calls bracket the whole of onCreate.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_card_desc_layout);

        // An absent or empty extra keeps the default url.
        String urlTmp = getIntent().getStringExtra(URL_EXTRA_KEY);
        if (!TextUtils.isEmpty(urlTmp)) {
            url = urlTmp;
        }

        // Must run before the settings block below, because it assigns webView; applyTo would
        // otherwise receive null.
        initWebView();
        initTitle();
        // When H5 top-bar mode is on, the native action bar is hidden, and the reverse when it is
        // off. getActionBar can return null for themes without one, hence both checks.
        if (H5Util.isH5TopBarEnabled()) {
            if (getActionBar() != null) {
                getActionBar().hide();
            }
        } else {
            if (getActionBar() != null) {
                getActionBar().show();
            }
        }

        boolean safeBrowse = false;
        // Safe browsing is only queried on API 26 and above; below that it stays false.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            safeBrowse = H5SafeBrowseSetting.isSafeBrowseEnabled(getApplicationContext());
        }

        //设置webview
        WebPajkSettings webSetting = new WebPajkSettings();
        // Applies the shared settings and appends a fixed hybrid marker plus the app version code
        // to the user agent.
        webSetting.applyTo(webView).setSafeBrowsing(safeBrowse).setAppCachePath(DirConstants.WEBVIEW_CACHE_DIR).appendUserAgent(" pajkCordova hybridwebview pajkAppVersion/" + LocalUtils.getVersionCode(getApplicationContext()));

        // Created here; prepareAndLoadUrl rebuilds it if it is ever null.
        cookieUtil = new CookieUtil(mContext, null);

        // The 200 ms delay moves the cookie sync and second load until after onCreate returns; the
        // runnable runs on this activity's handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                prepareAndLoadUrl();
            }
        }, 200);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private WebView webView;
    private WindowManager windowManager;
    private ImageView backIcon;
    private CookieUtil cookieUtil;
    /**
     * Built during field initialization, so it posts to the thread that constructed the activity.
     */
    protected Handler handler = new Handler();

    /**
     * Binds the views, configures settings, installs the client and starts the first load. Both
     * view ids must exist in the layout, or the calls that follow throw NullPointerException.
     */
    private void initWebView() {
        webView = (WebView) findViewById(R.id.smcd_detail_view);
        buyButton = (Button) findViewById(R.id.smcd_aciotn_buy);
        buyButton.setOnClickListener(this);
        WebSettings settings = webView.getSettings();
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // A fixed 100% text zoom stops the system font scale from resizing page text.
        settings.setTextZoom(100);
        settings.setLoadWithOverviewMode(true);
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            boolean safeBrowse = H5SafeBrowseSetting.isSafeBrowseEnabled(this);
            // Any Throwable from setSafeBrowsingEnabled is swallowed, so the rest of the setup
            // still runs.
            try {
                settings.setSafeBrowsingEnabled(safeBrowse);
            } catch (Throwable e) {
            }
        }
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(DirConstants.WEBVIEW_CACHE_DIR);

        WebViewClient tempWebViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                // Every navigation, whatever its scheme, is loaded in this same WebView, and
                // returning true tells WebView the request was handled here.
                view.loadUrl(s);
                Log.i("CardDescriptionDetailAc","shouldOverrideUrlLoading()--->: tiems="+ System.currentTimeMillis());
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dialog appears on each page start and is hidden in onPageFinished.
                showLoadingDialog("");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Instrumentation is notified before the superclass and before the dialog is
                // hidden.
                WebViewInstrumentation.webViewPageFinished(view, url);
                super.onPageFinished(view, url);
                Log.i("CardDescriptionDetailAc","onPageFinished()--->: tiems="+ System.currentTimeMillis());
                hideLoadingDialog();
            }

            @Override
            public void onReceivedError(WebView webView,
                                        int errorCode,
                                        String description,
                                        String failingUrl) {
                super.onReceivedError(webView,
                        errorCode,
                        description,
                        failingUrl);
                WebViewInstrumentation.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(webView,
                        request,
                        error);
                WebViewInstrumentation.onReceivedError(webView, request, error);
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
        };
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(tempWebViewClient);
        } else {
            WebViewInstrumentation.setsetWebViewClient(webView, tempWebViewClient);
        }
        // First load, made before cookies are synced by the delayed prepareAndLoadUrl.
        loadUrl();

    }
    private void loadUrl() {
        if (!TextUtils.isEmpty(url)) {
            if (HttpsUrlTools.isHttpUrl(url)) {
                webView.loadUrl(HttpsUrlTools.replaceDomain(url));
            } else if (url.startsWith("file://")) {
                webView.loadUrl(url);
            } else {
                webView.loadData(url, "text/html; charset=UTF-8", null);
            }
        }
    }

    /**
     * An absent or empty title extra falls back to the string resource.
     */
    private void initTitle() {
        String tmpTitle = getIntent().getStringExtra(TITLE_EXTRA_KEY);
        if (TextUtils.isEmpty(tmpTitle)) {
            setTitle(R.string.ms_card_desc_title);
        } else {
            setTitle(tmpTitle);
        }
    }

    /**
     * Unlike loadUrl, this stores the domain-replaced address back into the field, replacing
     * before the scheme check, and syncs cookies for it. It only loads http-style or file
     * addresses, so raw HTML content keeps whatever loadUrl rendered.
     */
    private void  prepareAndLoadUrl() {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        url = HttpsUrlTools.replaceDomain(url);
        if (HttpsUrlTools.isHttpUrl(url) || url.startsWith("file://")) {
            // Guards against a null cookie helper before syncing.
            if (cookieUtil == null) {
                cookieUtil = new CookieUtil(mContext, null);
            }
            // Cookies are synced before loadUrl so the request carries them.
            cookieUtil.syncCookies(url);
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        // The native back control is shown inside the H5 page only in top-bar mode.
        if (H5Util.isH5TopBarEnabled()) {
            showNativeBackInH5(true);
        } else {
            showNativeBackInH5(false);
        }
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        if (H5Util.isH5TopBarEnabled()) {
            // removeView throws if the icon is not attached; the catch logs that instead of
            // crashing onPause.
            try {
                if (windowManager != null && backIcon != null) {
                    windowManager.removeView(backIcon);
                }
            } catch (Exception e) {
                PajkLogger.logWithTag("just", "CardDescriptionDetailActivity remove backIcon Error == " + e);
            }
        }
    }
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        // A buy tap reads the "CardShop" config entry and opens it as a LINK_URL scheme intent;
        // the local url here shadows the field.
        if (v == buyButton) { //点击购买卡
            String url = EnvWrapper.getConfigContent("CardShop");
            startActivity(SchemeItem.getIntent(this, url, "LINK_URL"));
        }
    }

    @Override
    public void finish() {
        // The finish trace is reported after the superclass finish.
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onStart() {
        // The start trace hooks bracket super.onStart.
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        // The stop is reported after super.onStop.
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
