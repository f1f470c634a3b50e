/*
 * Full-screen activity that loads one URL taken from the launching intent into a web view, slides
 * the layout in, and records open and close events. Each page start posts a message that arms a
 * 15-second timer on a weak-reference handler, and each page finish cancels it. If the timer fires
 * while progress is under 100, the load is stopped and a no-network panel is shown. The web view
 * and close button are static, so they are shared across instances, and teardown only touches the
 * web view when it is this activity's own. The retry, network-settings and close buttons share one
 * click listener.
 */
package com.pingan.anydoor.hybrid.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.CommonUtils;
import com.pingan.anydoor.common.utils.JarUtils;
import com.pingan.anydoor.common.utils.LogUtils;
import com.pingan.anydoor.hybrid.view.LoadingViewAct;
import com.pingan.anydoor.module.plugin.PluginManager;

import java.lang.ref.WeakReference;

@Instrumented
public class ProtocolWebViewActivity extends Activity {
    static boolean isShowLoading = true;

    /**
     * Static, so it outlives this instance and any later instance sees it; onDestroy only clears
     * it while it still points at this activity's own view.
     */
    static WebView appView;
    /**
     * Loading overlay: shown on page start and on retry, hidden on page finish, on error and on
     * timeout.
     */
    View gv_loading_bg;
    /**
     * Read from the intent extra "url"; it stays null if the extras cannot be read.
     */
    String protocolurl;
    /**
     * No-network panel that holds the retry and settings buttons.
     */
    RelativeLayout rl_nowifi;

    private FrameLayout mainLayout;// 主布局
    private static ImageButton closeButton;// 关闭按钮

    /**
     * Timeout delay in milliseconds: 15 * 1000 = 15000, used as the delay of message 1.
     */
    private long TIME_OUT = 15 * 1000;

    /**
     * Cleared the first time the timeout acts, so handleLoading stops a load at most once per
     * instance.
     */
    private boolean isShowToast = true;

    /**
     * Message 2 arms the timeout and message 1 is the timeout itself.
     */
    Handler mHandler = new WebHandler(this);



    /**
     * Drives the overlay and the timeout from page events; each callback first requests a GC when
     * native heap use is 14 MB or more.
     */
    private WebViewClient WebViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Integer megabytes: 15,000,000 bytes / 1,048,576 = 14 after truncation, so a heap of
            // that size already requests a collection.
            if(Debug.getNativeHeapAllocatedSize()/(1024*1024) >= 14){//当前应用程序，的堆内存使用量
                System.gc();
            }
            if(mHandler != null){
                // Cancels the pending timeout, so a page that finished in time is not stopped
                // later.
                mHandler.removeMessages(1);
            }
            gv_loading_bg.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if(Debug.getNativeHeapAllocatedSize()/(1024*1024) >= 14){//当前应用程序，的堆内存使用量
                System.gc();
            }
            gv_loading_bg.setVisibility(View.VISIBLE);
            isShowLoading = false;

