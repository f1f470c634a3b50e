/*
 * Shows a single web page whose address arrives in the intent extra url, with a close button, a
 * slide-in entrance and a no-network panel offering retry and a link to wireless settings. A
 * handler-based watchdog starts whenever a page starts loading; if the page has not finished
 * within 15 seconds, it stops loading and shows the panel. EventBus events can close the page or
 * force a reload. The WebView and close button are static fields shared by all instances, so
 * teardown destroys the WebView only if it still belongs to this activity's layout. Opening and
 * closing are reported through TDManager with the top plugin's ids.
 */
package com.pingan.anydoor.hybird.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;
import com.pingan.anydoor.h5container.R;
import com.pingan.anydoor.hybird.utils.WebViewPluginLookup;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.WebViewBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.common.configure.AnydoorConfigConstants;
import com.pingan.anydoor.sdk.common.talkingdata.TDManager;
import com.pingan.anydoor.sdk.common.utils.Tools;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

@Instrumented
public class ProtocolWebViewActivity extends BaseActivity {
    private FrameLayout mainLayout;
    /**
     * Static, so a second instance's bindViews replaces it; onDestroy compares it with its own
     * view before destroying it.
     */
    private static WebView webView;
    private String url;

    private static ImageButton closeButton;
    /**
     * Delay for the watchdog message, 15 * 1000 = 15000 ms.
     */
    private long timeoutMillis = 15 * 1000; //15s超时
    /**
     * Set to false by the first timeout that fires and not set back anywhere in this class, so
     * later timeouts in the same instance do nothing.
     */
    private boolean timeoutPending = true;
    /**
     * Message 2 restarts the watchdog, and message 1 is the timeout itself.
     */
    private Handler timeoutHandler = new ActivityHandler(this);
    //判断该页面是否处于已经加载完成的状态
    private boolean pageLoaded = false;
    //判断是否是重新加载的状态
    private boolean reloading = false;
    private RelativeLayout noWifiLayout;

    /**
     * Holds the activity weakly so a delayed timeout message does not keep a finished activity
     * alive; messages are dropped once it has been collected.
     */
    private static class ActivityHandler extends Handler{

