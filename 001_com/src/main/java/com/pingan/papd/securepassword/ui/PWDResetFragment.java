/*
 * Drives password reset by SMS code for the phone number passed in the arguments. The send button
 * asks for confirmation on the first request, then calls JKLogin.requestUpstreamSmsInfo and starts
 * a 60-second countdown on a one-thread scheduled executor, which re-enables the button when it
 * ends. Next is enabled only once a code was reported sent and the code field is non-empty.
 * Pressing it sends the code through SecureSeverRequest with the shared handler, and handleResult
 * routes message 4 to handleVerifyResult, which moves the host to the set-password fragment on
 * success. The flags codeRequesting, verifying and codeSent gate repeat taps and button state.
 */
package com.pingan.papd.securepassword.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.bricksandroid.basicsupport.Login.JKLogin;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_UpstreamSmsInfo;
import com.ixrovo.support.ui.dialog.BaseConfirmDialog;
import com.ixrovo.support.ui.dialog.ConfirmDialog;
import com.ixrovo.support.util.NetworkUtil;
import com.ixrovo.support.util.PhoneNumberUtil;
import com.ixrovo.widgetutil.CustomButton;
import com.pingan.papd.R;
import com.pingan.papd.securepassword.logic.SecurePasswordManager;
import com.pingan.papd.securepassword.logic.SecureSeverRequest;

import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 重置密码
 */
@Instrumented
public class PWDResetFragment extends BackFragment implements View.OnClickListener {
    private EditText newPhoneInput;//新手机号
    private EditText verifyCodeInput;
    private TextView sendCodeButton;//发送验证码
    private CustomButton nextButton;//下一步
    private TextView tipView;//忘记密码提醒

    /**
     * Read from the "user_phone" argument in onCreateView; when it is empty the screen closes
     * before any view is built.
     */
    private String userPhone; //from outside
    /**
     * Read from the "is_from_verify" argument; it decides whether finishWithOk returns to the
     * verify-password fragment or finishes the activity.
     */
    private boolean fromVerify; //from outside
    private String requestTag = "PWDResetFragment-" + UUID.randomUUID().toString();

    /**
     * True from requestVerifyCode until the countdown reaches zero, not just until the SMS reply
     * arrives, so the send button stays disabled for the whole countdown.
     */
    private boolean codeRequesting = false;//是否请求验证码中
    /**
     * Set in submitVerifyCode and cleared in handleVerifyResult, so only one verify request runs
     * at a time.
     */
    private boolean verifying = false;//是否在验证验证码
    /**
     * Set only by a successful code request; Next needs it together with non-empty input.
     */
    private boolean codeSent = false;//是否已发送验证码
    /**
     * Selects the confirmation dialog and the "request" label, and is cleared when the user
     * confirms that dialog.
     */
    private boolean firstRequest = true;

