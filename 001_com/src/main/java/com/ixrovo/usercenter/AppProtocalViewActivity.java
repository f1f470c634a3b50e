/*
 * Shows a web page in a WebView under a title bar, taking the page address and the title from the
 * intent that started the screen. onCreate sets the layout, then runs initTitleBar and
 * initWebView, so the title bar views bound by the base class exist before they are used. The
 * nested chrome client drives the progress bar. It also swaps the whole content view for a
 * full-screen custom view and back, sharing rootLayout, customViewContainer and fullScreenParams
 * with the activity. The back key first walks the page history, then leaves a shown custom view,
 * and only then closes the screen.
 */
package com.ixrovo.usercenter;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.usercenter.utils.H5SafeBrowseSetting;
import com.valrato.webviewsetting.WebPajkSettings;

@Instrumented
public class AppProtocalViewActivity extends LoginBaseActivity {

    protected WebView webView;
    protected MyWebChromeClient chromeClient;
    protected ProgressBar progressBar;

    private LinearLayout rootLayout;
    private FrameLayout customViewContainer;
    /**
     * A single parameter object that fills the parent in both directions; onShowCustomView applies
     * it to both the black container and the custom view placed inside it.
     */
    FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);

    int type=-1;

    private String webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // Must come before initTitleBar, because the base class's setContentView(int) binds the
        // title bar views that setTitleText and initBackButton write to.
        setContentView(R.layout.app_protocal);
        type = getIntent().getIntExtra("type", -1);

        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        initTitleBar();
        initWebView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * A missing "title" extra gives an empty title instead of passing null to the text view; the
     * back icon is then set to close the screen.
     */
    public void initTitleBar() {
        String title = getIntent().getStringExtra("title");
        if (null != title) {
            setTitleText(title);
        } else {
            setTitleText("");
        }
        initBackButton();
    }

    /**
     * Reads "web_url", binds the progress bar and the WebView from the layout, and attaches the
     * chrome client before any load so the first page's progress is reported. It then applies the
     * WebView settings and loads the address.
     */
    public void initWebView() {
        webUrl = getIntent().getStringExtra("web_url");
        progressBar = (ProgressBar) findViewById(R.id.pb_current_load);
        webView = ((WebView) findViewById(R.id.webview));
        chromeClient = new MyWebChromeClient();
        webView.setWebChromeClient(chromeClient);

        // Safe browsing stays off below API 26; from there it follows both stored switches of
        // H5SafeBrowseSetting, which default to on.
        boolean safeBrowseEnabled = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            safeBrowseEnabled = H5SafeBrowseSetting.isSafeBrowseEnabled(getApplicationContext());
        }
        new WebPajkSettings().applyTo(webView).setSafeBrowsing(safeBrowseEnabled);

        // A null or empty address loads nothing, leaving the WebView blank.
        if (!TextUtils.isEmpty(webUrl)) {
            webView.loadUrl(webUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // Any exception is printed and swallowed, so that key press then neither navigates nor
        // closes the screen.
        try {
            if(webView.canGoBack()){
                webView.goBack();
            }else{
                // With no history left, a shown custom view is closed first; the screen itself
                // closes only when neither case applies.
                if(chromeClient.mCustomView!=null){
                    chromeClient.onHideCustomView();
                }else{
                    super.onBackPressed();
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }
    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }
    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }



    @Instrumented
    class MyWebChromeClient extends WebChromeClient {

        /**
         * Set when a custom view is shown and cleared when it is hidden; onBackPressed reads it to
         * decide whether back should leave full screen.
         */
        private View mCustomView = null;
        private CustomViewCallback mCustomViewCallback = null;


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            WebViewInstrumentation.setProgressChanged(view,newProgress);
            super.onProgressChanged(view, newProgress);
            // Below 100 the bar shows the percentage, so 40 sets it to 40; at 100 the page is done
            // and the bar is taken out of the layout with GONE.
            if (newProgress < 100) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            try {
                if (mCustomView != null) {
                    mCustomViewCallback.onCustomViewHidden();
                    return;
                }
                // Hides the normal layout and makes a black full-screen FrameLayout holding the
                // custom view the window's whole content; the root view is looked up here so
                // onHideCustomView can put it back.
                rootLayout = (LinearLayout) findViewById(R.id.root);
                rootLayout.setVisibility(View.GONE);
                customViewContainer = new FrameLayout(AppProtocalViewActivity.this);
                customViewContainer.setLayoutParams(fullScreenParams);
                customViewContainer.setBackgroundResource(android.R.color.black);
                view.setLayoutParams(fullScreenParams);
                customViewContainer.addView(view);
                customViewContainer.setVisibility(View.VISIBLE);
                setContentView(customViewContainer);
                // Kept so onHideCustomView can remove the view and tell the WebView through the
                // callback that it was closed.
                mCustomView = view;
                mCustomViewCallback = callback;
            }catch(Exception e){
                ThrowableExtension.printStackTrace(e);
            }
        }

        @Override
        public void onHideCustomView() {
            try {
                // Nothing to undo when no custom view is shown.
                if (mCustomView == null)
                    return;
                // Reverses onShowCustomView: removes the custom view, informs the WebView through
                // its callback and restores the saved root layout as the content.
                mCustomView.setVisibility(View.GONE);
                customViewContainer.removeView(mCustomView);
                mCustomView = null;
                customViewContainer.setVisibility(View.GONE);
                mCustomViewCallback.onCustomViewHidden();
                rootLayout.setVisibility(View.VISIBLE);
                setContentView(rootLayout);
            }catch(Exception e){
                ThrowableExtension.printStackTrace(e);
            }

        }
    }
}
