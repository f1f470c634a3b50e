/*
 * Shows download progress for an app update inside AppUpdateActivity when the page type is 3, and
 * lets the user leave or retry. onCreate reads the type and AppUpdateInfo from the arguments, logs
 * a show event and registers a local broadcast receiver; onCreateView binds the views and asks
 * AppUpdateHelper for the current status. Status and progress broadcasts then flow through
 * DownloadReceiver into handleDownloadStatus and updateProgress, which write to the view fields.
 * The receiver is unregistered in onDestroy, and a forced upgrade hides the leave button and
 * description throughout.
 */
package com.pingan.papd.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.hm.sdk.android.entity.AppUpdateInfo;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.R;
import com.pingan.papd.service.AppUpdateHelper;

import java.util.HashMap;

@Instrumented
public class AppDownloadFragment extends Fragment implements View.OnClickListener {
    /**
     * Receiver instance is kept so the same object can be passed to unregisterReceiver later.
     */
    private DownloadReceiver downloadReceiver;

    private int pageType;
    private AppUpdateInfo updateInfo;
    private TextView retryButton;
    private TextView confirmButton;

    private TextView titleText;
    private TextView descText;
    private ProgressBar progressBar;
    private TextView percentText;
    private TextView sizeText;
    private TextView totalSizeText;
    /**
     * Guards register and unregister so each runs at most once per registration, whatever order
     * the lifecycle calls come in.
     */
    private boolean isReceiverRegistered;

    /**
     * Tracking parameters are built once in onCreate and reused for every event this fragment
     * logs; "isforce" is 1 for a forced upgrade and 0 otherwise.
     */
    private HashMap<String, Object> params;

    public AppDownloadFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startCreateFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageType = bundle.getInt("type");
            updateInfo = (AppUpdateInfo) bundle.get("info");
        }

        params = new HashMap<>();
        if (updateInfo.forceUpgrade) {
            params.put("isforce", 1);
        } else {
            params.put("isforce", 0);
        }
        // Only type 3 belongs to this fragment; any other type logs an error and closes the host
        // activity, though the receiver below is still registered.
        switch (pageType) {
            case 3:
                AppUpdateHelper.trackEvent(getContext(), "pajk_app_download_box_show", params);
                break;
            default:
                PajkLogger.error("AppUpdateActivity", "Invalid pageType! Cancel update!");
                getActivity().finish();
                break;
        }
        // Registered here in onCreate, so it is already listening when onCreateView queries the
        // update status.
        registerDownloadReceiver();
        ActivityInfo.endCreateFragment(getClass().getName());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        View view = inflateView(inflater);
        ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterDownloadReceiver();
    }

    private View inflateView(LayoutInflater inflater) {
        View layout = inflater.inflate(R.layout.layout_app_download, null);
        titleText = (TextView) layout.findViewById(R.id.txt_title);
        descText = (TextView) layout.findViewById(R.id.txt_desc);
        progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);
        percentText = (TextView) layout.findViewById(R.id.txt_precent);
        sizeText = (TextView) layout.findViewById(R.id.txt_size);
        totalSizeText = (TextView) layout.findViewById(R.id.txt_totalSize);
        confirmButton = (TextView) layout.findViewById(R.id.txt_confirm);
        retryButton = (TextView) layout.findViewById(R.id.txt_retry);
        confirmButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        // In a forced upgrade the user gets no way back out, only the progress and, after a
        // failure, retry.
        if (updateInfo.forceUpgrade) {
            confirmButton.setVisibility(View.GONE);
            descText.setVisibility(View.GONE);
        }
        // Queried only after every view field is bound, because the receiver's handlers write
        // straight into these fields.
        AppUpdateHelper.queryUpdateStatus(getContext());
        return layout;
    }


    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.txt_confirm:
                AppUpdateHelper.trackEvent(getContext(), "pajk_app_download_box_back_click", params);
                getActivity().finish();
                break;
            // Retry swaps the buttons back: retry hides, the leave button returns unless the
            // upgrade is forced, and the download restarts with the same update info.
            case R.id.txt_retry:
                retryButton.setVisibility(View.GONE);
                if (!updateInfo.forceUpgrade) {
                    confirmButton.setVisibility(View.VISIBLE);
                }
                AppUpdateHelper.downloadApk(getContext(), updateInfo, false);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the progress widgets from the file size in bytes and a whole percent. For total
     * 10485760 and percent 45 the labels read "45%", "/10.0M" and "4.5M" (10485760 × 45 × 0.01 /
     * 1024 / 1024), and the bar is set to 45; total 0 and percent 0 show all zeros.
     */
    private void updateProgress(long total, int percent) {
        percentText.setText(String.format("%d%%", percent));
        totalSizeText.setText(String.format("/%.1fM", (float) total / 1024 / 1024));
        sizeText.setText(String.format("%.1fM", total * percent * 0.01 / 1024 / 1024));
        progressBar.setProgress(percent);
    }

    private void registerDownloadReceiver() {
        // 填充更新进度的 Receiver
        if (!isReceiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_download_status_change");
            filter.addAction("action_download_process_change");
            downloadReceiver = new DownloadReceiver();
            // LocalBroadcastManager delivers only broadcasts sent within the app process that
            // match the two actions above.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(downloadReceiver, filter);
            isReceiverRegistered = true;
        }
    }

    private void unregisterDownloadReceiver() {
        // 代码退出时反注册 Receiver
        if (isReceiverRegistered) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(downloadReceiver);
            isReceiverRegistered = false;
        }
    }

    /**
     * Status 1 clears the progress to zero, 2 closes the activity, -1 and -2 are handled alike,
     * and any other value is ignored.
     */
    private void handleDownloadStatus(int status) {
        switch (status) {
            case 1:
                updateProgress(0, 0);
                break;
            case 2:
                // 更新下载完成
                getActivity().finish();
                break;
            case -1:
            case -2:
                LocalUtils.showToast(getContext(), R.string.force_download_failed);
                // After a failure only retry is offered, even for an optional upgrade; the retry
                // click puts the leave button back.
                confirmButton.setVisibility(View.GONE);
                retryButton.setVisibility(View.VISIBLE);
                // 更新下载失败
                updateProgress(0, 0);
                break;
            default:
                break;
        }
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

    /**
     * 监听更新的 Receiver
     *
     */
    class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are dropped, and unknown actions fall through the switch
            // without effect.
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                switch (action) {
                    case "action_download_status_change":
                        // A missing extra reads as 0, which handleDownloadStatus ignores.
                        final int status = intent.getIntExtra("extra_download_status", 0);
                        handleDownloadStatus(status);
                        break;
                    case "action_download_process_change":
                        // Size and percent default to 0 when absent, so the widgets show zero; the
                        // int size is widened to long by updateProgress.
                        int total = intent.getIntExtra("extra_download_file_size", 0);
                        int percent = intent.getIntExtra("extra_download_percent", 0);
                        updateProgress(total, percent);
                        break;
                }
            }
        }
    }

}
