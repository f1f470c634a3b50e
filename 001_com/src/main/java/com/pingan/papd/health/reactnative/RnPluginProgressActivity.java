/*
 * Shows download progress for one React Native plugin and opens a follow-up scheme once the plugin
 * is reported ready. start packs the plugin id, scheme and type into an Intent. onCreate binds the
 * views, creates the local broadcast manager and listener, and reads those extras. Each resume
 * ensures the plugin store has local data, connects the downloader with RnPluginListener, and
 * registers a local receiver. The listener turns its callbacks into local broadcasts with a
 * success or fail result, and the receiver opens the scheme or handles the reason and then
 * finishes; the receiver is unregistered on pause, and the downloader is disconnected on destroy.
 */
package com.pingan.papd.health.reactnative;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.eventanalysis.autoevent.activity.AutoEventActivity;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.reactnative.download.DLPluginManagement;
import com.ixrovo.reactnative.download.RNPluginDownProgressListener;
import com.ixrovo.reactnative.download.RNPluginDownloadManager;
import com.ixrovo.reactnative.utils.ReactUtils;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.common.EventHelper;
import com.pingan.consultation.activity.UpdateTipActivity;
import com.pingan.papd.R;
import com.pingan.papd.utils.SchemeUtil;

import java.io.File;

/**
 * The three string fields start empty but become null when loadIntentExtras finds an extra
 * missing, because getStringExtra returns null in that case.
 */
