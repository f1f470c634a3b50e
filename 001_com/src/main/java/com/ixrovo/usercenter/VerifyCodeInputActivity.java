/*
 * Screen where the user enters an SMS verification code to log in, register or reset a password,
 * picked by the action type in the launching intent. onCreate reads the phone number, SMS text and
 * address, and success action from the intent, then starts a 60-second countdown on the get-code
 * button. Submissions go through submitAction to AccountApi with callback objects, and results
 * come back as numbered messages that handleMessage turns into toasts, dialogs or navigation. A
 * second path sends smsText to smsAddress from the device; while smsSent is true, every submit
 * uses smsText instead of the typed code and the progress dialog stays up.
 */
package com.ixrovo.usercenter;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrovo.usercenter.constants.IntentKeys;
import com.ixrovo.usercenter.data.api.AccountApi;
import com.ixrovo.usercenter.data.api.util.AccountPrefs;
import com.ixrovo.usercenter.data.api.util.AppLogger;
import com.ixrovo.usercenter.data.api.util.ToastUtil;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodeInputActivity extends LoginBaseActivity {

    Context context;
    ActivityMessageHandler handler;
    boolean initialized = true;
    String phoneNumber;
    String smsText = null;
    String smsAddress = null;
    /**
     * True between sendVerifySms and a 4099 failure message; while true, doRegister, doLogin and
     * password reset send smsText as the code.
     */
    boolean smsSent = false;
    boolean canResend = true;
    boolean waitingSms = false;
    private BroadcastReceiver smsReceiver = new SmsReceiver(this);

    EditText verifyCodeEditText;
    String verifyCode;
    Button getCodeButton;
    /**
     * Guards requestVerifyCode; once true, further requests only show the too-many-tries toast.
     */
    boolean sendLimitReached = false;
    String actionType;
    String successAction;
    int countdown = 0;

    /**
     * Dispatches on message.what: 1 is the countdown tick, and the 4097-4104 and 65585 codes are
     * request outcomes.
     */
    void handleMessage(Message message) {
        // Keeps the waiting dialog open while an SMS-based verification is pending, and closes it
        // for every other message.
        if (!smsSent) {
            dismissProgress();
        }
        switch (message.what) {
            case 1:
                // Each tick shows arg1-1 and reposts it a second later, so starting from 60 the
                // label reads 59...1, shows the get-code text at arg1=1, and the button is
                // re-enabled one tick later when arg1 reaches 0, about 61 seconds in.
                if (message.arg1 > 0) {
                    setCountdownText(message.arg1 - 1);
                    postCountdownTick(message.arg1 - 1);
                    getCodeButton.setEnabled(false);
                    getCodeButton.setTextColor(Color.GRAY);
                    break;
                }
                setCountdownText(0);
                getCodeButton.setEnabled(true);
                getCodeButton.setTextColor(getResources().getColor(R.color.config_color_m2));
                break;
            case 4097:
                ToastUtil.show(this, (String) message.obj);
                break;
            case 4098:
                // A blank input falls back to the SMS text before the already-registered dialog is
                // raised through message 4102.
                verifyCode = verifyCodeEditText.getText().toString().trim();
                if (verifyCode.length() <= 0) {
                    verifyCode = smsText;
                }
                handler.sendEmptyMessage(4102);
                break;
            case 4099:
                // Undoes the flags set in sendVerifySms, so later submits use the typed code
                // again.
                smsSent = false;
                canResend = true;
                waitingSms = false;
                dismissProgress();
                ToastUtil.show(this, R.string.toast_query_sms_failed);
                break;
            case 4100:
                submitAction();
                break;
            case 4101: {
                // Login and registration success both store the phone number, notify the
                // application, then start successAction on top of any existing copy before closing
                // this screen.
                AccountPrefs.savePhoneNumber(context, phoneNumber);
                ToastUtil.show(context, R.string.register_success);
                UserCenterApplication.onLoginStateChanged();
                if (!TextUtils.isEmpty(successAction)) {
                    Intent intent = new Intent(successAction);
                    intent.putExtra("from", "register");
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                break;
            }
            case 4102:
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.already_register))
                        .setPositiveButton(getString(R.string.login_now), new LoginNowClickListener(this))
                        .setNegativeButton(getString(R.string.label_btn_cancel), null)
                        .show();
                break;
            case 4103: {
                AccountPrefs.savePhoneNumber(context, phoneNumber);
                ToastUtil.show(this, R.string.login_success);
                UserCenterApplication.onLoginStateChanged();
                if (!TextUtils.isEmpty(successAction)) {
                    Intent intent = new Intent(successAction);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(IntentKeys.KEY_ACTION_TYPE, IntentKeys.ACTION_LOGGED_IN);
                    startActivity(intent);
                }
                finish();
                break;
            }
            case 4104:
                ToastUtil.show(this, R.string.login_failed);
                break;
            case 65585:
                dismissProgress();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: empty after trimming shows one hint, anything not exactly six digits
     * shows another, and only a valid code is logged as an analytics event and submitted.
     */
    void validateAndSubmit() {
        if (verifyCodeEditText.getText().toString().trim().length() <= 0) {
            showHintDialog(getString(R.string.hint_inout_verify_code));
        } else if (!verifyCodeEditText.getText().toString().matches("\\d{6}")) {
            showHintDialog(getString(R.string.verify_code_error));
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("入口", "输入短信验证码页面");
            TCAgent.onEvent(this, "Btn_Login_Click", null, map);
            submitAction();
        }
    }

    /**
     * Returns null for null input, otherwise the six characters that start six places after the
     * first "短信验证码".
     */
    static String extractVerifyCode(String sms) {
        String code;
        if (sms == null) {
            code = null;
        } else {
            // 跳过“短信验证码”及其后一个字符，截取6位验证码
            int start = sms.indexOf("短信验证码") + 6;
            // When the marker is absent indexOf gives -1, so start is 5 and characters 5-10 are
            // taken; text shorter than start+6 makes substring throw
            // StringIndexOutOfBoundsException.
            code = sms.substring(start, start + 6);
        }
        return code;
    }

    void requestVerifyCode() {
        AppLogger.log("phoneNumber:" + phoneNumber);
        if (sendLimitReached) {
            ToastUtil.show(this, R.string.toast_try_too_much);
        } else {
            // Set before the request is issued, so a second call while the first is still running
            // is refused as well.
            sendLimitReached = true;
            AccountApi.getInstance(context).requestVerifyCode(phoneNumber, "REGISTER", new RequestCodeCallback(this));
        }
    }

    void showNoReceiveDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.no_receive_msg)
                .setMessage(getString(R.string.no_receive_msg_content))
                .setPositiveButton(getString(R.string.user_center_send_msg), new SendSmsClickListener(this))
                .setNegativeButton(getString(R.string.label_btn_cancel), null)
                .show();
    }

    void showNotRegisteredDialog() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.has_no_register))
                .setPositiveButton(getString(R.string.register_now), new RegisterNowClickListener(this))
                .setNegativeButton(getString(R.string.label_btn_cancel), null)
                .show();
    }

    /**
     * Sends smsText to smsAddress from the device with no sent or delivery intents, clears the
     * input, and starts SmsVerifyThread while a progress dialog waits for the server.
     */
    void sendVerifySms() {
        countdown = 0;
        verifyCodeEditText.setText("");
        SmsManager.getDefault().sendTextMessage(smsAddress, null, smsText, null, null);
        smsSent = true;
        canResend = false;
        waitingSms = true;
        showProgress(getString(R.string.dlg_msg_waiting_server_response));
        new SmsVerifyThread(this).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        handler = new ActivityMessageHandler(VerifyCodeInputActivity.this);
        setContentView(R.layout.activity_verify_code_input);

        smsText = getIntent().getStringExtra(IntentKeys.KEY_SMS_CONTENT);
        smsAddress = getIntent().getStringExtra(IntentKeys.KEY_SMS_ADDRESS);
        successAction = getIntent().getStringExtra(IntentKeys.KEY_SUCCESS_ACTION);
        setInitCallback(new InitCallback(this));

        setTitle(R.string.input_verify_code);
        // 设置导航条（标题，返回按钮）
        String title = "";

        Intent intent = getIntent();
        actionType = intent.getStringExtra(IntentKeys.KEY_ACTION_TYPE);
        // Any action type other than the three known ones, or none at all, leaves the navigation
        // title empty.
        if (!TextUtils.isEmpty(actionType)) {
            if (actionType.equals(IntentKeys.ACTION_LOGIN)) {
                title = getString(R.string.login);
            } else if (actionType.equals(IntentKeys.ACTION_REGISTER)) {
                title = getString(R.string.register);
            } else if (actionType.equals(IntentKeys.ACTION_RESET_PASSWORD)) {
                title = getString(R.string.reset_password);
            }
        }
        setNavigationBar(title, new NavigationListener(this));

        phoneNumber = getIntent().getStringExtra(IntentKeys.KEY_PHONE_NUMBER);
        ((TextView) findViewById(R.id.phone_number_tv)).setText(phoneNumber);

        verifyCodeEditText = (EditText) findViewById(R.id.verify_code_et);
        verifyCodeEditText.setOnEditorActionListener(new EditorActionListener(this));

        getCodeButton = ((Button) findViewById(R.id.get_code_btn));
        getCodeButton.setOnClickListener(new GetCodeClickListener(this));

        // The countdown starts on creation, so the get-code button stays disabled for the first
        // minute.
        startCountdown();

        Button errorButton = ((Button) findViewById(R.id.error_btn));
        errorButton.setOnClickListener(new ErrorButtonClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Shows 60 at once and posts the first tick with arg1=60; handleMessage counts down from
     * there.
     */
    final void startCountdown() {
        getCodeButton.setEnabled(false);
        int countdownSeconds = 60;
        setCountdownText(countdownSeconds);
        postCountdownTick(countdownSeconds);
    }

    /**
     * Zero shows the plain get-code label; any other value is formatted into the timer string.
     */
    private void setCountdownText(int countdownSeconds) {
        if (countdownSeconds == 0) {
            getCodeButton.setText(getString(R.string.get_code));
        } else {
            String countdown = String.format(getString(R.string.vefity_code_timer), countdownSeconds);
            getCodeButton.setText(countdown);
        }
    }

    /**
     * Each tick is message 1 with the remaining seconds in arg1, delivered one second later.
     */
    private void postCountdownTick(int countdownSeconds) {
        Message countdownMsg = handler.obtainMessage(1, countdownSeconds, 0);
        handler.sendMessageDelayed(countdownMsg, 1000);
    }


    /**
     * A null or unrecognised action type does nothing, so no request is made and no progress is
     * shown.
     */
    final void submitAction() {
        if (actionType != null) {
            if (actionType.equals(IntentKeys.ACTION_RESET_PASSWORD)) {
                // The typed code is sent untrimmed here, unlike the check in validateAndSubmit.
                verifyCode = smsSent ? smsText : verifyCodeEditText.getText().toString();
                showProgress(getString(R.string.dlg_msg_reseting_pwd));
                AccountApi.getInstance(context).resetPassword(phoneNumber, verifyCode, new ResetPasswordCallback(this));
            } else if (actionType.equals(IntentKeys.ACTION_REGISTER)) {
                doRegister();
            } else if (actionType.equals(IntentKeys.ACTION_LOGIN)) {
                doLogin();
            }
        }
    }

    final void doRegister() {
        // The dialog text shows whether the server is checking a device-sent SMS or a typed code.
        if (smsSent) {
            showProgress(getString(R.string.dlg_msg_system_verifying));
        } else {
            showProgress(getString(R.string.dlg_msg_registing));
        }
        verifyCode = smsSent ? smsText : verifyCodeEditText.getText().toString();
        AppLogger.log("register:" + phoneNumber);
        AccountApi.getInstance(context).register(phoneNumber, verifyCode, false, new RegisterCallback(this));
    }

    final void doLogin() {
        if (smsSent) {
            showProgress(getString(R.string.dlg_msg_system_verifying));
        } else {
            showProgress(getString(R.string.dlg_msg_logining));
        }
        verifyCode = smsSent ? smsText : verifyCodeEditText.getText().toString();
        AccountApi.getInstance(context).login(phoneNumber, verifyCode, new LoginCallback(this));
    }

    final void showHintDialog(String msg) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.hint)
                .setMessage(msg)
                .setPositiveButton(getString(R.string.label_btn_ok), null)
                .show();
    }
}
