/*
 * Runs the app's update flow as a started service: intents pick an action, and the check, download
 * and install steps run on a thread pool. Those steps share an UpdateInfo record whose status
 * code, per the logs, is 0 idle, 1 checking, 2 update available, 3 downloading or 4 ready to
 * install. A check queries the server, compares versions, and then stops the service, marks a
 * stored APK ready, or prompts for or starts a download; a download is only accepted at status 2.
 * Status changes are broadcast through setStatus. DownloadWorker streams the APK to disk and
 * publishes percent progress, which the status query replays. The static autoCheckAllowed flag is
 * cleared when the update activity is launched and set again on reset.
 */
package com.pingan.papd.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.HttpInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.hm.sdk.android.entity.AppUpdateInfo;
import com.ixrovo.hm.sdk.android.repository.SimsApiService;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.mobileapi.https.TLSHostnameVerfierWrapper;
import com.ixrovo.mobileapi.https.TLSSocketFactory;
import com.ixrovo.modulebasic.util.ActivityListManager;
import com.ixrovo.modulemessage.notification.LocalNotificationInfo;
import com.ixrovo.modulemessage.notification.LocalNotificationManager;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.JKThreadPool;
import com.ixrovo.support.util.NetworkUtil;
import com.ixrovo.support.util.PackageInfoUtil;
import com.pingan.api.exception.ResponseException;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;
import com.pingan.papd.ui.AppUpdateActivity;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class AppUpdateService extends Service {

    /**
     * The single state record that every action reads and changes; the synchronized check and
     * download methods serialise their own access to it, and resetService returns it to status 0.
     */
    private UpdateInfo updateInfo;
    private Context context;
    /**
     * Last progress published by DownloadWorker, replayed by the query-status action; zeroed when
     * a download starts and again when it ends.
     */
    private int downloadPercent = 0;
    private int downloadTotal = 0;

    // true 可以开启新界面false 不可以
    public static boolean autoCheckAllowed = true;

    /**
     * Each new service instance starts from a fresh record at status 0, so state does not outlive
     * the service.
     */
    @Override
    public void onCreate() {
        PajkLogger.info("AppUpdateService", "Create the AppUpdateService");
        super.onCreate();
        context = this;
        updateInfo = new UpdateInfo();
    }

    @Override
    public void onDestroy() {
        PajkLogger.info("AppUpdateService", "Destroy the AppUpdateService");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Intents that are null or have no action are ignored; START_NOT_STICKY means the system
        // will not recreate the service just to redeliver them.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return START_NOT_STICKY;
        }

        String action = intent.getAction();
        final boolean autoType = intent.getBooleanExtra("extra_auto_type", true);
        // Stays -1 for an unrecognised action string, which reaches the default branch of the
        // second switch and is only logged.
        int actionType = -1;

        switch (action) {
            case "com.pingan.papd.action.downloadapk":
                actionType = 1;
                break;
            case "com.pingan.papd.action.checkupdate":
                actionType = 0;
                break;
            case "com.pingan.papd.action.installapk":
                actionType = 2;
                break;
            case "com.pingan.papd.action.query.update.status":
                actionType = 3;
                break;
            case "com.pingan.papd.action.reset.update.status":
                actionType = 4;
                break;
            default:
                break;
        }

        switch (actionType) {
            case 0:
                // The check runs on the pool thread, not inside onStartCommand; its toasts are
                // posted back to the main looper by the toast helpers.
                JKThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        PajkLogger.info("AppUpdateService", "ACTION_CHECK_UPDATE");
                        checkUpdate(autoType);
                    }
                });
                break;
            case 1:
                JKThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        PajkLogger.info("AppUpdateService", "ACTION_DOWNLOAD_APK");
                        // The update info carried in the intent is only used by downloadUpdate
                        // when the service's own record has none.
                        AppUpdateInfo appUpgradeInfo = (AppUpdateInfo) intent.getSerializableExtra("extra_update_info");
                        downloadUpdate(autoType, appUpgradeInfo);
                    }
                });
                break;
            case 2:
                JKThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        PajkLogger.info("AppUpdateService", "ACTION_INSTALL_APK");
                        // A failed install drops the status back to 2 and reopens the update
                        // prompt (type 1), so the user can download again.
                        if (!AppUpdateHelper.installApk(context, updateInfo.upgradeInfo)) {
                            setStatus(2);
                            showUpdateActivity(1);
                            toastOnMain(R.string.update_miss_apk);
                        }
                    }
                });
                break;
            case 3:
                JKThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        PajkLogger.info("AppUpdateService", "ACTION_QUERY_STATUS: " + updateInfo.status);
                        AppUpdateHelper.broadcastUpdateStatus(context, updateInfo.status);
                        // Progress is replayed only while downloading (status 3), so a listener
                        // that asks mid-download gets the last known percent as well as the
                        // status.
                        if (updateInfo.status == 3) {
                            AppUpdateHelper.broadcastDownloadProgress(
                                    context, downloadTotal, downloadPercent);
                            PajkLogger.info("AppUpdateService", "Current download percent: " + downloadPercent);
                        }
                    }
                });
                break;
            // This action runs inline rather than on the pool; it only takes effect after a
            // completed download (status 4), and at any other status it is ignored.
            case 4:
                if (updateInfo.status == 4) {
                    PajkLogger.info("AppUpdateService", "ACTION_RESET_STATUS when STATUS_HAVE_INSTALL");
                    stopUpdateService();
                }
                break;
            default:
                PajkLogger.error("AppUpdateService", "Unknown action: " + intent.getAction());
                break;
        }

        return START_NOT_STICKY;
    }

    // 检查更新
    public synchronized void checkUpdate(boolean isAuto) {
        PajkLogger.info("AppUpdateService", "doCheck isAuto: " + isAuto);
        // Recorded before dispatch because toastIfNotAuto, promptUpdate and the dialog checks all
        // read this flag.
        updateInfo.autoCheck = isAuto;

        // Dispatching on the current status keeps a repeated check from starting a second request:
        // at status 1 the check only toasts that one is already running.
        switch (updateInfo.status) {
            case 0:
                PajkLogger.info("AppUpdateService", "Current status: STATUS_IDLE");
                requestUpgradeInfo(this);
                break;

            case 1:
                PajkLogger.info("AppUpdateService", "Current status: STATUS_CHECKING");
                toastIfNotAuto(R.string.dlg_msg_app_check_update);
                break;

            case 2:
                PajkLogger.info("AppUpdateService", "Current status: STATUS_HAVE_UPDATE");
                // Status 2 without upgrade info is inconsistent, so the record is reset to 0
                // instead of prompting.
                if (updateInfo.upgradeInfo == null) {
                    PajkLogger.error("AppUpdateService", "appUpgradeInfo is null, reset the updateInfo");
                    resetService();
                    return;
                }
                promptUpdate();
                break;

            case 3:
                PajkLogger.info("AppUpdateService", "Current status: STATUS_DOWNLOADING");
                showDownloadDialogIfNeeded(isAuto);
                break;

            case 4:
                PajkLogger.info("AppUpdateService", "Current status: STATUS_HAVE_INSTALL");
                if (updateInfo.upgradeInfo == null) {
                    PajkLogger.error("AppUpdateService", "appUpgradeInfo is null, reset the updateInfo");
                    resetService();
                    return;
                }
                // The APK file has gone although the status says ready, so the status falls back
                // to 2; only a manual check reopens the prompt and shows the toast.
                if (!AppUpdateHelper.hasApkFile(context)) {
                    PajkLogger.warn("AppUpdateService", "Local file is invalid, change status to STATUS_HAVE_UPDATE");
                    setStatus(2);
                    if (!updateInfo.autoCheck) {
                        showUpdateActivity(1);
                        toastOnMain(R.string.update_miss_apk);
                    }
                } else {
                    // For an automatic check the install dialog appears only if the update is
                    // forced or an install reminder is due.
                    if (!shouldShowInstallDialog()) {
                        PajkLogger.info("AppUpdateService", "No need show install dialog");
                        break;
                    }
                    showUpdateActivity(2);
                }

                break;
            default:
                PajkLogger.error("AppUpdateService", "Unknown status: " + updateInfo.status);
                break;
        }
    }

    /**
     * Synchronized with checkUpdate so the two never change the status at the same time.
     */
    public synchronized void downloadUpdate(boolean isAuto, AppUpdateInfo appUpgradeInfo) {
        PajkLogger.info("AppUpdateService", "doDownload isAuto: " + isAuto);

        // Downloads are accepted only at status 2; otherwise status code -4 is broadcast to
        // download listeners.
        if (updateInfo.status != 2) {
            PajkLogger.error("AppUpdateService", "Current is not  STATUS_HAVE_UPDATE , can not download!");
            AppUpdateHelper.broadcastDownloadStatus(context, -4);
            if (!isAuto) {
                toastOnMain(R.string.force_download_error);
            }
            return;
        }

        // Falls back to the info carried in the intent; if that is also null, the next block
        // broadcasts -3 and resets.
        if (updateInfo.upgradeInfo == null) {
            PajkLogger.error("AppUpdateService", "The appUpgradeInfo is null, get from EXTRA_UPDATE_INFO");
            updateInfo.upgradeInfo = appUpgradeInfo;
        }

        if (updateInfo.upgradeInfo == null) {
            PajkLogger.error("AppUpdateService", "The appUpgradeInfo is null, can't download. Reset updateInfo!");
            AppUpdateHelper.broadcastDownloadStatus(context, -3);
            if (!isAuto) {
                toastOnMain(R.string.force_download_error);
            }
            resetService();
            return;
        }

        // An automatic download starts only if AppUpdateHelper allows background downloads;
        // otherwise it leaves the status at 2 without any notice.
        if (isAuto) {
            PajkLogger.info("AppUpdateService", "Check canBackgroundDownload");
            if (AppUpdateHelper.isAutoDownloadAllowed(this)) {
                startDownload(isAuto);
            } else {
                PajkLogger.info("AppUpdateService", "Can not BackgroundDownload");
            }
        } else {
            // The manual path sets status 3 itself, then pauses 500 ms before startDownload, which
            // checks the network and sets status 3 again.
            setStatus(3);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Throwable throwable = e;
                {
                    ThrowableExtension.printStackTrace(throwable);
                }
            }
            startDownload(isAuto);
        }
    }

    /**
     * Used for every terminal check outcome: no update, server error or network error.
     */
    public void stopUpdateService() {
        PajkLogger.info("AppUpdateService", "Stop service");
        resetService();
        stopSelf();
    }

    /**
     * Returns the record to status 0, broadcasts that status and lets update dialogs be shown
     * again.
     */
    public void resetService() {
        PajkLogger.info("AppUpdateService", "Reset service");
        updateInfo.reset();
        setStatus(updateInfo.status);
        autoCheckAllowed = true;
    }

    /**
     * Keeps the stored status and the broadcast in step, so listeners see each change made here.
     */
    private void setStatus(int status) {
        updateInfo.status = status;
        AppUpdateHelper.broadcastUpdateStatus(context, status);
    }

    /**
     * Without a network the status stays at 0 and only a manual check toasts; otherwise the status
     * becomes 1 until the request's result or error arrives.
     */
    private void requestUpgradeInfo(final Context context) {
        if (!NetworkUtil.isNetworkConnected(AppUpdateService.this)) {
            PajkLogger.error("AppUpdateService", "Can't check update. Network Not Available");
            toastIfNotAuto(R.string.network_unavailable);
            return;
        }

        setStatus(1);

        // Sends the configured app id parsed as an int, the installed version code as a string and
        // the fixed channel "pajk".
        SimsApiService.checkAppUpgrade(
                Integer.parseInt(ConfigReader.getAppId()),
                String.valueOf(LocalUtils.getVersionCode(context)),
                "pajk")
                .compose(RxApiResponseHelper.handleResponse(context.getApplicationContext()))
                .compose(RxSchedulersHelper.applySchedulers())
                .subscribe(new Consumer<AppUpdateInfo>() {
                    @Override
                    public void accept(AppUpdateInfo appUpdateInfo) throws Exception {
                        handleUpgradeInfo(appUpdateInfo, context);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Every failure stops the service. A ResponseException with code -1 is
                        // treated as a network error and gets a different toast; any other
                        // exception is logged with code 0 and an empty message.
                        int errorCode = 0;
                        String errorMsg = "";
                        if (e instanceof ResponseException) {
                            errorCode = ((ResponseException) e).getErrorCode();
                            errorMsg = e.getMessage();
                            if (-1 == errorCode) { // 网络错误
                                PajkLogger.error("AppUpdateService", String.format("checkAppUpdate onInernError. errorCode=%d, errorMsg=%s", errorCode, errorMsg));
                                toastIfNotAuto(R.string.toast_net_error);
                                stopUpdateService();
                            } else {
                                PajkLogger.error("AppUpdateService", String.format("checkAppUpdate failed. errorCode=%d, errorMsg=%s", errorCode, errorMsg));
                                toastIfNotAuto(R.string.toast_server_error);
                                stopUpdateService();
                            }
                        } else {
                            PajkLogger.error("AppUpdateService", String.format("checkAppUpdate failed. errorCode=%d, errorMsg=%s", errorCode, errorMsg));
                            toastIfNotAuto(R.string.toast_server_error);
                            stopUpdateService();
                            final Throwable throwable = e;
                            {
                                ThrowableExtension.printStackTrace(throwable);
                            }
                        }
                    }
                });
    }

    /**
     * Shared by the server request and LocalUpdateRunnable. A null result, or a server version not
     * above the installed one (120 against 120, say), counts as no update: any stored APK is
     * deleted and the service stops.
     */
    void handleUpgradeInfo(AppUpdateInfo appUpgradeInfo, Context context) {
        // 是否有新版本
        if (appUpgradeInfo == null || appUpgradeInfo.getVersion() <= PackageInfoUtil.getVersionCode(context)) {
            PajkLogger.info("AppUpdateService", "No need to update!");
            toastIfNotAuto(R.string.toast_no_update);
            AppUpdateHelper.deleteApkFile(this.context);
            stopUpdateService();
            return;
        }

        PajkLogger.info("AppUpdateService", "Server have new apk version!");
        updateInfo.upgradeInfo = appUpgradeInfo;
        // 判断是否存在有效升级包
        if (AppUpdateHelper.isApkMd5Valid(this.context, updateInfo.upgradeInfo.installationPackageMd5)) {
            PajkLogger.info("AppUpdateService", "Local have the APK file wait install!");
            setStatus(4);

            if (shouldShowInstallDialog()) {
                showUpdateActivity(2);
            } else {
                PajkLogger.info("AppUpdateService", "No need to show the install dialog!");
            }
        } else {
            PajkLogger.info("AppUpdateService", "Have not download apk!");
            setStatus(2);
            promptUpdate();
        }
    }

    /**
     * A manual check always shows the install dialog; an automatic one shows it only if the update
     * is forced or an install reminder is due.
     */
    private boolean shouldShowInstallDialog() {
        return !updateInfo.autoCheck
                || isForceUpgrade()
                || AppUpdateHelper.isInstallNotifyDue(this);
    }

    /**
     * Precedence: a forced update always opens the prompt; otherwise an automatic check downloads
     * in the background when allowed; failing both, the prompt opens only if canShowUpdateDialog
     * agrees.
     */
    private void promptUpdate() {
        if (isForceUpgrade()) {
            PajkLogger.info("AppUpdateService", "showUpdateDialog for force update!");
            showUpdateActivity(1);
        } else if (updateInfo.autoCheck
                && AppUpdateHelper.isAutoDownloadAllowed(this)) {
            PajkLogger.info("AppUpdateService", "Background Download!");
            startDownload(true);
        } else {
            PajkLogger.info("AppUpdateService", "can not Background Download！");
            if (canShowUpdateDialog()) {
                PajkLogger.info("AppUpdateService", "showUpdateDialog");
                showUpdateActivity(1);
            }
        }
    }

    /**
     * Same rule as shouldShowInstallDialog but based on the update reminder rather than the
     * install reminder.
     */
    private boolean canShowUpdateDialog() {
        return !updateInfo.autoCheck
                || isForceUpgrade()
                || AppUpdateHelper.isUpdateNotifyDue(this);
    }

    /**
     * With no upgrade info yet, the update counts as not forced.
     */
    private boolean isForceUpgrade() {
        if (updateInfo != null && updateInfo.upgradeInfo != null) {
            return updateInfo.upgradeInfo.forceUpgrade;
        }

        return false;
    }

    /**
     * While a download runs, a forced update shows the download screen (type 3), and a manual
     * check of a normal update only toasts.
     */
    private void showDownloadDialogIfNeeded(boolean isAuto) {
        PajkLogger.info("AppUpdateService", "showDownloadDialogIfNeed");

        if (isForceUpgrade()) {
            showUpdateActivity(3);
        } else {
            if (!isAuto) {
                toastOnMain(R.string.force_download);
            }
        }
    }

    /**
     * @param isAuto 是否是后台自动下载
     */
    private void startDownload(final boolean isAuto) {
        PajkLogger.info("AppUpdateService", "Start to download apk isAuto: " + isAuto);
        // Read later by DownloadWorker, both to abort a background download off Wi-Fi and to
        // choose between installing at once and offering the install dialog.
        updateInfo.autoDownload = isAuto;

        // Without a network, download code -1 is broadcast and the status is left unchanged here.
        if (!NetworkUtil.isNetworkConnected(context)) {
            PajkLogger.error("AppUpdateService", "Can't download apk. Network Not Available");
            AppUpdateHelper.broadcastDownloadStatus(context, -1);
            if (!isAuto) {
                toastOnMain(R.string.toast_net_error);
            }
            return;
        }

        setStatus(3);

        // Uses the parallel pool executor, so the download does not queue behind other AsyncTasks
        // on the default serial executor.
        new DownloadWorker().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Screen types passed here are 1 for the update prompt, 2 when an APK is ready to install and
     * 3 while a forced download runs. The activity is started if absent, brought to the front and
     * restarted if buried, and restarted only when it is on top showing a different type.
     */
    private void showUpdateActivity(int type) {
        PajkLogger.info("AppUpdateService", "Want to show activity type: " + type);

        if (!ActivityListManager.containsActivity(AppUpdateActivity.class)) {
            PajkLogger.info("AppUpdateService", "The update dialog is not open! Open it!");
            startUpdateActivity(type);
        } else if (!ActivityListManager.isActivityOnTop(AppUpdateActivity.class)) {
            PajkLogger.info("AppUpdateService", "The update dialog is open but not on top! Move it!");
            ActivityListManager.moveActivityToTop(AppUpdateActivity.class);
            startUpdateActivity(type);
        } else {
            PajkLogger.info("AppUpdateService", "The update dialog is top!");
            // The cast holds because the previous check confirmed that AppUpdateActivity is on
            // top.
            AppUpdateActivity updateActivity = (AppUpdateActivity) ActivityListManager.getTopActivity();
            int existType = updateActivity.getCurrentType();
            if (existType != type) {
                PajkLogger.info("AppUpdateService", "Show new type, current type is：" + existType);
                startUpdateActivity(type);
            }
        }
    }

    private void startUpdateActivity(int type) {
        // Nothing is shown unless the application instance exists and the app is in the
        // foreground, so background checks stay silent.
        if (PriDocApplication.instance == null
                || !PackageInfoUtil.isForeground(getApplicationContext())) {
            PajkLogger.error("AppUpdateService", "App is not on foreground! Do not show the update activity");
            return;
        }

        Intent updateIntent = new Intent(this, AppUpdateActivity.class);
        // NEW_TASK is required because the activity is started from a Service rather than an
        // Activity context.
        updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        updateIntent.putExtra("extra_update_info", updateInfo.upgradeInfo);
        updateIntent.putExtra("extra_update_ui_type", type);
        startActivity(updateIntent);
        // Blocks further dialogs via isDialogShowable until resetService sets the flag again.
        autoCheckAllowed = false;
    }

    /**
     * False while an update activity is in the activity list; otherwise false after any launch
     * until the next reset.
     */
    public static boolean isDialogShowable() {
        if (ActivityListManager.containsActivity(AppUpdateActivity.class)) {
            return false;
        }

        return autoCheckAllowed;
    }

    /**
     * Posted to the main looper because callers run on pool threads, and toasts must be shown from
     * the main thread.
     */
    private void toastOnMain(final int resId) {
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LocalUtils.showToast(context, context.getString(resId));
            }
        });
    }

    /**
     * Automatic checks stay silent; only user-started checks get feedback.
     */
    private void toastIfNotAuto(final int resId) {
        if (!updateInfo.autoCheck) {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    LocalUtils.showToast(context, context.getString(resId));
                }
            });
        }
    }

    /**
     * Codes returned and broadcast: 2 success, -1 any exception, -2 a background download left
     * Wi-Fi, -3 no update record. The execute call passes no arguments.
     */
    @Instrumented
    private class DownloadWorker extends AsyncTask<String, Integer, Integer> {
        @Override
        protected Integer doInBackground(String... appUpgradeInfoArrays) {
            PajkLogger.info("AppUpdateService", "Download APK Start! ===> ");
            if (updateInfo == null) {
                PajkLogger.error("AppUpdateService", "Failed to download, the updateInfo is null");
                return -3;
            }

            // 通知 开始下载
            downloadPercent = 0;
            downloadTotal = 0;
            // Code 1 tells download listeners that the download has started.
            AppUpdateHelper.broadcastDownloadStatus(context, 1);

            String downloadUrl = updateInfo.upgradeInfo.downloadUrl;

            FileOutputStream outputStream = null;
            BufferedInputStream inputStream = null;

            try {
                URL url;
                HttpsURLConnection uc = null;

                url = new URL(downloadUrl);
                // HTTPS connections get the custom TLS socket factory and hostname verifier; plain
                // HTTP connections use the defaults.
                URLConnection connection = HttpInstrumentation.openConnection(url.openConnection());
                if (url.getProtocol().equals("https")
                        && connection instanceof HttpsURLConnection) {
                    uc = (HttpsURLConnection) connection;
                    uc.setSSLSocketFactory(TLSSocketFactory.INSTANCE);
                    //主机白名单host验证
                    uc.setHostnameVerifier(new TLSHostnameVerfierWrapper());
                }
                // Connect timeout is 5 s and read timeout 20 s; a timeout throws into the catch
                // below, which returns -1.
                connection.setConnectTimeout(5 * 1000);
                connection.setReadTimeout(20 * 1000);

                inputStream = new BufferedInputStream(connection.getInputStream());

                File apkPath = AppUpdateHelper.getApkFile(context);
                if (apkPath.exists()) {
                    apkPath.delete();
                }
                outputStream = new FileOutputStream(apkPath);
                // The length is in bytes despite the name. If the server reports -1 (unknown),
                // every computed percent is negative and no progress after 0 is published; a
                // length of 0 makes the division throw, giving -1.
                int totalKB = connection.getContentLength();
                byte[] data = new byte[1024 * 8];
                int sum = 0;
                long bytesum;
                int bytes;
                publishProgress(0, totalKB);
                bytesum = 0;
                int count = 0;
                while ((bytes = inputStream.read(data)) > 0) {
                    outputStream.write(data, 0, bytes);
                    bytesum += bytes;
                    // Integer percent of the bytes received: 1,000,000 of 2,000,000 bytes gives
                    // 50. Progress is published, and the Wi-Fi check made, only when the percent
                    // grows by at least 1.
                    sum = (int) (bytesum * 100 / totalKB);
                    if (sum - count >= 1) {
                        // 后台下载，切换到非wifi网络下取消下载
                        if (updateInfo.autoDownload && !AppUpdateHelper.isNetworkWifi(context)) {
                            return -2;
                        } else {
                            publishProgress(sum, totalKB);
                            count = sum;
                        }
                    }
                }
                outputStream.flush();
                inputStream.close();
                outputStream.close();
            } catch (Exception e) {
                PajkLogger.error("AppUpdateService", "Exception when download");
                ThrowableExtension.printStackTrace(e);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ioe) {
                        ThrowableExtension.printStackTrace(ioe);
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ioe) {
                        ThrowableExtension.printStackTrace(ioe);
                    }
                }
                return -1;
            }

            return 2;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            AppUpdateHelper.broadcastDownloadStatus(context, status);

            if (status == 2) {
                PajkLogger.info("AppUpdateService", "Download success!");
                setStatus(4);

                LocalNotificationInfo mInfo = new LocalNotificationInfo.Build("AppUpdateService")
                        .setContentText(context.getString(R.string.update_notification_tips))
                        .setSchemaUrl(String.format("pajk://install_update_apk?content={\"md5\":%s}", updateInfo.upgradeInfo.installationPackageMd5))
                        .setEventId("pajk_app_notification_upgrade_onload") //软件更新下载完成类型
                        .setClickEventId("pajk_app_notification_upgrade_click") //软件更新提醒类型
                        .build();
                LocalNotificationManager.getInstance().show(context, mInfo);

                if (!updateInfo.autoDownload) {
                    // A failed immediate install leaves the APK on disk but sets the status to 2,
                    // so the next check re-validates it by MD5.
                    if (!AppUpdateHelper.installApk(context, updateInfo.upgradeInfo)) {
                        PajkLogger.error("AppUpdateService", "Failed to install APK!");
                        setStatus(2);
                    }
                } else {
                    if (shouldShowInstallDialog()) {
                        showUpdateActivity(2);
                    }
                }
            } else {
                PajkLogger.error("AppUpdateService", "Download failed!");
                setStatus(2);
            }

            // 重置数据
            downloadPercent = 0;
            downloadTotal = 0;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // 通知 下载进度
            downloadPercent = values[0];
            downloadTotal = values[1];
            AppUpdateHelper.broadcastDownloadProgress(context, values[1], values[0]);
        }
    }
}
