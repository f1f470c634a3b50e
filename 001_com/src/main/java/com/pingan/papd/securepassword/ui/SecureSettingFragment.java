/*
 * Shows a settings screen for the secure password with either a set-password item or a
 * forget-password item, chosen on each resume from SecurePasswordManager's stored status. Tapping
 * forget-password checks the network, blocks repeat taps with phoneProcessing, shows a loading
 * indicator and asks SecurePasswordManager for the user's phone number, passing the handler.
 * handleResult routes messages whose what is 2 to handlePhoneNumber. That method shows an error,
 * asks the user to bind a phone, or opens SecurePasswordActivity to change the password, and then
 * clears the loading state and the flag. Tapping set-password starts the set flow, and tapping the
 * tip text shows a help dialog; each tap records a tracking event.
 */
package com.pingan.papd.securepassword.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.support.ui.dialog.ConfirmDialog;
import com.ixrovo.support.util.NetworkUtil;
import com.pingan.papd.R;
import com.pingan.papd.securepassword.logic.SecurePasswordManager;
import com.pingan.papd.ui.views.AppSettingItem;

@Instrumented
public class SecureSettingFragment extends BackFragment implements View.OnClickListener {

    /**
     * After onResume, exactly one of these two items is visible.
     */
    private AppSettingItem setPwdItem;
    private AppSettingItem forgetPwdItem;

    /**
     * True from the moment a phone-number request is sent until handlePhoneNumber finishes, so a
     * second forget-password tap in between is ignored.
     */
    private boolean phoneProcessing = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.secure_pwd_settings, null);
        forgetPwdItem = (AppSettingItem) rootView.findViewById(R.id.secure_setting_forget_pwd);
        setPwdItem = (AppSettingItem) rootView.findViewById(R.id.secure_setting_set_pwd);
        // The tip text is clickable too; onClick matches it by the id txtTip.
        TextView textView = (TextView) rootView.findViewById(R.id.txtTip);
        forgetPwdItem.setTitle(R.string.secure_forget_password);
        forgetPwdItem.setOnClickListener(this);
        setPwdItem.setTitle(R.string.secure_setting_set_title);
        setPwdItem.setOnClickListener(this);
        textView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so coming back from the set-password flow swaps the visible item.
        // Only status 1 counts as set; any other value shows the set item.
        int status = SecurePasswordManager.getPasswordStatus(getActivity());
        // IF the password is not set, only show 'Set Password'
        if (status != 1) {
            forgetPwdItem.setVisibility(View.GONE);
            setPwdItem.setVisibility(View.VISIBLE);
        } else { // 密码已经设置，仅展示忘记密码
            setPwdItem.setVisibility(View.GONE);
            forgetPwdItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Records the click for crash tracking before the click is dispatched by view id.
        CrashTrail.getInstance().onClickEventEnter(v, SecureSettingFragment.class);
        if (v.getId() == R.id.secure_setting_forget_pwd) {
            // The network check comes before the flag is set, so an offline tap leaves
            // phoneProcessing false and the user can tap again later.
            if (!NetworkUtil.isNetworkConnected(getContext())) {
                Toast.makeText(getContext(), R.string.network_unavailable, Toast.LENGTH_SHORT).show();
                return;
            }
            if (phoneProcessing) {
                Log.w("SecurePWDSetting", "Current is in get phone process!");
                return;
            }
            // The flag is set before the request so that a tap during loading returns at the check
            // above.
            phoneProcessing = true;
            showLoading(R.string.secure_tel_process);
            SecurePasswordManager.getPhoneNumber(getContext(), handler);
            SecurePasswordManager.trackEvent(getContext(), "pajk_password_reset_password");
        } else if (v.getId() == R.id.secure_setting_set_pwd) {  // 设置密码
            SecurePasswordManager.startSetPassword(getContext(), false);
            SecurePasswordManager.trackEvent(getContext(), "pajk_password_set_pass");
        } else if (v.getId() == R.id.txtTip) {
            SecurePasswordManager.trackEvent(getContext(), "pajk_password_info");
            // The dialog has a single confirm button because cancel is hidden.
            ConfirmDialog.builder(getActivity()).setIconResource(R.drawable.question_mark).setTitleResId(R.string.secure_password_tip_title)
                    .setCancelButtonVisible(false).setMessageResId(R.string.secure_password_tip_message)
                    .setConfirmText(R.string.secure_set_done_know).setButtonColor(getColorSafe(R.color.secure_dialog_1)).create();
        }
    }

    @Override
    protected void handleResult(Message msg, boolean isSuc, String errInfo, Object data) {
        // Messages with any other what value are ignored.
        if (msg.what == 2) {
            handlePhoneNumber(isSuc, errInfo, data);
        }
    }

    private void handlePhoneNumber(boolean isSuc, String errInfo, Object data) {
        Log.d("SecurePWDSetting", "handle getPhoneNumber");
        if (!isSuc) {
            String msg = buildErrorMessage(R.string.secure_tel_error, errInfo);
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            // A successful reply with null or empty data means no phone is bound, so the user gets
            // a bind prompt and no screen opens.
            if (data == null || TextUtils.isEmpty(data.toString())) {
                SecurePasswordManager.trackEvent(getContext(), "pajk_password_phone_binding");
                Toast.makeText(getContext(), R.string.secure_reset_bind, Toast.LENGTH_SHORT).show();
            } else {
                // The phone number reaches SecurePasswordActivity as the "user_phone" extra under
                // the action "action_change_password".
                Intent intent = new Intent(getActivity(), SecurePasswordActivity.class);
                intent.setAction("action_change_password");
                intent.putExtra("user_phone", data.toString());
                getActivity().startActivity(intent);
            }
        }
        // Runs after the error, no-phone and success paths alike, so loading always ends and the
        // next forget-password tap is accepted.
        hideLoading();
        phoneProcessing = false;
    }
}