@Instrumented
public class RnPluginProgressActivity extends AutoEventActivity implements View.OnClickListener {
    /**
     * The same action is used by the listener's broadcasts, the receiver's IntentFilter and the
     * receiver's own action check, so all three must stay equal.
     */
    private static final String EVENT_RN_PLUGIN_STATUS = "downloadReactNativePluginStatus";
    private static final String TAG = "RnPluginProgressActivity";
    private static final String KEY_REASON = "reason";
    private static final String KEY_STATUS = "result";
    private static final String STATUS_FAIL = "fail";
    private String nextActionScheme = "";
    private String pluginId = "";
    private String pluginType = "";
    private TextView progressText;
    private TextView sizeText;
    private TextView updateTipsView;
    private ProgressBar progressBar;
    private ImageView closeButton;
    /**
     * Created in onCreate and set to null in onDestroy; while it is null, the listener callbacks
     * skip sending broadcasts.
     */
    private LocalBroadcastManager broadcastManager;
    /**
     * 下载进度
     */
    private int downloadedSize;
    /**
     * 总文件大小
     */
    private int totalSize;
    /**
     * Non-null here also tells onDestroy that the downloader was connected and must be
     * disconnected.
     */
    private RNPluginDownProgressListener progressListener = null;
    /**
     * Prevents registering twice across repeated resumes, and prevents unregistering a receiver
     * that was never registered.
     */
    private boolean receiverRegistered = false;
    /**
     * A success result opens nextActionScheme and finishes. A fail result handles the reason if
     * one is present and finishes. An empty or unknown result is ignored.
     */
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                PajkLogger.log(TAG, "broadcast is null");
                return;
            }
            String action = intent.getAction();
            if (action.equals("downloadReactNativePluginStatus")) {
                String result = intent.getStringExtra("result");
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                if (result.equals("success")) {
                    // 下载完成，进行跳转
                    ReactUtils.logLegacy(TAG + " success operateScheme: " + RnPluginProgressActivity.this.nextActionScheme);
                    SchemeUtil.operateScheme(null, RnPluginProgressActivity.this, RnPluginProgressActivity.this.nextActionScheme);
                    RnPluginProgressActivity.this.finish();
                } else if (result.equals("fail")) {
                    // -1 is the default when no reason extra exists, so a missing reason skips
                    // handleFailure but the activity still finishes.
                    int i = intent.getIntExtra("reason", -1);
                    if (i != -1) {
                        RnPluginProgressActivity.this.handleFailure(i);
                    }
                    RnPluginProgressActivity.this.finish();
                }
            }
        }
    };

    /**
     * Does nothing when context is null or pluginId is empty; operateScheme and pluginType may be
     * null and are passed through as they are. Any exception raised while starting is printed and
     * swallowed.
     */
    public static void start(Context context, String pluginId, String operateScheme, String pluginType) {
        try {
            if (context != null && !TextUtils.isEmpty(pluginId)) {
                Intent intent = new Intent(context, RnPluginProgressActivity.class);
                intent.putExtra("plugin_id", pluginId);
                intent.putExtra("next_action_scheme", operateScheme);
                intent.putExtra("plugin_type", pluginType);
                if (context instanceof Activity) {
                    ((Activity) context).startActivity(intent);
                } else {
                    // A non-Activity context has no task for the new activity to join, so it must
                    // be started in a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * Order matters: bindViews must run before any listener callback touches the views, the
     * broadcast manager must exist before onResume registers the receiver, and pluginId must be
     * read before onResume connects.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ReactUtils.logLegacy(TAG + " onCreate");
        setContentView(R.layout.layout_plugin_update);
        bindViews();
        initBroadcastAndListener();
        loadIntentExtras();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * Replacing the stored intent lets loadIntentExtras read the new extras, and the following
     * onResume reconnects the downloader using the new pluginId.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ReactUtils.logLegacy(TAG + " onNewIntent");
        setIntent(intent);
        loadIntentExtras();
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        EventHelper.trackEvent(this);
        // When the plugin store has no base URL yet, its local data is initialised from the app's
        // external plugin directory and the RNPacketUpdateServer config. If getExternalFilesDir
        // returns null because external storage is unavailable, this initialisation is skipped.
        if (!DLPluginManagement.getInstance().hasBaseUrl()) {
            ReactUtils.logLegacy(TAG + " onResume: RN local data not init");
            File pluginDir = this.getApplicationContext().getExternalFilesDir("plugin");
            if (pluginDir != null) {
                String path = pluginDir.getAbsolutePath();
                DLPluginManagement.getInstance().initLocalData(this.getApplicationContext(), path, EnvWrapper.getConfigContent("RNPacketUpdateServer"));
            }
        }
        // Connects on every resume with the same listener instance, which then receives the
        // progress and result callbacks for pluginId.
        RNPluginDownloadManager.getInstance().connect2(this.getApplicationContext(), this.pluginId, this.getProgressListener());
        registerStatusReceiver(this);
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    /**
     * Returns the cached listener, or creates a new one if none exists yet.
     */
    private RNPluginDownProgressListener getProgressListener() {
        if (this.progressListener == null) {
            this.progressListener = new RnPluginListener();
        }

        return this.progressListener;
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        EventHelper.trackPageEvent(this);
        unregisterStatusReceiver(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The downloader is disconnected only if a listener still exists. Dropping the manager
     * reference makes any later listener callback skip sending.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReactUtils.logLegacy(TAG + " onDestroy");
        if (this.broadcastManager != null) {
            this.broadcastManager = null;
        }

        if (this.progressListener != null) {
            RNPluginDownloadManager.getInstance().disconnect();
            this.progressListener = null;
        }

    }

    /**
     * Only the close button is handled, and it finishes the screen without waiting for the
     * download to end.
     */
    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, this);
        if (view.getId() == this.closeButton.getId()) {
            ReactUtils.logLegacy(TAG + " onClick close pluginId:" + this.pluginId);
            this.finish();
        }
    }

    private void bindViews() {
        this.progressText = (TextView) findViewById(R.id.tv_progressdes);
        this.sizeText = (TextView) findViewById(R.id.tv_sizepercent);
        this.updateTipsView = (TextView) findViewById(R.id.tv_updatetips);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.closeButton = (ImageView) findViewById(R.id.iv_close);
        this.closeButton.setOnClickListener(this);
    }

    /**
     * Each missing extra becomes null and replaces the current value.
     */
    private void loadIntentExtras() {
        if (getIntent() != null) {
            this.nextActionScheme = getIntent().getStringExtra("next_action_scheme");
            this.pluginId = getIntent().getStringExtra("plugin_id");
            this.pluginType = getIntent().getStringExtra("plugin_type");
        }
    }

    private void initBroadcastAndListener() {
        if (this.broadcastManager == null) {
            this.broadcastManager = LocalBroadcastManager.getInstance(this);
        }

        if (this.progressListener == null) {
            this.progressListener = new RnPluginListener();
        }
    }

    /**
     * progress is multiplied by 100 for the bar and the percent text. Totals under 1048576 bytes
     * are shown in whole, truncated KB, and larger totals in MB with one decimal. For example,
     * allSize 524288 with progress 0.5 gives 256KB/512KB, and allSize 3145728 with progress 0.5
     * gives 1.5M/3.0M; both show 50%.
     */
    private void updateProgress(long allSize, float progress) {
        // A zero or negative total leaves all three views unchanged.
        if (allSize <= 0) {
            return;
        }
        float size = allSize * progress / 1024; // 当前更新的大小(KB)

        String result = "";

        // 如果大小小于1M则显示KB
        if (allSize < 1024 * 1024) {
            result = String.format("%dKB", (int) size);
            result += String.format("/%dKB", (int) (allSize / 1024F));
        }
        // 否则显示M
        else {
            result = String.format("%.1fM", size / 1024);
            result += String.format("/%.1fM", allSize / 1024F / 1024);
        }
        this.progressBar.setProgress((int) (100 * progress));
        this.progressText.setText(String.format("%d%%", (int) (100 * progress)));
        this.sizeText.setText(result);
    }

    /**
     * Registration goes through broadcastManager, so onCreate must have created it first.
     */
    private void registerStatusReceiver(Context context) {
        if (!this.receiverRegistered) {
            this.broadcastManager.registerReceiver(this.statusReceiver, new IntentFilter("downloadReactNativePluginStatus"));
            this.receiverRegistered = true;
        }

    }

    /**
     * Exceptions from unregistering are printed and swallowed so that onPause still completes.
     */
    private void unregisterStatusReceiver(Context context) {
        try {
            if (this.receiverRegistered) {
                this.broadcastManager.unregisterReceiver(this.statusReceiver);
                this.receiverRegistered = false;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * Reason 1000 opens UpdateTipActivity and finishes this screen. Any other reason is only
     * logged, and the receiver then finishes the screen itself.
     */
    private void handleFailure(int err) {
        switch (err) {
            case 1000:
                Intent intent = new Intent(this, UpdateTipActivity.class);
                this.startActivity(intent);
                finish();
                break;
            default:
                ReactUtils.logLegacy(TAG + " afterFail:" + err);
        }

    }

    /**
     * Every exit path, including the receiver, handleFailure and the close button, reports to
     * ActivityInfo after the real finish.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public boolean isAutoEventEnable() {
        return true;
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

    /**
     * 插件更新回调
     */
    public class RnPluginListener implements RNPluginDownProgressListener {
        public RnPluginListener() {
        }

        /**
         * Treated as success: it fills the bar to 100 percent and broadcasts a success result. The
         * receiver turns that result into a jump to nextActionScheme, but only while it is
         * registered between resume and pause.
         */
        @Override
        public void onStart2(String pluginId, int leftNumber) {
            ReactUtils.logLegacy(TAG + " RnPluginListener onSuccess pluginId:" + pluginId + ",leftNumber:" + leftNumber);
            RnPluginProgressActivity.this.progressBar.setProgress(100);
            RnPluginProgressActivity.this.progressText.setText(String.format("%d%%", new Object[]{Integer.valueOf(100)}));
            Intent intent = new Intent("downloadReactNativePluginStatus");
            intent.putExtra("result", "success");
            if (RnPluginProgressActivity.this.broadcastManager != null) {
                RnPluginProgressActivity.this.broadcastManager.sendBroadcast(intent);
            }
        }

        /**
         * Treated as failure: it broadcasts a fail result with errType as the reason, and the
         * receiver passes that reason to handleFailure unless it equals -1.
         */
        @Override
        public void onProgress(String pluginId, int leftNumber, int errType) {
            ReactUtils.logLegacy(TAG + " RnPluginListener onFail pluginId:" + pluginId + ",leftNumber:" + leftNumber + " ,errType:" + errType);
            Intent intent = new Intent(EVENT_RN_PLUGIN_STATUS);
            intent.putExtra(KEY_STATUS, STATUS_FAIL);
            intent.putExtra(KEY_REASON, errType);
            if (RnPluginProgressActivity.this.broadcastManager != null) {
                RnPluginProgressActivity.this.broadcastManager.sendBroadcast(intent);
            }

        }

        /**
         * Logs only when currentSize grows past the last stored size, then stores both sizes and
         * redraws. percent goes straight to updateProgress, which ignores a totalSize of zero or
         * less.
         */
        @Override
        public void onSpeedChanged(String pluginId, int currentSize, int totalSize, float percent) {
            if (currentSize > RnPluginProgressActivity.this.downloadedSize) {
                ReactUtils.logLegacy(TAG + " RnPluginListener onDownloading pluginId:" + pluginId + ",currentSize:" + currentSize);
            }
            RnPluginProgressActivity.this.downloadedSize = currentSize;
            RnPluginProgressActivity.this.totalSize = totalSize;
            updateProgress((long) totalSize, percent);
        }
    }
}
