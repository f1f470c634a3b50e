/*
 * Screen for typing an SMS verification code by hand, with two layouts. bindViews reads the host's
 * new-user flag to show either the plain new-phone row or the returning-user row with avatar and
 * phone number. The code field's watcher enables the login button and delete icon once any text is
 * present. A double-click-guarded login button passes the code to submitSmsCode with onlySms set
 * to true. onClick sends each remaining control to a host or navigation action: resend code,
 * switch to voice input after a record-audio permission check, send an upstream SMS, switch
 * account or open voice-password login. The host-driven hooks onResendCountdown and
 * onVoiceLoginToggled restyle the resend label and the info rows.
 */
package com.pingan.papd.ui.activities.login.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.androidtools.NoDoubleClickListener;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.util.InputMethodUtil;
import com.ixrovo.support.ui.widget.CircleImageView;
import com.valrato.permission.PermissionDataTracert;
import com.valrato.permission.PermissionWrapper;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.utils.ExecuteSchemeUtil;

import java.util.Map;

/**
 *  普通短信模式登录
 */
@Instrumented
public class SMSManualLoginFragment extends SMSLoginBaseFragment implements View.OnClickListener {
    
    private ImageView backIcon;
    private TextView switchAccountButton;
    private LinearLayout newInfoLayout;
    private TextView newPhoneText;
    private LinearLayout oldInfoLayout;
    private CircleImageView userAvatar;
    private TextView oldPhoneText;
    private EditText smsCodeEdit;
    private ImageView deletePhoneButton;
    private TextView resendText;
    private TextView voiceInputButton;
    private TextView noReceiveButton;
    private Button loginButton;
    private TextView switchVoicePwdButton;
    