    //定时器
    private ScheduledThreadPoolExecutor timerExecutor = null;
    private Dialog verifyDialog = null;
    private Dialog tipDialog = null;//忘记密码提醒

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This base view is returned only on the early-exit path below.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromVerify = bundle.getBoolean("is_from_verify", false);
            userPhone = bundle.getString("user_phone", null);
        } else {
            fromVerify = false;
        }
        // Missing arguments leave userPhone null and also take this path; with fromVerify set, the
        // host switches back to the verify fragment instead of finishing.
        if (TextUtils.isEmpty(userPhone)) {
            Toast.makeText(getContext(), R.string.secure_reset_bind, Toast.LENGTH_SHORT).show();
            finishWithOk();
            return root;
        }
        View content = inflater.inflate(R.layout.secure_pwd_reset, null);
        initViews(content);
        return content;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, PWDResetFragment.class);
        switch (v.getId()) {
            case R.id.btnVerifyCode: {//发送验证码
                SecurePasswordManager.recordEvent(getContext(), "pajk_password_yanzhengma");
                onSendCodeClicked();
                break;
            }
            case R.id.btnNext: {//下一步
                SecurePasswordManager.recordEvent(getContext(), "pajk_password_next");
                submitVerifyCode();
                break;
            }
            case R.id.txtTip: {//忘记密码
                SecurePasswordManager.recordEvent(getContext(), "pajk_password_remind");
                // Built without a cancel button; the reference is kept so onDestroyView can
                // dismiss it.
                tipDialog = ConfirmDialog.builder(getActivity())
                        .setCancelButtonVisible(false)
                        .setIconResource(R.drawable.question_mark)
                        .setTitleResId(R.string.secure_forget_tip_title)
                        .setMessageResId(R.string.secure_forget_tip_message)
                        .setConfirmText(R.string.secure_set_done_know)
                        .setMessageColor(getColorSafe(R.color.secure_dialog_1))
                        .create();
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Dialogs are dismissed and the countdown stopped before the views go away, because the
        // timer task writes to sendCodeButton.
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.dismiss();
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }

        stopTimer();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        finishWithOk();
        return true;
    }

    @Override
    public void finishWithOk() {
        // Back presses also come here, so in the verify flow the screen swaps to the verify
        // fragment, and nothing happens if the host is not a SecurePasswordActivity.
        if (fromVerify) {
            if (activity != null) {
                activity.showVerifyPasswordFragment();
            }
        } else {
            super.finishWithOk();
        }
    }

    @Override
    protected void handleResult(Message msg, boolean isOk, String errorMsg, Object result) {
        // Message 3 carries a code-request result and 4 a verify result; other codes are ignored.
        switch (msg.what) {
            case 3:
                handleRequestResult(isOk, errorMsg, result);
                break;
            case 4:
                handleVerifyResult(isOk, errorMsg, result);
                break;
        }
    }

    private void initViews(View content) {
        setTitleRes(R.string.secure_forget_title);

        newPhoneInput = (EditText) content.findViewById(R.id.txtNewPhoneNum);
        verifyCodeInput = (EditText) content.findViewById(R.id.txtVerifyCode);
        sendCodeButton = (TextView) content.findViewById(R.id.btnVerifyCode);

        nextButton = (CustomButton) content.findViewById(R.id.btnNext);
        tipView = (TextView) content.findViewById(R.id.txtTip);

        nextButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        tipView.setOnClickListener(this);

        newPhoneInput.setText(PhoneNumberUtil.formatPhoneNumber(userPhone, false, true));
        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            int lastLength = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only transitions between empty and non-empty refresh the Next button. For
                // example, going from 1 to 2 characters skips the refresh.
                if ((lastLength == 0) != (s.length() == 0)) {
                    updateNextButton();
                }
            }
        });
        // Reset whenever the view is rebuilt, so the send button starts idle with its "request"
        // label.
        firstRequest = true;
        codeRequesting = false;
        updateNextButton();
        updateSendButton();

        showSoftInput(verifyCodeInput);
    }

    //发送验证码
    private void onSendCodeClicked() {
        // The network check and the codeRequesting guard run first, so a tap while offline or
        // during a countdown neither opens the dialog nor starts a second timer.
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), R.string.network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }

        if (codeRequesting) {
            return;
        }

        // The first tap goes through a confirmation: only confirming requests the code and clears
        // firstRequest, while cancelling just records an event.
        if (firstRequest) {
            ConfirmDialog.builder(context)
                    .setTitleResId(R.string.secure_reset_password_title)
                    .setMessageResId(R.string.secure_reset_password_message)
                    .setCancelText(R.string.secure_reset_cancel)
                    .setConfirmText(R.string.secure_reset_submit)
                    .setClickListener(new BaseConfirmDialog.DialogButtonClickListener() {
                        @Override
                        public boolean onCancel() {
                            SecurePasswordManager.recordEvent(PWDResetFragment.this.getContext(), "pajk_password_think");
                            return super.onCancel();
                        }

                        @Override
                        public boolean onConfirm() {
                            SecurePasswordManager.recordEvent(PWDResetFragment.this.getContext(), "pajk_password_yangzhengma2");
                            requestVerifyCode();
                            firstRequest = false;
                            return super.onConfirm();
                        }
                    })
                    .create();
        } else {
            requestVerifyCode();
        }
    }

    private void requestVerifyCode() {
        Log.d("SecurePWDReset", "requestVerifyCode from server!");
        // The button is greyed out and the countdown started before the request is sent, so it
        // stays locked even if no reply comes; a failed reply leaves codeSent unchanged and the
        // countdown still frees the button.
        codeRequesting = true;
        updateSendButton();
        startTimer();

        JKLogin.requestUpstreamSmsInfo(userPhone, new JkCallback<Api_USER_UpstreamSmsInfo>() {
            @Override
            public boolean onRawResponse(JkResponse jkResponse) {
                return false;
            }

            @Override
            public void onComplete(int resultCode, final Api_USER_UpstreamSmsInfo result) {
                handleSmsResult(resultCode, result);
            }

            public void handleSmsResult(int resultCode, final Api_USER_UpstreamSmsInfo result) {
                // Only resultCode 0 with a non-null body counts; posting to the main looper keeps
                // the UI updates on the main thread whatever thread runs onComplete.
                if (resultCode == 0 && result != null) {
                    // 在UI线程中执行
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            onVerifyCodeSent(result);
                        }
                    });
                }
            }
        });
    }

    private void submitVerifyCode() {
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), R.string.network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }

        Log.d("SecurePWDReset", "verifyTheCode");
        if (verifying) {
            Log.w("SecurePWDReset", "Current is in verify code process!");
            return;
        }
        verifying = true;
        showLoading(R.string.secure_verify_process);
        // The handler is passed so the outcome can come back as a message; verifying stays true
        // and the loading dialog stays up until handleVerifyResult runs.
        SecureSeverRequest.verifySmsCode(getContext(), userPhone, verifyCodeInput.getText().toString(), handler);
    }

    private void updateNextButton() {
        // Both conditions are checked on every call, so codeSent true with an empty field still
        // keeps Next disabled.
        if (codeSent && !TextUtils.isEmpty(verifyCodeInput.getText().toString())) {
            nextButton.setClickable(true);
            nextButton.setEnabled(true);
            nextButton.setPressed(true);
            nextButton.setBackgroundResource(R.drawable.shape_secure_button_enable);
            nextButton.setTextColor(getColorSafe(R.color.btn_text_enable));
        } else {
            nextButton.setClickable(false);
            nextButton.setEnabled(false);
            nextButton.setPressed(false);
            nextButton.setBackgroundResource(R.drawable.shape_secure_button_disable);
            nextButton.setTextColor(getColorSafe(R.color.btn_text_disable));
        }
    }

    private void updateSendButton() {
        // While a request is running only the colour changes, and the label is left to the
        // countdown text; once idle, the label depends on firstRequest.
        if (!codeRequesting) {
            if (firstRequest) {
                sendCodeButton.setText(R.string.req_dynamic_code);
            } else {
                sendCodeButton.setText(R.string.resend_dynamic_code);
            }
            sendCodeButton.setTextColor(getColorSafe(R.color.secure_text_highlight));
        } else {
            sendCodeButton.setTextColor(getColorSafe(R.color.login_hint_color));//置灰
        }
        sendCodeButton.setEnabled(!codeRequesting);
        sendCodeButton.setClickable(!codeRequesting);
    }

    private void startTimer() {
        Log.d("SecurePWDReset", "start timer");
        // A new single-thread executor is created for each request. With leftTime 60 and a 1000 ms
        // period starting at delay 0, ticks show 59 down to 1, and the 60th tick, about 59 s after
        // the first, reaches 0 and stops it.
        timerExecutor = new ScheduledThreadPoolExecutor(1);
        timerExecutor.scheduleAtFixedRate(new RequestTimerTask(60), 0, 1000, TimeUnit.MILLISECONDS);
    }

    private void stopTimer() {
        if (timerExecutor != null) {
            Log.d("SecurePWDReset", "stop timer");
            // shutdownNow cancels the periodic task, and nulling the field makes repeated calls
            // no-ops.
            timerExecutor.shutdownNow();
            timerExecutor = null;
        }
    }

    public void onVerifyCodeSent(Api_USER_UpstreamSmsInfo info) {
        Log.d("SecurePWDReset", "Request the verify code successful.");
        // Passes Boolean true as result, so handleRequestResult parses "true" and marks the code
        // as sent.
        handleRequestResult(true, "", true);
    }

    private void handleRequestResult(boolean isOk, String errorMsg, Object result) {
        Log.d("SecurePWDReset", "handleRequestResult");
        // A failure only shows a toast; codeSent and the send button stay as they were.
        if (!isOk) {//验证码请求出错
            String message = buildErrorMessage(R.string.secure_request_error, errorMsg);
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            return;
        }
        //验证码请求成功
        boolean isDone = result != null && Boolean.parseBoolean(result.toString());
        if (isDone) {
            codeSent = true;
            Toast.makeText(getContext(), R.string.secure_verify_code_request_done, Toast.LENGTH_SHORT).show();
            updateNextButton();
        } else {
            codeSent = false;
            Toast.makeText(getContext(), R.string.secure_request_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleVerifyResult(boolean isOk, String errorMsg, Object result) {
        Log.d("SecurePWDReset", "handleVerifyResult");
        if (!isOk) {//验证码验证请求出错
            String message = buildErrorMessage(R.string.secure_verify_error, errorMsg);
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            boolean isDone = Boolean.parseBoolean(result.toString());
            if (isDone) {
                if (activity != null) {
                    activity.showSetPasswordFragment();
                }
            } else {
                Toast.makeText(getContext(), R.string.secure_verify_code_verify_failed, Toast.LENGTH_SHORT).show();
            }
        }
        // Reached on every path, so a failed or rejected code allows another submit.
        hideLoading();
        verifying = false;
    }

    //定时器任务
    private class RequestTimerTask implements Runnable {
        /**
         * Seconds remaining. It is decremented on the UI thread before being shown, so a start of
         * 60 first shows 59.
         */
        private int leftTime;
        private String timerText;

        public RequestTimerTask(int leftTime) {
            this.leftTime = leftTime;
            // The countdown format string is read once here while the fragment is attached; each
            // tick fills in leftTime.
            timerText = getStringSafe(R.string.vefity_code_timer);
        }

        @Override
        public void run() {
            // Views must be touched on the UI thread, so each executor tick posts its work there,
            // including the decrement and the stop.
            getActivity().runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            leftTime--;
                            if (leftTime > 0) {
                                String text = String.format(timerText, leftTime);
                                sendCodeButton.setText(text);
                            } else {
                                Log.d("SecurePWDReset", "Timer Finish");
                                // Stopping here cancels further ticks and frees codeRequesting;
                                // firstRequest is already false by then, so updateSendButton shows
                                // the resend label.
                                stopTimer();
                                //允许再次获取验证码
                                codeRequesting = false;
                                updateSendButton();
                            }
                        }
                    }
            );
        }
    }
}
