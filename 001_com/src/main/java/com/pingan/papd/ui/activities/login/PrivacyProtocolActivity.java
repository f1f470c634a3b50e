/*
 * Shows a privacy-protocol web page loaded from a configured URL and keeps the user on it until
 * they agree or confirm that they decline. loadPage installs a WebViewClient that starts a
 * one-shot timeout when the page starts and cancels it when the page finishes. Errors on the main
 * URL, auth or certificate requests, SSL errors, or a timeout hide the WebView and show a
 * tap-to-retry view; the shared defaultShown flag then makes later callbacks ignored. Agreeing
 * records consent locally or through a user-property update, then returns RESULT_OK or, on API 19,
 * starts JKLogoActivity instead. Declining goes through a confirm dialog.
 */
package com.pingan.papd.ui.activities.login;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.modulebasic.user.UserDataRepository;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.dialog.BaseConfirmDialog;
import com.ixrovo.support.ui.dialog.ConfirmDialog;
import com.ixrovo.support.util.JKThreadPool;
import com.ixrovo.usercenter.utils.H5SafeBrowseSetting;
import com.valrato.webviewsetting.WebPajkSettings;
import com.pingan.activity.BaseActivity;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.JKLogoActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Lifecycle overrides wrap each super call with ActivityInfo trace calls; the page logic itself
 * lives in loadPage and the click handlers.
 */
@Instrumented
public class PrivacyProtocolActivity extends BaseActivity {

    /**
     * Does nothing once privacy has been agreed. The caller gets the outcome in onActivityResult
     * with request code 10000. On API 19 agreement sets no result, so the caller sees the Activity
     * default, RESULT_CANCELED.
     */
    public static void launch(Activity activity) {
        if (!UserInfoUtil.isPrivacyAgreed(activity)) {
            activity.startActivityForResult(new Intent(activity, PrivacyProtocolActivity.class), 10000);
        }
    }