        private final WeakReference<Activity> activityRef;
        public  ActivityHandler(Activity activityRef){
            this.activityRef = new WeakReference<>(activityRef);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg != null && activityRef != null && activityRef.get() != null) {
                switch (msg.what) {
                    //超时处理
                    case 1:
                        ((ProtocolWebViewActivity) activityRef.get()).onLoadTimeout();
                        break;
                    //开启计时
                    case 2:
                        ((ProtocolWebViewActivity) activityRef.get()).startTimeout();
                    default:break;
                }
            }
        }
    }

    /**
     * Acts only while progress is under 100, so a page that reached 100 without onPageFinished is
     * left alone.
     */
    private void onLoadTimeout() {
        if (webView != null && webView.getProgress() < 100 && timeoutPending) {
            timeoutPending = false;
            webView.stopLoading();
            if (noWifiLayout!=null) {
                noWifiLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 开始计算页面加载时间，超时取消加载
     */
    private void startTimeout() {
        // Removing any pending timeout first means each page start restarts the 15 s window
        // instead of stacking timers; e.g. a redirect at 10 s moves the deadline to 25 s after the
        // first start.
        timeoutHandler.removeMessages(1);
        timeoutHandler.sendEmptyMessageDelayed(1, timeoutMillis);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, final String url) {
            WebViewInstrumentation.webViewPageFinished(view,url);
            super.onPageFinished(view, url);
            if (timeoutHandler != null) {
                timeoutHandler.removeMessages(1);
            }
            // After a forced reload, the first finished page only clears reloading, so pageLoaded
            // stays false until a later page finishes.
            if (!reloading) {
                pageLoaded = true;
            } else {
                reloading = false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Starting the watchdog is queued through the handler as message 2 instead of being
            // called directly.
            Message message = new Message();
            message.what = 2;
            timeoutHandler.sendMessage(message);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            WebViewInstrumentation.onReceivedSslError(view,handler,error);
            // The base WebViewClient cancels the load on an SSL error, and stopLoading then halts
            // the static webView as well.
            super.onReceivedSslError(view, handler, error);
            webView.stopLoading();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            WebViewInstrumentation.onReceivedError(view,request,error);
            super.onReceivedError(view, request, error);
            Logger.i("adrWebview", "无Internet服务，显示无网络连接");
            // The panel appears only when the device is actually offline; other load errors leave
            // the page as it is.
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (!Tools.isNetworkAvailable(ProtocolWebViewActivity.this)) {
                        noWifiLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            WebViewInstrumentation.onReceivedError(view,errorCode,description,failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            WebViewInstrumentation.onReceivedHttpError(view,request,errorResponse);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, ProtocolWebViewActivity.class);
            int id = v.getId();
            // The retry and settings buttons sit on the no-network panel; the close button
            // finishes the activity without the back-press cleanup.
            if (id == R.id.btn_retry) { //点击重试
                retryLoad();
            } else if (id == R.id.btn_setting) {  //点击设置
                //跳转设置页面，设置网络
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
            } else if (id == R.id.webview_close) {  //关闭页面
                closePage();
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which would otherwise make it
        // throw.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rym_prowebview_layout);
        // Registration lets onEventMainThread receive WebViewBusEvent until onDestroy unregisters.
        EventBus.getDefault().register(this);

        Map<String, String> params = new HashMap<String, String>();
        PluginInfo topPluginInfo = WebViewPluginLookup.getTopPluginInfo();
        // With no top plugin, the id values are put as null.
        params.put("PluginId", topPluginInfo != null ? topPluginInfo.getPluginUid() : null);
        params.put("IdeaId", topPluginInfo != null ? topPluginInfo.getIdeaId() : null);
        params.put("Category", AnydoorConfigConstants.getClassTypeStr());
        TDManager.setPluginLinkTalkingData("插件内容页", "协议打开", params);

        try {
            // If the url extra is missing or reading it fails, url stays null and setupWebView
            // loads nothing.
            Intent intent = this.getIntent();
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    url = bundle.getString("url");
                }
            }
        } catch (Exception e) {
            Logger.e(e);
            Logger.e("adrWebview", "从intent获取url失败");
        }

        // bindViews must run first, because it assigns webView and mainLayout, which the animation
        // and setupWebView read.
        bindViews();
        playEnterAnimation();
        setupWebView();
    }

    private void setupWebView() {
        if (webView != null) {
            WebViewInstrumentation.setsetWebViewClient(webView,webViewClient);
            // The page is loaded with no cache and no app cache, while DOM storage stays on.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setAppCacheEnabled(false);
            webView.getSettings().setDomStorageEnabled(true);
            //设置支持百分比显示
            webView.getSettings().setUseWideViewPort(true);
            //不保存密码
            webView.getSettings().setSavePassword(false);
            //file:// 地址不加载
            if (url != null && !url.startsWith("file://")) {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Type 2 closes the page; type 16 marks a reload in progress and then retries, so the next
     * onPageFinished resets reloading instead of setting pageLoaded.
     */
    public void onEventMainThread(WebViewBusEvent webViewBusEvent) {
        switch (webViewBusEvent.getType()) {
            case 2:
                closePage();
                break;
            case 16:
                pageLoaded = false;
                reloading = true;
                retryLoad();
                break;
            default:
                break;
        }
    }

    /**
     * 绑定初始化布局
     */
    private void bindViews() {
        webView = (WebView) findViewById(R.id.main_web_view);
        // The three default interfaces are removed before any URL is loaded on this view.
        removeJsInterfaces();
        closeButton = (ImageButton) findViewById(R.id.webview_close);
        if (null != closeButton) {
            closeButton.setContentDescription("closeButton");
        }
        mainLayout = (FrameLayout) findViewById(R.id.main_layout);
        // 加载无网络显示界面
        noWifiLayout = (RelativeLayout) findViewById(R.id.rl_nowifi);
        // The panel's first visibility follows the network state at creation time.
        if (null != noWifiLayout) {
            if (Tools.isNetworkAvailable(this)) {
                noWifiLayout.setVisibility(View.GONE);
            } else {
                noWifiLayout.setVisibility(View.VISIBLE);
            }
        }

        View btnRetry = findViewById(R.id.btn_retry);
        if (btnRetry != null) {
            btnRetry.setOnClickListener(clickListener);
        }
        View btnSet = findViewById(R.id.btn_setting);
        if (btnSet != null) {
            btnSet.setOnClickListener(clickListener);
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(clickListener);
        }
    }


    private void closePage() {
        finish();
    }

    /**
     * Used by the back press: it clears the WebView's drawing cache and child views before
     * finishing, and full teardown waits for onDestroy.
     */
    private void closeWebView() {
        if (null != webView) {
            webView.destroyDrawingCache();
            webView.removeAllViews();
        }
        finish();
        Logger.i("adrWebview", "webview closed");
    }

    private void retryLoad() {
        if (Tools.isNetworkAvailable(this)) {
            if (webView != null && url != null && !url.startsWith("file://")) {
                webView.loadUrl(url);
            }
            if(noWifiLayout!=null) {
                noWifiLayout.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(this, "请检查您的网络！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops bus events from reaching an activity that is being torn down.
        EventBus.getDefault().unregister(this);

        Map<String, String> params = new HashMap<String, String>();
        PluginInfo topPluginInfo = WebViewPluginLookup.getTopPluginInfo();
        params.put("PluginId", topPluginInfo != null ? topPluginInfo.getPluginUid() : null);
        params.put("IdeaId", topPluginInfo != null ? topPluginInfo.getIdeaId() : null);
        params.put("Category", AnydoorConfigConstants.getClassTypeStr());
        TDManager.setPluginLinkTalkingData("插件内容页", "协议关闭", params);

        View ownView = findViewById(R.id.main_web_view);
        // Another instance may have replaced the static webView, so cleanup runs only when it is
        // this layout's view; form data, history and cache are cleared before super.onDestroy.
        if (null != webView && webView == ownView) {
            webView.destroyDrawingCache();
            webView.removeAllViews();
            webView.clearFormData();
            webView.clearHistory();
            webView.clearCache(true);
        }
        super.onDestroy();

        // destroy runs after super.onDestroy, and nulling the static field drops the reference to
        // this activity's view.
        if (null != webView && webView == ownView) {
            webView.destroy();
            webView = null;
        }
    }

    private void playEnterAnimation() {
        // X moves from one full view width to zero over 300 ms; e.g. a 1080-pixel-wide layout
        // starts 1080 pixels to the right and slides in.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        if (null != mainLayout) {
            mainLayout.startAnimation(animation);
        }
    }

    private void closeWithAnimation() {
        Logger.i("webview", "start closing webview");
        // No animation runs here: the layout is hidden and closeWebView finishes the activity.
        if (mainLayout != null) {
            mainLayout.setVisibility(View.GONE);
        }
        closeWebView();
    }

    @Override
    public void onBackPressed() {
        closeWithAnimation();
    }

    /**
     * 移除被默认加载的3个接口
     */
    private void removeJsInterfaces() {
        // removeJavascriptInterface exists only from API 11.
        if (Build.VERSION.SDK_INT >= 11) {
            Logger.i("webview", "fixLoopHole");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }
}
