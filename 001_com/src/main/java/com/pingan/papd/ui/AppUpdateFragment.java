/*
 * Shows the prompt asking the user to download an update (page type 1) or install a downloaded one
 * (type 2), with texts chosen by type and by whether the upgrade is forced. onCreate reads the
 * type and AppUpdateInfo from the arguments set by AppUpdateActivity.showFragment and logs a show
 * event, and inflateView fills the texts. The two buttons route through onClick to handleConfirm
 * or handleCancel, which log a click event, mark the prompt as notified through AppUpdateHelper
 * and start the matching action.
 */
package com.pingan.papd.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.hm.sdk.android.entity.AppUpdateInfo;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.R;
import com.pingan.papd.service.AppUpdateHelper;

import java.util.HashMap;

@Instrumented
public class AppUpdateFragment extends Fragment implements View.OnClickListener {

    private int pageType;
    private AppUpdateInfo updateInfo;

    private TextView versionText;
    private TextView titleText;
    private TextView contentText;
    private TextView okButton;
    private TextView cancelButton;

    /**
     * Built once in onCreate with "isforce" 1 or 0 and passed to every tracking call here.
     */
    private HashMap<String, Object> params;

    public AppUpdateFragment() {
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
        // Any type but 1 or 2 logs an error and closes the host activity.
        switch (pageType) {
            case 1:
                AppUpdateHelper.trackEvent(getContext(), "pajk_app_upgrade_box_show", params);
                break;
            case 2:
                AppUpdateHelper.trackEvent(getContext(), "pajk_app_install_box_show", params);
                break;
            default:
                PajkLogger.error("AppUpdateActivity", "Invalid pageType! Cancel update!");
                getActivity().finish();
                break;
        }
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

    private View inflateView(LayoutInflater inflater) {
        View layout = inflater.inflate(R.layout.layout_app_update, null);
        versionText = (TextView) layout.findViewById(R.id.txt_version);
        titleText = (TextView) layout.findViewById(R.id.update_title);
        contentText = (TextView) layout.findViewById(R.id.msg_dlg_content);
        okButton = (TextView) layout.findViewById(R.id.msg_dialog_btn_ok);
        cancelButton = (TextView) layout.findViewById(R.id.msg_dialog_btn_cancel);

        // The version name is shown as given, whatever the page type.
        versionText.setText(updateInfo.versionName);

        // Types other than 1 and 2 keep the layout's own texts; onCreate already closes the
        // activity for them.
        if (pageType == 1) {
            titleText.setText(R.string.update_wait_update_title);
            okButton.setText(R.string.update_now);
            cancelButton.setText(R.string.update_next_time);
        } else if (pageType == 2) {
            titleText.setText(R.string.update_wait_install_title);
            okButton.setText(R.string.update_install);
            cancelButton.setText(R.string.cancel);
        }

        // A forced upgrade shows forceDesc and removes the cancel button, so the user can only
        // confirm; otherwise desc is shown with both buttons.
        if (updateInfo.forceUpgrade) {
            contentText.setText(formatDesc(updateInfo.forceDesc));
            cancelButton.setVisibility(View.GONE);
        } else {
            contentText.setText(formatDesc(updateInfo.desc));
            cancelButton.setVisibility(View.VISIBLE);
        }

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return layout;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.msg_dialog_btn_cancel:
                handleCancel();
                break;
            case R.id.msg_dialog_btn_ok:
                handleConfirm();
                break;
            default:
                break;
        }
    }

    /**
     * Type 1 starts the download with false as the last argument and closes the activity; type 2
     * requests installation but leaves the activity open.
     */
    private void handleConfirm() {
        PajkLogger.debug("AppUpdateActivity", "handleConfirm type: " + pageType);
        switch (pageType) {
            case 1:
                AppUpdateHelper.trackEvent(getContext(), "pajk_app_upgrade_box_upgrade_click", params);
                AppUpdateHelper.markUpdateNotified(getContext());
                AppUpdateHelper.downloadApk(getContext(), updateInfo, false);
                getActivity().finish();
                break;
            case 2:
            {
                AppUpdateHelper.trackEvent(getContext(), "pajk_app_install_box_install_click", params);
                AppUpdateHelper.markInstallNotified(getContext());
                AppUpdateHelper.requestInstallApk(getContext());
                break;
            }
            default:
                break;
        }

    }

    /**
     * Type 1 starts the download too, but with true instead of the false used by confirm; type 2
     * only records that the install prompt was seen.
     */
    private void handleCancel() {
        PajkLogger.debug("AppUpdateActivity", "handleCancel type: " + pageType);
        switch (pageType) {
            case 1:
                AppUpdateHelper.trackEvent(getContext(), "pajk_app_upgrade_box_reminder_click", params);
                AppUpdateHelper.markUpdateNotified(getContext());
                AppUpdateHelper.downloadApk(getContext(), updateInfo, true);
                break;
            case 2:
                AppUpdateHelper.trackEvent(getContext(), "pajk_app_install_box_cancel_click", params);
                AppUpdateHelper.markInstallNotified(getContext());
                break;
        }
        // Runs after the switch, so cancel closes the prompt for every type.
        getActivity().finish();
    }

    /**
     * Turns each literal two-character backslash-n in the text into a real line break, so
     * "Fixes\nSpeed" becomes two lines; null or empty text yields "".
     */
    private String formatDesc(String description) {
        if (TextUtils.isEmpty(description)) return "";
        return description.replace("\\n", "\n");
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
}
