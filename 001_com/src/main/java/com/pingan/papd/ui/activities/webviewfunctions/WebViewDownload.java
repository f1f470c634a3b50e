/*
 * Handles downloads that a WebView starts. onDownloadStart first checks that the system download
 * manager is enabled and then that the device is on Wi-Fi, asking the user through dialogs when
 * either check fails. Confirmed links ending in .apk get a second dialog that queues the file with
 * DownloadManager into the public Downloads folder; other links go to any app that can view them.
 * Each dialog is built once and reused, so the URL it acts on lives in a field that each new
 * request overwrites. Every cancel button closes the empty web page through JsUtils.
 */
package com.pingan.papd.ui.activities.webviewfunctions;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.support.util.NetworkUtil;
import com.pingan.papd.R;
import com.pingan.papd.utils.DialogUtil;
import com.pingan.papd.utils.DownloadManagerUtil;
import com.pingan.papd.utils.JsUtils;

public class WebViewDownload implements DownloadListener {

    /**
     * Fetched on the first enqueue and reused afterwards.
     */
    private DownloadManager downloadManager;
    /**
     * The apk dialog's confirm button reads this field when clicked, so the most recent request
     * wins over the URL the dialog was first built for.
     */
    private String pendingApkUrl;
    private Dialog apkDialog;
    private Dialog downloadManagerDisableDialog;
    private WebView webView;
    private Activity activity;

    /**
     * Both references are held strongly for the life of this listener; no method clears them.
     */
    public WebViewDownload(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Built on first need and reused. Its buttons read networkChangeUrl, so a reused dialog acts
     * on the newest URL.
     */
    private Dialog networkChangeDialog = null;
    // url the network change dialog currently asks about
    private String networkChangeUrl;

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The download manager check comes first: when it is disabled the user sees only the
        // settings prompt, whatever the network type.
        if (DownloadManagerUtil.isDownloadManagerEnabled(activity.getApplicationContext())) {
            // Any network other than Wi-Fi, including mobile data, goes through the confirmation
            // dialog before handleDownloadUrl runs.
            if (!NetworkUtil.isWifi(activity.getApplicationContext())) {
                showNetworkChangeDialog(activity, url);
            } else {
                handleDownloadUrl(url);
            }
        } else {
            showDownloadManagerDisableDialog();
        }
    }

    private void showNetworkChangeDialog(final Context context, final String url) {
        // Set before the dialog is created or shown, so a dialog built on an earlier call still
        // downloads this URL when confirmed.
        networkChangeUrl = url;
        if (networkChangeDialog == null) {
            networkChangeDialog = DialogUtil.createMessageDialog(context,
                    context.getResources().getString(R.string.ls_dialog_network_change_title),
                    context.getResources().getString(R.string.ls_dialog_network_change_not_wifi),
                    context.getResources().getString(R.string.ls_dialog_network_change_btn_ok),
                    context.getResources().getString(R.string.ls_dialog_network_change_btn_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, WebViewDownload.class);
                            // Confirming continues down the same path a Wi-Fi download takes
                            // directly.
                            handleDownloadUrl(networkChangeUrl);
                            networkChangeDialog.dismiss();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, WebViewDownload.class);
                            networkChangeDialog.dismiss();
                            JsUtils.closeEmptyWebPage(webView);

                        }
                    });
        }
        // Skips show when the dialog is already open, for example when a second download starts
        // meanwhile; the URL field has still been replaced.
        if (!networkChangeDialog.isShowing()) {
            networkChangeDialog.show();
        }
    }

    private void handleDownloadUrl(String url) {
        // Checked here because this method also runs from a dialog click, which can arrive after
        // the activity began finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        } else {
            // Only the literal suffix is tested, and case matters: app.APK or app.apk?v=2 are
            // opened with ACTION_VIEW instead of being queued.
            if (!TextUtils.isEmpty(url) && url.endsWith(".apk")) {
                showApkDownloadDialog(url);
            } else {
                Uri uri = Uri.parse(url);
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // When no app can open the link, the exception is swallowed and the user gets no
                // feedback.
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no installed app can open this link
                }
            }
        }
    }

    private void showApkDownloadDialog(String url) {
        if (activity == null || activity.isFinishing()) {
            return;
        } else {
            pendingApkUrl = url;
            if (apkDialog == null) {
                apkDialog = DialogUtil.createMessageDialog(
                        activity,
                        activity.getApplicationContext().getResources().getString(R.string.download_apk_create_task),
                        activity.getApplicationContext().getResources().getString(R.string.download_apk_content),
                        activity.getApplicationContext().getResources().getString(R.string.download_apk_ok),
                        activity.getApplicationContext().getResources().getString(R.string.download_apk_cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, WebViewDownload.class);
                                // Queues the stored URL, then dismisses the dialog, closes the
                                // empty page and tells the user the download continues in the
                                // background.
                                enqueueDownload(pendingApkUrl);
                                apkDialog.dismiss();
                                JsUtils.closeEmptyWebPage(webView);
                                Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getResources().getString(R.string.download_apk_in_background), Toast.LENGTH_LONG).show();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, WebViewDownload.class);
                                JsUtils.closeEmptyWebPage(webView);
                                apkDialog.dismiss();
                            }
                        }
                );
            }
            // Shown without an isShowing check, unlike the network dialog.
            apkDialog.show();
        }
    }

    private void enqueueDownload(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        } else if (activity == null || activity.isFinishing()) {
            return;
        } else {
            String filename = url.substring(url.lastIndexOf("/") + 1);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // Mobile data is allowed because, off Wi-Fi, the user has already accepted it in the
            // network dialog before reaching this point.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The notification stays visible while downloading and after completion; the MIME type
            // marks the file as an Android package.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
            request.setMimeType("application/vnd.android.package-archive");

            if (null == downloadManager) {
                downloadManager = (DownloadManager) activity.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
            }
            // The returned download id is not kept, so this class cannot later query or cancel the
            // download.
            downloadManager.enqueue(request);
        }
    }

    private void showDownloadManagerDisableDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        } else {
            if (downloadManagerDisableDialog == null) {
                // Created once with no title. Confirm opens the download manager settings; both
                // buttons close the empty page before dismissing.
                downloadManagerDisableDialog = DialogUtil.createMessageDialog(
                        activity,
                        null,
                        activity.getApplicationContext().getResources().getString(R.string.downloadmanager_disable),
                        activity.getApplicationContext().getResources().getString(R.string.download_apk_ok),
                        activity.getApplicationContext().getResources().getString(R.string.download_apk_cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, WebViewDownload.class);
                                DownloadManagerUtil.openDownloadManagerSettings(activity);
                                JsUtils.closeEmptyWebPage(webView);
                                downloadManagerDisableDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, WebViewDownload.class);
                                JsUtils.closeEmptyWebPage(webView);
                                downloadManagerDisableDialog.dismiss();
                            }
                        }
                );
            }
            downloadManagerDisableDialog.show();
        }
    }
}