    private View rootView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent call must run first because it sets loginActivity, which bindViews reads
        // through the helpers. The view it returns is discarded.
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_sms_manual_login, null);
        bindViews(rootView);
        EventHelper.trackSimpleEvent(getContext(), "pajk_loginpage_mannul_input_onload");
        return rootView;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hiding the keyboard and moving focus to the back icon keeps the code field from holding
        // input focus after its view is gone.
        InputMethodUtil.hideKeyboard(smsCodeEdit);
        backIcon.requestFocus();
    }
    
    private void bindViews(View rootView) {
        backIcon = (ImageView) rootView.findViewById(R.id.title_back_icon);
        switchAccountButton = (TextView) rootView.findViewById(R.id.btnSwitchAccount);
        newInfoLayout = (LinearLayout) rootView.findViewById(R.id.layoutNewInfo);
        newPhoneText = (TextView) rootView.findViewById(R.id.txtNewPhoneNum);
        oldInfoLayout = (LinearLayout) rootView.findViewById(R.id.layoutOldInfo);
        userAvatar = (CircleImageView) rootView.findViewById(R.id.imgUser);
        oldPhoneText = (TextView) rootView.findViewById(R.id.txtOldPhoneNum);
        smsCodeEdit = (EditText) rootView.findViewById(R.id.sms_code_edit);
        deletePhoneButton = (ImageView) rootView.findViewById(R.id.btn_delete_phone_num);
        resendText = (TextView) rootView.findViewById(R.id.txtSMSStatus);
        voiceInputButton = (TextView) rootView.findViewById(R.id.btnVoiceInput);
        noReceiveButton = (TextView) rootView.findViewById(R.id.btnNoReceive);
        loginButton = (Button) rootView.findViewById(R.id.login_btn);
        switchVoicePwdButton = (TextView) rootView.findViewById(R.id.btnSwitchVoicePwd);
        
        // New-phone mode hides everything tied to a known account. Its info row appears only after
        // hasNewPhoneInfo reports that a code was requested.
        if (isNewPhoneMode()) {
            oldInfoLayout.setVisibility(View.GONE);
            switchVoicePwdButton.setVisibility(View.GONE);
            switchAccountButton.setVisibility(View.GONE);
            newPhoneText.setText(getFullPhoneNumber());
            if (hasNewPhoneInfo()) {
                newInfoLayout.setVisibility(View.VISIBLE);
            } else {
                newInfoLayout.setVisibility(View.GONE);
            }
        } else {
            newInfoLayout.setVisibility(View.GONE);
            oldInfoLayout.setVisibility(View.VISIBLE);
            switchVoicePwdButton.setVisibility(View.VISIBLE);
            switchAccountButton.setVisibility(View.VISIBLE);
            oldPhoneText.setText(getFullPhoneNumber());
            // The size string is built from whole-pixel dimensions, so it looks like "120x120".
            String avatar_size = getResources().getDimensionPixelSize(R.dimen.login_head_size)
                    + "x" + getResources().getDimensionPixelSize(R.dimen.login_head_size);
            // The thumbnail path combines the stored avatar URL with the size string, and the
            // default user icon stands in until the image loads.
            ImageLoaderUtil.loadImage(context, userAvatar, ImageUtils.getThumbnailFullPath(getAvatarUrl(), avatar_size),
                    R.drawable.default_user_icon_mine);
        }
        
        backIcon.setOnClickListener(this);
        switchAccountButton.setOnClickListener(this);
        voiceInputButton.setOnClickListener(this);
        deletePhoneButton.setOnClickListener(this);
        resendText.setOnClickListener(this);
        
        loginButton.setOnClickListener(this);
        // 增加防止双击功能
        loginButton.setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onViewClick(View v) {
                submitSmsCode(smsCodeEdit.getText().toString(), true);
            }
        });
        
        switchVoicePwdButton.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the rest of the
        // layout does not shift for +852 numbers.
        noReceiveButton.setVisibility(isNotHongKongRegion() ? View.VISIBLE : View.INVISIBLE);
        noReceiveButton.setOnClickListener(this);

        // The field starts empty, so the button starts disabled.
        updateLoginButton(false);
        // 验证码输入框的一些交互
        smsCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Any text, even "12", enables the button. The six-digit check happens only when
                // the code is submitted.
                updateLoginButton(s.length() > 0);
            }
        });
        // 保证键盘的弹出
        handler.postDelayed(() -> InputMethodUtil.showKeyboard(smsCodeEdit), 100);
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        // NOTE: 保证键盘的弹出
        if (!hidden) {
            // The same delayed keyboard request runs when a hidden fragment is shown again,
            // because onCreateView does not run a second time.
            handler.postDelayed(() -> InputMethodUtil.showKeyboard(smsCodeEdit), 100);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, SMSManualLoginFragment.class);
        switch (v.getId()) {
            case R.id.title_back_icon:
                navigateBack();
                break;
            case R.id.btnSwitchAccount:
                ExecuteSchemeUtil.gotoLogin(context, true, false);
                break;
            case R.id.txtSMSStatus:
                loginActivity.requestVerifyCode();
                EventHelper.trackSimpleEvent(context, "pajk_loginpage_resendclick");
                break;
            case R.id.btnVoiceInput:
                // Permission state is captured before the request so the callback can tell whether
                // the user granted it during this tap. The status is tracked as "1" when granted
                // and "2" when not.
                boolean isGrented = PermissionWrapper.hasRecordAudioPermission(context);
                Map<String, Object> map = PermissionDataTracert.buildTrackParams(
                        "recordaudio", "voicelogin", "switchvoiceinput");
                if(isGrented){
                    map.put("permissionstatus", "1");
                } else {
                    map.put("permissionstatus", "2");
                }
                EventHelper.trackEventWithMap(context, "pajk_syspermion_status", map);

                EventHelper.trackSimpleEvent(context, "pajk_loginpage_switch_voice_click");
                InputMethodUtil.hideKeyboard(smsCodeEdit);
                v.requestFocus();
                // The callback logs the permit event only when permission was missing at tap time,
                // then asks the host to switch to voice login.
                PermissionWrapper.runWithRecordAudio(context, () -> {
                    if(!isGrented){
                        Map<String, Object> map2 = PermissionDataTracert.buildTrackParams(
                                "recordaudio", "voicelogin", "switchvoiceinput");
                        EventHelper.trackEventWithMap(context, "pajk_syspermion_permit", map2);
                    }
                    loginActivity.switchToVoiceLogin(false);
                });
                break;
            case R.id.btn_delete_phone_num:
                // Clearing the text fires afterTextChanged, which disables the login button and
                // hides this delete icon again.
                smsCodeEdit.setText("");
                break;
            case R.id.btnNoReceive:
                loginActivity.sendUpSmsForLogin();
                EventHelper.trackSimpleEvent(context, "pajk_loginpage_sendsms");
                break;
            case R.id.btnSwitchVoicePwd:
                ExecuteSchemeUtil.gotoVoiceLogin(context, "switchvoicelogin");
                break;
            default:
                break;
        }
    }
    
    /**
     * The enabled state, background drawable and delete icon always change together, so the delete
     * icon shows only when there is text to clear.
     */
    private void updateLoginButton(boolean enabled) {
        if(enabled) {
            loginButton.setEnabled(true);
            loginButton.setBackgroundResource(R.drawable.login_btn_enable);
            deletePhoneButton.setVisibility(View.VISIBLE);
        } else {
            loginButton.setEnabled(false);
            loginButton.setBackgroundResource(R.drawable.login_btn_disable);
            deletePhoneButton.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onResendCountdown(int second) {
        // A positive count such as 45 shows "45" followed by the localized resend suffix, greyed
        // out and disabled. A count of zero or below re-enables the label in orange with the
        // default resend text.
        if (second > 0) {
            resendText.setEnabled(false);
            resendText.setText(String.format("%d%s", second, getStringSafe(R.string.resend_dynamic_code_after)));
            resendText.setTextColor(getColorSafe(R.color.login_color_gray));
            resendText.setBackgroundResource(R.drawable.btn_sms_bg);
        } else {
            resendText.setEnabled(true);
            resendText.setText(R.string.resend_dynamic_code);
            resendText.setTextColor(getColorSafe(R.color.login_color_orange));
            resendText.setBackgroundResource(R.drawable.btn_sms_bg_renew);
        }
    }
    
    @Override
    public void onVoiceLoginToggled(boolean isVoiceMode) {
        // Entering voice mode as a new user swaps to the new-phone row, and entering it as a
        // returning user changes nothing. Leaving voice mode re-enables the resend label and
        // colour but keeps its current background, unlike onResendCountdown.
        if (isVoiceMode && loginActivity.isNewUser) {
            newInfoLayout.setVisibility(View.VISIBLE);
            oldInfoLayout.setVisibility(View.GONE);
        } else if (!isVoiceMode){
            resendText.setEnabled(true);
            resendText.setText(R.string.resend_dynamic_code);
            resendText.setTextColor(getColorSafe(R.color.login_color_orange));
        }
    }
}