            // Arms the timeout through the handler rather than directly; setTimer drops any
            // earlier pending timeout, so each page start restarts the 15-second window.
            Message message = new Message();
            message.what = 2;
            mHandler.sendMessage(message);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if(Debug.getNativeHeapAllocatedSize()/(1024*1024) >= 14){//当前应用程序，的堆内存使用量
                System.gc();
            }
            LogUtils.i("dh", "无Internet服务，显示无网络连接");
            // Posted, so the panel switch runs later on the view's thread.
            view.post(new Runnable() {
                @Override
                public void run() {
                    rl_nowifi.setVisibility(View.VISIBLE);
                    gv_loading_bg.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The base implementation cancels the request, and stopLoading then halts the page as
            // well.
            super.onReceivedSslError(view, handler, error);
            if(Debug.getNativeHeapAllocatedSize()/(1024*1024) >= 14){//当前应用程序，的堆内存使用量
                System.gc();
            }
            appView.stopLoading();
        }
    };

    /**
     * 处理加载中超时事件
     */
    private void handleLoading(){
        // Acts only while the page is still under 100 percent and no earlier timeout has acted; it
        // then stops the load and replaces the overlay with the no-network panel.
        if(appView != null && appView.getProgress() < 100 && isShowToast){
            isShowToast = false;
            appView.stopLoading();
            gv_loading_bg.setVisibility(View.GONE);
            rl_nowifi.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 设置定时器事件，超时等待
     */
    private void setTimer(){
        // Removing first keeps at most one timeout pending.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, TIME_OUT);
    }

    /**
     * Holds the activity weakly, so delayed messages do not keep a closed activity in memory;
     * messages that arrive after it is collected are dropped. The cast in handleMessage requires
     * that the activity passed in is a ProtocolWebViewActivity.
     */
    static class WebHandler extends Handler {
        private final WeakReference<Activity> mActivity;

        public WebHandler(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null || mActivity == null || mActivity.get() == null) {
                return;
            }
            switch (msg.what) {
                case 1: //超过15秒后取消加载
                    ((ProtocolWebViewActivity) mActivity.get()).handleLoading();
                    break;
                case 2: //开启超时加载判断
                    ((ProtocolWebViewActivity) mActivity.get()).setTimer();
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Debug.getNativeHeapAllocatedSize()/(1024*1024) >= 14){//当前应用程序，的堆内存使用量
            System.gc();
        }
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // If the layout cannot be inflated, the activity finishes and skips all further setup.
        View view = JarUtils.inflate(this, R.layout.rym_prowebview_layout, null);
        if (view != null) {
            setContentView(view);
        } else {
            finish();
            return;
        }
        Resources resources = JarUtils.getResources();
        if (resources != null) {
            // 打开协议埋点
            CommonUtils.recordEvent(PAAnydoor.getInstance().getContext(),
                    resources.getString(R.string.rym_TalkingData_The_plugin_content_page),resources
                    .getString(R.string.rym_TalkingData_The_protocol_open),"Pluginid", PluginManager.getInstance().getCurrentPluginId());
        } else {
            finish();
        }
        // A missing extras bundle throws here and is only logged, which leaves protocolurl null.
        try {
            // 获取url
            Bundle bundle = getIntent().getExtras();
            protocolurl = bundle.getString("url");
        } catch (Exception e) {
            LogUtils.e("adrWebview", "从intent获取url失败");
        }
        // 初始化控件
        initView();
        // 进场动画
        enterAnim();
        // 初始化应用View
        initAppView();
    }

    /**
     * Depends on initView having already found appView; it does nothing if the layout has no web
     * view.
     */
    private void initAppView() {
        if (appView != null) {
            appView.setWebViewClient(WebViewClient);
            appView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
            appView.getSettings().setAppCacheEnabled(false);// 不使用缓存
            appView.getSettings().setDomStorageEnabled(true);
            appView.getSettings().setUseWideViewPort(true);// 设置页面适应手机屏幕
            if(!(appView instanceof  WebView)){
                appView.loadUrl(protocolurl);
            }else{
                // The URL is loaded through the instrumentation helper whenever appView is a
                // WebView.
                WebviewInstrumentation.loadUrl(appView, protocolurl);
            }
        }
    }

    /**
     * 初始化基础控件
     */
    private void initView() {

        // Starts hidden; a page start makes it visible.
        gv_loading_bg = (LoadingViewAct)findViewById(R.id.pb_loading_bg);
        if(gv_loading_bg != null){
            gv_loading_bg.setVisibility( View.GONE);
        }
        // Stored in the static field, replacing any web view left there by another instance.
        appView = (WebView) findViewById( R.id.main_web_view);
        // webView navibar close button
        closeButton = (ImageButton) findViewById(R.id.webview_close);
        if (closeButton != null) {
            closeButton.setContentDescription("closeButton");// 无障碍功能
        }
        mainLayout = (FrameLayout) findViewById(R.id.main_layout);


        // 处理联网提示
        rl_nowifi = (RelativeLayout) findViewById(R.id.rl_nowifi);
        // When the device is offline at startup, the panel is shown and the overlay hidden before
        // any load begins.
        if (rl_nowifi != null) {
            if (CommonUtils.isNetworkAvailable(ProtocolWebViewActivity.this)) {
                rl_nowifi.setVisibility(View.GONE);
            } else {
                rl_nowifi.setVisibility(View.VISIBLE);
                if(gv_loading_bg != null){
                    gv_loading_bg.setVisibility(View.GONE);
                }
            }
        }
        // 重试
        View button = findViewById(R.id.btn_retry);
        if (button != null) {
            button.setOnClickListener(onClickListener);
        }
        // 设置
        button = findViewById(R.id.btn_setting);
        if (button != null) {
            button.setOnClickListener(onClickListener);
        }
        // 退出
        if (closeButton != null) {
            closeButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * 关闭按钮动画
     */
    final void closeBtnRotateAnim() {
        exitAnim();
    }

    /**
     * One listener that tells retry, settings and close apart by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View _view) {
            int id = _view.getId();
            if (id == R.id.btn_retry) {// 重试
                boolean isOnLine = CommonUtils.isNetworkAvailable(ProtocolWebViewActivity.this) ;
                // Retry reloads only when a network is available, hiding the panel and showing the
                // overlay; otherwise it only shows a toast.
                if (isOnLine) {
                    if(!(appView instanceof  WebView)){
                        appView.loadUrl(protocolurl);
                    }else{
                        WebviewInstrumentation.loadUrl(appView, protocolurl);
                    }
                    rl_nowifi.setVisibility(View.GONE);
                    gv_loading_bg.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(ProtocolWebViewActivity.this, "请检查您的网络！", Toast.LENGTH_SHORT).show();
                }
            } else if (id == R.id.btn_setting) {// 网络设置
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);

            } else if (id == R.id.webview_close) {// 退出
                // Close goes through exitAnim to finish2, the same path the back key takes.
                closeBtnRotateAnim();
            }
        }

    };

    /**
     * 关闭webviewActivity
     */
    public void finish2() {
        // Clears only the drawing cache and child views before finishing; full teardown is left to
        // onDestroy.
        if (appView != null) {
            appView.destroyDrawingCache();
            appView.removeAllViews();
        }
        finish();
        LogUtils.i("webview", "webview closed");
    }

    @Override
    public void onDestroy() {
        Resources resources = JarUtils.getResources();
        if (resources != null) {
            // 协议关闭埋点
            CommonUtils.recordEvent(PAAnydoor.getInstance().getContext(),
                    resources.getString(R.string.rym_TalkingData_The_plugin_content_page), resources
                            .getString(R.string.rym_TalkingData_The_protocol_close), "Pluginid", PluginManager.getInstance().getCurrentPluginId());
        }

        // Compares the static appView with this instance's own view, so one instance never tears
        // down a web view that another instance has since installed.
        View ownView = findViewById(R.id.main_web_view);
        // Form data, history and cache are cleared before super.onDestroy; the view itself is
        // destroyed and the static reference cleared only afterward.
        if (appView != null && appView == ownView) {
            appView.destroyDrawingCache();
            appView.removeAllViews();
            appView.clearFormData();
            appView.clearHistory();
            appView.clearCache(true);
        }
        super.onDestroy();
        if (appView != null && appView == ownView) {

            appView.destroy();
            appView = null;
        }
    }

    /**
     * 进场动画
     */
    private void enterAnim() {
        // Slides in from one full width to the right (x from 1.0 to 0.0 of its own width) over 300
        // ms, with y unchanged.
        TranslateAnimation translate = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 1.0F,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0F);
        translate.setDuration(300);
        if (mainLayout != null) {
            mainLayout.startAnimation(translate);
        }
    }

    /**
     * 退场动画
     */
    private void exitAnim() {
        LogUtils.i("webview", "start closing webview");
        // No animation runs here: the main layout is hidden at once and finish2 closes the
        // activity.
        if (mainLayout != null) {
            mainLayout.setVisibility(View.GONE);

        }
        finish2();
    }

    @Override
    public void onBackPressed() {
        // Back takes the same exit path as the close button.
        exitAnim();
    }



}