    private WebView webView;
    private TextView refreshView;
    private TextView disagreeButton;
    private TextView agreeButton;
    /**
     * Held so a previous dialog can be dismissed before a new one is built, and so onDestroy can
     * dismiss it and avoid leaking its window.
     */
    private Dialog confirmDialog;
    /**
     * Read once in onCreate. Error callbacks compare failing URLs to it by exact string equality,
     * so errors on sub-resources do not trigger the fallback view.
     */
    private String protocolUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        Log.d("PrivacyProtocolActivity", "===>onCreate.");
        protocolUrl = EnvWrapper.getConfigContent("PrivacyProtocolURL");
        // Milliseconds, passed as the delay to Timer.schedule: 1000000 ms is about 16 minutes 40
        // seconds.
        timeout = 1000000;
        EventHelper.trackKeyedEvent(this, "pajk_app_privacy_protocol_onload");
        setContentView(R.layout.layout_privacy_protocol);
        // Must follow setContentView because it uses findViewById; it also starts the first page
        // load.
        initViews();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        // Both the light status bar and Context.getColor(int) need API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PajkStatusBar.setLightStatusBar(getWindow());
            PajkStatusBar.setStatusBarColor(getWindow(), getColor(R.color.ac_title_bg));
        }
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    /**
     * One Timer per load; cancelTimer cancels it and sets it to null, after which startTimer does
     * nothing.
     */
    private Timer timeoutTimer;
    private TimerTask timeoutTask;
    private int timeout = 1000000;
    /**
     * True once the fallback view is shown; while true, page-finished and most error callbacks
     * leave the views alone.
     */
    private boolean defaultShown;
    /**
     * Guards against scheduling the same TimerTask twice, which Timer rejects with
     * IllegalStateException. Nothing resets it.
     */
    private boolean timerScheduled;

    @Override
    protected void onDestroy() {
        // Cancelling first stops the timeout task from posting work against the WebView of a
        // destroyed activity.
        cancelTimer();
        super.onDestroy();
        dismissConfirmDialog();
    }

    private void initViews() {
        refreshView = (TextView) findViewById(R.id.tv_fresh);
        refreshView.setOnClickListener(this::onRetryClick);
        webView = (WebView) findViewById(R.id.webview);
        disagreeButton = (TextView) findViewById(R.id.btnDisagree);
        agreeButton = (TextView) findViewById(R.id.btnAgree);
        agreeButton.setOnClickListener(this::onAgreeClick);
        disagreeButton.setOnClickListener(this::onDisagreeClick);

        loadPage();
    }

    /**
     * Keeps the WebViewClient installed by loadPage and only resets the flag and reloads. Because
     * cancelTimer has already set timeoutTimer to null, startTimer in onPageStarted schedules no
     * timeout for this reload.
     */
    final void onRetryClick(View view) {
        applyWebSettings();
        timeout = 1000000;
        defaultShown = false;
        webView.loadUrl(protocolUrl);
        // The loading dialog is hidden by cancelTimer, which runs on page finish or when the
        // fallback is shown.
        showLoadingDialogWithLightStatus("", getResources().getColor(R.color.ac_title_bg));
    }

    final void onAgreeClick(View view) {
        EventHelper.trackKeyedEvent(this, "pajk_app_privacy_protocol_agree");
        acceptProtocol();
    }

    final void onDisagreeClick(View view) {
        EventHelper.trackKeyedEvent(this, "pajk_app_privacy_protocol_refuse");
        // Prevents repeated taps from stacking several dialogs.
        dismissConfirmDialog();
        confirmDialog = ConfirmDialog.builder(this)
                .setCancelText(R.string.privacy_disagree_content)
                .setMessageResId(R.string.privacy_disagree_protocol)
                .setMessageColor(R.string.privacy_agree_protocol)
                .setClickListener(new BaseConfirmDialog.DialogButtonClickListener() {
                    @Override
                    public boolean onCancel() {
                        EventHelper.trackKeyedEvent(mContext, "pajk_app_privacy_protocol_dialogbox_refuse");
                        exitWithoutAgreement();
                        return super.onCancel();
                    }

                    @Override
                    public boolean onConfirm() {
                        EventHelper.trackKeyedEvent(mContext, "pajk_app_privacy_protocol_dialogbox_agree");
                        acceptProtocol();
                        return super.onConfirm();
                    }
                })
                .create();
        // Same API 23 requirement as in onResume, applied to the dialog's own window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PajkStatusBar.setLightStatusBar(confirmDialog.getWindow());
            PajkStatusBar.setStatusBarColor(confirmDialog.getWindow(), 0);
        }
        confirmDialog.show();
        EventHelper.trackKeyedEvent(this, "pajk_app_privacy_protocol_dialogbox_onload");
    }

    /**
     * Safe browsing is only queried on API 26 and above and stays false below. The app version
     * code is appended to the user agent on every call, including each retry.
     */
    private void applyWebSettings() {
        boolean safeBrowsingEnabled = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            safeBrowsingEnabled = H5SafeBrowseSetting.isSafeBrowseEnabled(getApplicationContext());
        }
        new WebPajkSettings().applyTo(webView)
                .setSafeBrowsing(safeBrowsingEnabled)
                .appendUserAgent(" pajkCordova hybridwebview pajkAppVersion/" + LocalUtils.getVersionCode(getApplicationContext()));
    }

    private void loadPage() {
        applyWebSettings();
        timeoutTimer = new Timer();
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, while the WebView may only be
                // touched on the main thread.
                JKThreadPool.getInstance().runOnMainThread(() -> {
                    PajkLogger.debug("PrivacyProtocolActivity", "Load timeout..........." + webView.getProgress());
                    // Progress 100 means the load has completed, so a timeout that fires after
                    // completion changes nothing.
                    if (webView.getProgress() < 100) {
                        webView.stopLoading();  // 如果仍然没有加载完成，则不再继续加载
                        showFallbackView();
                    }
                });
            }
        };
        WebViewClient webClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                PajkLogger.debug("PrivacyProtocolActivity", "onPageStarted...........");
                // The timerScheduled guard in startTimer keeps repeated page starts, such as
                // redirects, from scheduling again.
                if (!defaultShown) {
                    startTimer();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                WebViewInstrumentation.webViewPageFinished(view,url);
                PajkLogger.debug("PrivacyProtocolActivity", "onPageFinished...........");
                // This callback also fires after a failed load; once the fallback is shown, the
                // flag keeps the WebView hidden.
                if (!defaultShown) {
                    cancelTimer();
                    webView.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                WebViewInstrumentation.onReceivedError(view, errorCode, description, failingUrl);

                PajkLogger.error("PrivacyProtocolActivity", String.format("onReceivedError: code: %d, request: %s", errorCode, failingUrl));
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Pre-API-23 error callback; only a failure of the protocol URL itself switches to
                // the fallback view.
                if (!defaultShown && failingUrl.equals(protocolUrl)) {
                    showFallbackView();
                }
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {

                PajkLogger.error("PrivacyProtocolActivity", "onReceivedHttpAuthRequest...........");

                // The default WebViewClient handling cancels the auth request, so the page cannot
                // load and the fallback is shown.
                super.onReceivedHttpAuthRequest(view, handler, host, realm);

                if (!defaultShown) {
                    showFallbackView();
                }
            }

            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                PajkLogger.error("PrivacyProtocolActivity", "onReceivedClientCertRequest...........");
                // The default handling cancels the client-certificate request as well.
                super.onReceivedClientCertRequest(view, request);
                if (!defaultShown) {
                    showFallbackView();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                WebViewInstrumentation.onReceivedSslError(view, handler, error);

                PajkLogger.error("PrivacyProtocolActivity", "onReceivedSslError..........." + error);
                // The default handling cancels the load. The fallback is shown without checking
                // the URL or defaultShown, so an SSL error on any resource triggers it.
                super.onReceivedSslError(view, handler, error);

                showFallbackView();
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

                WebViewInstrumentation.onReceivedHttpError(view, request, errorResponse);

                PajkLogger.error("PrivacyProtocolActivity", String.format("onReceivedHttpError: code: %d, request: %s", errorResponse.getStatusCode(), request.getUrl().toString()));
                super.onReceivedHttpError(view, request, errorResponse);
                if (!defaultShown && request.getUrl().toString().equals(protocolUrl)) {
                    showFallbackView();
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                WebViewInstrumentation.onReceivedError(view, request, error);

                PajkLogger.error("PrivacyProtocolActivity", String.format("onReceivedError: error: %s, request: %s", error.getDescription().toString(), request.getUrl().toString()));
                super.onReceivedError(view, request, error);
                if (!defaultShown && request.getUrl().toString().equals(protocolUrl)) {
                    showFallbackView();
                }
            }
        };

        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(webClient);
        } else {
            //进入此分支
            WebViewInstrumentation.setsetWebViewClient(webView, webClient);
        }
        // Reset before loading so the client's callbacks are acted on.
        defaultShown = false;
        webView.loadUrl(protocolUrl);
        showLoadingDialogWithLightStatus("", getResources().getColor(R.color.ac_title_bg));
    }

    private void dismissConfirmDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    /**
     * Stores the decline, then finishes with RESULT_CANCELED.
     */
    private void exitWithoutAgreement() {
        UserInfoUtil.setPrivacyDeclined(this);
        setResult(RESULT_CANCELED, null);
        finish();
    }

    /**
     * The loading dialog covers the screen until finish or, on failure, until the callback hides
     * it.
     */
    private void acceptProtocol() {
        showLoadingDialogWithLightStatus("", getResources().getColor(R.color.ac_title_bg));
        // If login is still needed, consent is only stored locally and flagged as pending, and the
        // activity finishes at once without a network call.
        if (MobileApiConfig.GetInstant().needLogin()) {
            UserInfoUtil.setPrivacyAgreed(this);
            UserInfoUtil.setPrivacyAgreementPending(this, true);
            // On API 19 JKLogoActivity is started and no result is set; on other levels RESULT_OK
            // is returned to the caller.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                startActivity(new Intent(this, JKLogoActivity.class));
            } else {
                setResult(RESULT_OK, null);
            }
            finish();
        } else {
            // Otherwise the agreement is sent as the user property privacy_agreement = Y, and
            // local state is updated only if that call succeeds.
            UserDataRepository.getInstance().updateUserProperty(this, "privacy_agreement", "Y", (success, result) -> {
                if (success) {
                    UserInfoUtil.setPrivacyAgreed(this);
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        startActivity(new Intent(this, JKLogoActivity.class));
                    } else {
                        setResult(RESULT_OK, null);
                    }
                    finish();
                } else {
                    // On failure the user stays on the page and can tap agree again. Only hiding
                    // the dialog is posted to the UI thread.
                    runOnUiThread(this::hideLoadingDialog);
                    Toast.makeText(this, R.string.privacy_agree_error, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void startTimer() {
        // A null timer means it was already cancelled, so no new timeout is started.
        if (timeoutTimer != null && !timerScheduled) {
            PajkLogger.debug("PrivacyProtocolActivity", "startTimer");
            timeoutTimer.schedule(timeoutTask, timeout);
            timerScheduled = true;
        }
    }

    private void cancelTimer() {
        if (timeoutTimer != null) {
            PajkLogger.debug("PrivacyProtocolActivity", "cancelTimer");
            // cancel discards the scheduled task and ends the Timer thread. Setting the field to
            // null afterwards stops startTimer from using a cancelled Timer, which would throw.
            timeoutTimer.cancel();
            timeoutTimer.purge();
            timeoutTimer = null;
        }
        // Hiding the loading dialog here makes cancelTimer the shared end-of-loading step for
        // success, error and timeout.
        hideLoadingDialog();
    }

    private void showFallbackView() {
        PajkLogger.debug("PrivacyProtocolActivity", "showDefault");
        // Cancelling stops a pending timeout from calling this again.
        cancelTimer();
        defaultShown = true;
        webView.setVisibility(View.GONE);
        refreshView.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the trace call follows the finish request.
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    /**
     * Not calling super keeps back from closing the page, so the user must agree or decline.
     */
    @Override
    public void onBackPressed() {
        // Back is ignored on this page.
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
