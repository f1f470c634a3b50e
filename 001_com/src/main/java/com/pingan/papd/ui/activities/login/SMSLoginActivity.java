/*
 * Drives phone-number login and registration by one-time code. It asks the server for upstream-SMS
 * details and runs a resend countdown. The user then logs in either with a typed code, or by
 * sending the server-supplied SMS text from the phone while the login API is polled with that
 * text. The manual and voice fragments share the activity's public fields and get countdown,
 * toggle and enable callbacks only while they are added. Server results are re-posted to the main
 * thread before touching the UI, and a login that fails with -250 falls through to registration
 * with the same code.
 */
package com.pingan.papd.ui.activities.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.framework.bricks.components.utils.JKSMSManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.ixrovo.bricksandroid.basicsupport.Config.GateWayMethod;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.Login.JKLogin;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_RegisterResp;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_UpstreamSmsInfo;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Response.ApiErrorCode;
import com.ixrovo.greymanager.db.GreyEnviromentTools;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.util.ToastUtil;
import com.ixrovo.support.util.GsonUtil;
import com.ixrovo.support.util.NetworkUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.sdk.android.ContextHelper;
import com.ixrovo.usercenter.sdk.android.util.SwitchStatus;
import com.ixrovo.usercenter.utils.AndroidMusicPool;
import com.pingan.activity.BaseActivity;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.sparta.Sparta;
import com.pingan.papd.startup.StartupManager;
import com.pingan.papd.trafficstatus.PajkTrafficStatus;
import com.pingan.papd.ui.activities.login.fragment.SMSManualLoginFragment;
import com.pingan.papd.ui.activities.login.fragment.SMSVoiceLoginFragment;
import com.pingan.papd.ui.activities.login.logic.LastUserInfoManager;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class SMSLoginActivity extends BaseActivity {

    /**
     * Builds the launch intent. key_type is fixed at 1, so screens started this way open the
     * manual-code fragment. Number and area prefix travel separately and are only joined as area +
     * number when sent, e.g. "86" and "12345" become "8612345".
     */
    public static Intent newIntent(final Context context, boolean isNewUser, String phoneNumber, String phoneAreaNumber) {
        Intent intent = new Intent(context, SMSLoginActivity.class);
        intent.putExtra("key_is_new", isNewUser);
        intent.putExtra("key_type", 1);
        intent.putExtra("key_phone_number", phoneNumber);
        intent.putExtra("key_phone_area_number", phoneAreaNumber);
        return intent;
    }

    /**
     * Single-thread executor behind the 60-second resend countdown; null whenever the countdown is
     * stopped, so stopVerifyCodeTimer can be called repeatedly.
     */
    private ScheduledThreadPoolExecutor verifyCodeExecutor;
    /**
     * Single-thread executor that retries login with the upstream SMS text after an SMS is sent;
     * null when not running.
     */
    private ScheduledThreadPoolExecutor upSmsCheckerExecutor;

    /**
     * Loaded from LastUserInfoManager only for returning users (isNewUser false); stays null
     * otherwise.
     */
    public String lastUserInfo;
    public boolean isNewUser = false;
    public int loginType = 1;
    public String phoneNumber = "";
    public String phoneAreaNumber="";
    /**
     * Code last submitted through loginByVerifyCode. Registration reuses it when no upstream SMS
     * is pending, and the already-registered dialog reuses it for its login retry.
     */
    public String verifyCode = "";
    /**
     * Blocks a second verify-code login while one is in flight; set in loginByVerifyCode and
     * cleared in onLoginSuccess and handleLoginError.
     */
    private boolean isLoggingIn = false;
    /**
     * Reads the launch extras, picks the first fragment from key_type, and requests upstream SMS
     * info right away, so the resend countdown starts with the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);


        activityContext = this;
        smsManager = new JKSMSManager(this);
        // A missing key_is_new extra counts as a new user, so no last-user header is loaded.
        isNewUser = getIntent().getBooleanExtra("key_is_new", true);
        loginType = getIntent().getIntExtra("key_type", 1);
        phoneNumber = getIntent().getStringExtra("key_phone_number");
        phoneAreaNumber = getIntent().getStringExtra("key_phone_area_number");

        // An empty number or an empty area prefix makes the screen unusable, so it is logged and
        // the activity is finished.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(phoneAreaNumber)) {
            PajkLogger.error("SMSLoginActivity", "phoneNumber is empty");
            finish();
        }

        if (!isNewUser) {
            lastUserInfo = LastUserInfoManager.getHeader(this);
        }

        // Type 1 shows the manual-code fragment, 2 the voice fragment, and any other value
        // finishes the activity. isFirst=true makes the fragment replace the content view instead
        // of being added beside the other one.
        switch (loginType) {
            case 1 :
                switchToManualLogin(true);
                break;
            case 2 :
                switchToVoiceLogin(true);
                break;
            default:
                finish();
        }
        if (!isCodeRequested) {
            requestVerifyCode();
        }

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        // Dark status-bar icons on a white bar are applied only on API 23 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PajkStatusBar.setLightStatusBar(getWindow());
            PajkStatusBar.setStatusBarColor(getWindow(), Color.WHITE);
        }
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        // Shutting both executors down stops scheduled countdown and retry ticks from calling back
        // into the destroyed activity.
        super.onDestroy();
        stopVerifyCodeTimer();
        stopUpSmsCheckerTimer();
    }

    /**
     * Package-private so the SIM-card listeners can use it for their toasts; the confirmation
     * dialog's click handler also logs through it.
     */
    Context activityContext;
    @Override
    public void finish() {
        ActivityInfo.finishActivity(getClass().getName());
        // The transition override and dialog dismissal run before super.finish(), while the window
        // still exists.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        hideLoadingDialog();
        super.finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        AppStaticUtils.onAppLoadEnded(hasFocus, getClass().getName());
        super.onWindowFocusChanged(hasFocus);
    }

    private SMSManualLoginFragment manualLoginFragment;
    private SMSVoiceLoginFragment voiceLoginFragment;
    /**
     * The fragment is created lazily and reused, so its state survives switching back and forth.
     * With isFirst it replaces the content. Otherwise it is added once with a back-stack entry,
     * then shown while the voice fragment is hidden; that path expects voiceLoginFragment to exist
     * already.
     */
    public void switchToManualLogin(boolean isFirst) {
        if (manualLoginFragment == null) {
            manualLoginFragment = new SMSManualLoginFragment();
        }
        if (isFinishing()) {
            return;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        if (isFirst) {
            transaction.replace(android.R.id.content, manualLoginFragment).commit();
        } else {
            if (!manualLoginFragment.isAdded()) {
                transaction.add(android.R.id.content, manualLoginFragment);
                transaction.addToBackStack(null);
            }
            transaction.hide(voiceLoginFragment).show(manualLoginFragment).commit();
        }
    }
    /**
     * Mirrors switchToManualLogin for the voice fragment but commits with commitAllowingStateLoss.
     * Its non-first path expects manualLoginFragment to exist.
     */
    public void switchToVoiceLogin(boolean isFirst) {
        if (voiceLoginFragment == null) {
            voiceLoginFragment = new SMSVoiceLoginFragment();
        }
        if (isFinishing()) {
            return;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        if (isFirst) {
            transaction.replace(android.R.id.content, voiceLoginFragment).commitAllowingStateLoss();
        } else {
            if (!voiceLoginFragment.isAdded()) {
                transaction.add(android.R.id.content, voiceLoginFragment);
                transaction.addToBackStack(null);
            }
            transaction.hide(manualLoginFragment).show(voiceLoginFragment).commitAllowingStateLoss();
        }
    }
    /**
     * 是否已经获得验证码
     */
    public boolean isCodeRequested = false;

    /**
     * Asks the server for the upstream SMS number and text for area + number. The 60-second
     * countdown starts at once instead of waiting for the reply. Without a network connection it
     * only shows a toast, so neither the request nor the countdown starts.
     */
    public void requestVerifyCode() {
        PajkLogger.info("SMSLoginActivity", "requestVerifyCode");
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtil.showToast(getApplicationContext(), R.string.network_unavailable);
            return ;
        }
        // Cleared before the request, so both login paths refuse to run until a successful reply
        // sets it again in handleDynamicCodeSuccess.
        isCodeRequested = false;

        JKLogin.requestUpstreamSmsInfo(phoneAreaNumber + phoneNumber, new JkCallback() {
            @Override
            public boolean onRawResponse(final JkResponse jkResponse) {
                return false;
            }
            @Override
            public void onComplete(int code, final Object data) {
                onCodeResult(code, (Api_USER_UpstreamSmsInfo) data);
            }
            public void onCodeResult(final int code, final Api_USER_UpstreamSmsInfo data) {
                // A non-zero code goes to handleRequestCodeError, which moves to the UI thread
                // itself. A zero code with null data does nothing.
                if (code != 0) {
                    handleRequestCodeError(code);
                    return;
                }
                if (data != null) {
                    final Api_USER_UpstreamSmsInfo smsInfo = data;
                    // The success path is posted to the main looper before it touches fields the
                    // UI thread reads.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            handleDynamicCodeSuccess(smsInfo);
                        }
                    });
                }
            }
        });
        startVerifyCodeTimer();
    }
    /**
     * Logs in with a typed code. The guards run in order: no network, or no upstream info yet,
     * disables the fragments and returns; a login already in flight only re-shows the loading
     * dialog. isShowDialog lets the caller skip the dialog.
     */
    public void loginByVerifyCode(String dynamicCode, boolean isShowDialog) {
        PajkLogger.info("SMSLoginActivity", "loginByVerifyCode");
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtil.showToast(getApplicationContext(), R.string.network_unavailable);
            updateFragmentsEnabled(false);
            return ;
        }
        if (!isCodeRequested) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.dlg_msg_requesting_dynamic));
            updateFragmentsEnabled(false);
            return ;
        }
        if (isLoggingIn) {
            showLoadingDialogWithLightStatus(getString(R.string.dlg_msg_logining), -1);
            return ;
        }

        if (isShowDialog) {
            showLoadingDialogWithLightStatus(getString(R.string.dlg_msg_logining), -1);
        }
        // verifyCode is stored before the call, so a -250 reply can register with the same code.
        verifyCode = dynamicCode;
        isLoggingIn = true;
        // Device fingerprint sent with the login; registration sends the same helper's value as
        // jtSafeKey.
        String fingerTrace = Sparta.getSpartFringerForLogin(getApplicationContext());
        JKLogin.loginByDynamicCode(phoneAreaNumber + phoneNumber, dynamicCode, fingerTrace, new JkCallback() {
            @Override
            public boolean onRawResponse(JkResponse jkResponse) {
                return false;
            }
            @Override
            public void onComplete(int code, final Object data) {
                onLoginResult(code, (Api_USER_LoginResp) data);
            }
            // The whole result is handled on the main looper. Non-zero codes go to
            // handleLoginError and a zero code with a response goes to onLoginSuccess.
            public void onLoginResult(final int code, final Api_USER_LoginResp loginResp) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code != 0) {
                            handleLoginError(code);
                            return;
                        }
                        if (loginResp != null) {
                            onLoginSuccess(loginResp);
                        }
                    }
                });
            }
        });
    }
    /**
     * True from sending the upstream SMS until a login or registration outcome or a checker
     * timeout. sendUpSmsForLogin refuses to send again meanwhile, and registerNewUser uses it to
     * choose smsContent over verifyCode.
     */
    boolean isWaitingResponse = false;
    /**
     * Destination number for the upstream SMS, set in handleDynamicCodeSuccess from the server
     * reply.
     */
    String upSmsPhoneNumber = "";
    /**
     * Server-supplied text. It is both the SMS body sent from the phone and the code passed to the
     * login and register APIs.
     */
    String smsContent = "";
    /**
     * Called from the checker executor's thread, so the loading dialog is shown through
     * runOnUiThread. If the upstream info has been reset, it stops the checker and clears waiting
     * instead of logging in.
     */
    private void loginByUpSms() {
        PajkLogger.info("SMSLoginActivity", "loginByUpSMS ");
        if (!isCodeRequested) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.dlg_msg_requesting_dynamic));
            stopUpSmsCheckerTimer();
            isWaitingResponse = false;
            return ;
        }
        runOnUiThread(() -> {
            if (!isLoadingShowing()) {
                showLoadingDialog(getString(R.string.dlg_msg_waiting_server_response));
            }
        });

        String fingerTrace = Sparta.getSpartFringerForLogin(getApplicationContext());
        // Same login API as loginByVerifyCode, but with smsContent as the code, and isLoggingIn is
        // left untouched.
        JKLogin.loginByDynamicCode(phoneAreaNumber + phoneNumber,smsContent,fingerTrace, new JkCallback() {
            @Override
            public boolean onRawResponse(JkResponse jkResponse) {
                return false;
            }
            @Override
            public void onComplete(int code, final Object data) {
                onLoginResult(code, (Api_USER_LoginResp) data);
            }
            public void onLoginResult(final int code, final Api_USER_LoginResp loginResp) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code != 0) {
                            handleLoginError(code);
                            return;
                        }
                        if (loginResp != null) {
                            onLoginSuccess(loginResp);
                        }
                    }
                });
            }
        });
    }
    // 上行短信登录
    public void sendUpSmsForLogin() {
        // Entry point of the send-SMS action. A pending upstream wait or a verify-code login only
        // re-shows the loading dialog. With a SIM present it records click events, then needs both
        // the upstream number and the text before asking the user to confirm; nothing is sent
        // here.
        PajkLogger.info("SMSLoginActivity", "sendUpSMSForLogin");
        if (isWaitingResponse) {
            showLoadingDialogWithLightStatus(getString(R.string.dlg_msg_waiting_server_response), -1);
            return ;
        }
        if (isLoggingIn) {
            showLoadingDialogWithLightStatus(getString(R.string.dlg_msg_logining), -1);
            ToastUtil.showToast(getApplicationContext(), getString(R.string.toast_logining));
            return ;
        }
        // Without a SIM only a toast is shown, and no click event is recorded.
        boolean isSimCardReady = NetworkUtil.hasSim(this);
        if (isSimCardReady) {
            Map<String, Object> extData = new HashMap<String, Object>();
            extData.put("入口", "主动短信验证");
            EventHelper.onEventWithData(this, "Btn_Login_Click", extData);
            EventHelper.onEvent(this, "pajk_loginpage_sendsms");


            if (!isCodeRequested) {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.dlg_msg_requesting_dynamic));
                return ;
            }

            if (TextUtils.isEmpty(upSmsPhoneNumber) || TextUtils.isEmpty(smsContent)) {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.dlg_msg_requesting_dynamic));
                return ;
            }

            showNoReceiveMsgDialog();

        } else {
            ToastUtil.showToast(getApplicationContext(), R.string.toast_please_insert_sim_card_first);
        }
    }
    /**
     * Only the positive button sends the SMS; cancel just closes the dialog.
     */
    private void showNoReceiveMsgDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.no_receive_msg)
                .setMessage(getString(R.string.no_receive_msg_content))
                .setPositiveButton(getString(R.string.user_center_send_msg), (dialog, which) -> {
                    EventHelper.onEvent(activityContext, "Bt_Vericode_Null_Click");
                    sendUpSms();
                })
                .setNegativeButton(getString(R.string.label_btn_cancel), null)
                .show();
    }
    /**
     * Retry schedule for upstream-SMS login, run once per second by upSmsCheckerExecutor after its
     * start delay. count counts ticks, and nTimer is the tick of the next attempt, growing by the
     * attempt number, so the gaps widen 1, 2, 3, 4 ticks. Traced: attempts fire on ticks 1, 2, 4,
     * 7 and 11 (delay + 0, 1, 3, 6 and 10 s). Tick 12 finds curTryNum equal to tryNum2Login (5)
     * and gives up.
     */
    private class SMSUpLoginTimerTask implements Runnable{
        private int nTimer = 0;
        private int tryNum2Login = 5;
        private int curTryNum = 0;
        private int count = 0;

        @Override
        public void run() {
            // After five attempts it waits 2 s on the executor thread, clears waiting, stops its
            // own executor and shows a failure dialog on the UI thread. Any exception from
            // building or showing that dialog is swallowed.
            if (curTryNum == tryNum2Login) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e2) {
                    ThrowableExtension.printStackTrace(e2);
                }
                SMSLoginActivity.this.isWaitingResponse = false;
                stopUpSmsCheckerTimer();
                SMSLoginActivity.this.runOnUiThread(() -> {
                    SMSLoginActivity.this.hideLoadingDialog();
                    try {
                        new AlertDialog.Builder(SMSLoginActivity.this).setTitle(R.string.query_sms_failed).setMessage(SMSLoginActivity.this.getString(R.string.toast_query_sms_failed_manual)).setNegativeButton(SMSLoginActivity.this.getString(R.string.label_btn_back), null).show();
                    } catch (Exception e) {
                    }
                });
            } else if (count++ >= nTimer) {
                // count++ compares before it increments, so tick 1 (count 0, nTimer 0) attempts at
                // once.
                PajkLogger.error("TAG", "Try to login for up sms loging!!!");
                SMSLoginActivity.this.loginByUpSms();
                curTryNum++;
                nTimer += curTryNum;
            }
        }
    }

    /**
     * Sends smsContent to upSmsPhoneNumber through the default send path, then marks waiting and
     * arms the checker. If sending throws, waiting is not set, no checker runs and only a failure
     * toast appears.
     */
    private void sendUpSms() {
        try {
            smsManager.sendSms(upSmsPhoneNumber, smsContent);
            isWaitingResponse = true;
            showLoadingDialogWithLightStatus(getString(R.string.dlg_msg_waiting_server_response), -1);

            // 10s内无回复未收到短信
            startUpSmsCheckerTimer(10000);

        } catch (Exception e1) {
            ThrowableExtension.printStackTrace(e1);
            Toast.makeText(activityContext, R.string.login_sms_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 注册新的用户
     */
    private void registerNewUser() {
        // Registers with the code whose login just returned -250: smsContent while an upstream SMS
        // is pending, otherwise the typed verifyCode.
        showLoadingDialogWithLightStatus(getString(R.string.dlg_msg_registing), -1);
        String dynamicCode = isWaitingResponse ? smsContent : verifyCode;
        String safeKey = Sparta.getSpartFringerForLogin(getApplicationContext());
        String mamcDeviceId = TCAgent.getDeviceId(getApplicationContext());
        // Stored login info is cleared before the register request is built.
        MobileApiConfig.GetInstant().cleanUserLogInfo();
        JkRequest.Builder jkRequestBuilder = new JkRequest.Builder();
        // Sends force=false, _pn as area + number and _dyn as the chosen code. ext is added as a
        // JSON string only when it holds at least one key.
        jkRequestBuilder.setApiName(GateWayMethod.REGISTER)
                .addParam("force", String.valueOf(false))
                .addParam("_pn", phoneAreaNumber + phoneNumber)
                .addParam("_dyn", dynamicCode);
        JSONObject extObject = new JSONObject();
        if (!TextUtils.isEmpty(safeKey)) {
            try {
                extObject.put("jtSafeKey", safeKey);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        // The device ID is skipped when it is empty or equals "null" in any letter case, e.g.
        // "NULL".
        if (!TextUtils.isEmpty(mamcDeviceId) && !TextUtils.equals(mamcDeviceId.toLowerCase(), "null")) {
            try {
                extObject.put("mamcDeviceId", mamcDeviceId);
            } catch (JSONException e1) {
                ThrowableExtension.printStackTrace(e1);
            }
        }
        if (extObject != null && extObject.length() != 0) {
            jkRequestBuilder.addParam("ext", JSONObjectInstrumentation.toString(extObject));
        }
        ASyncApiRequest.send(jkRequestBuilder.build(), new JkCallback() {
            @Override
            public boolean onRawResponse(JkResponse jkResponse) {
                return false;
            }
            @Override
            public void onComplete(int code, Object data) {
                onRegisterResult(code, (JSONObject) data);
            }
            public void onRegisterResult(final int code, final JSONObject data) {
                // Waiting is cleared as soon as registration answers, whatever the code.
                isWaitingResponse = false;
                if (code != 0) {
                    handleRegisterError(code);
                    return;
                }
                if (data != null) {
                    runOnUiThread(() -> {
                        handleRegisterResult(data);
                    });
                }

            }
        });
    }

    /**
     * 显示已注册该账号的对话框，用于显示已注册过的账号对话框。
     */
    private void showAlreadyRegisterDialog() {
        // The positive button retries login with the stored verifyCode and shows the loading
        // dialog.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.already_register))
                .setPositiveButton(getString(R.string.login_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loginByVerifyCode(verifyCode, true);
                    }
                })
                .setNegativeButton(getString(R.string.label_btn_cancel),null)
                .show();
    }

    /**
     * Runs on the UI thread. It marks the upstream info as received, stops any running checker,
     * clears waiting, stores the number and text, and calls onVoiceLoginToggled(true) on each
     * added fragment.
     */
    private void handleDynamicCodeSuccess(Api_USER_UpstreamSmsInfo data) {
        runOnUiThread(() -> {
            isCodeRequested = true;
            stopUpSmsCheckerTimer();
            isWaitingResponse = false;
            upSmsPhoneNumber = data.upstreamSmsPhoneNumber;
            smsContent = data.smsContent;

            PajkLogger.info("SMSLoginActivity", String.format("GetDynamicCode success! Phone:%s",
                    upSmsPhoneNumber));
            ToastUtil.showToast(getApplicationContext(),R.string.verify_code_has_send_string2);

            if (manualLoginFragment != null && manualLoginFragment.isAdded()) {
                manualLoginFragment.onVoiceLoginToggled(true);
            }
            if (voiceLoginFragment != null && voiceLoginFragment.isAdded()) {
                voiceLoginFragment.onVoiceLoginToggled(true);
            }
        });
    }

    /**
     * Calls onVoiceLoginToggled(false) on each added fragment, then shows a toast. Code 1003050
     * gets its own message and every other code the generic one.
     */
    private void handleRequestCodeError(final int code) {
        runOnUiThread(() -> {
            PajkLogger.error("SMSLoginActivity", "handleRequestCodeError: " + code);
            if (manualLoginFragment != null && manualLoginFragment.isAdded()) {
                manualLoginFragment.onVoiceLoginToggled(false);
            }
            if (voiceLoginFragment != null && voiceLoginFragment.isAdded()) {
                voiceLoginFragment.onVoiceLoginToggled(false);
            }
            if (code == 1003050) {
                ToastUtil.showToast(getApplicationContext(), R.string.dynamic_code_unsupport);
            } else {
                ToastUtil.showToast(getApplicationContext(), R.string.dynamic_code_error);
            }
        });
    }

    /**
     * 登录成功
     */
    public void onLoginSuccess(Api_USER_LoginResp loginModel) {
        // Runs on the main thread. isLoggingIn is cleared first, so a new attempt is allowed
        // whatever the outcome.
        isLoggingIn = false;
        // A response without a token counts as failure and shows the message for its m_iCode
        // instead of continuing.
        if (!TextUtils.isEmpty(loginModel.token)) {
            String userId = loginModel.uid + "";

            // With a token it creates the per-uid directory, stops the checker, clears waiting,
            // disables grey mode for the uid, re-enables the fragments and runs afterLogin.
            PajkTrafficStatus.createAccountDirectory(userId);
            stopUpSmsCheckerTimer();
            isWaitingResponse = false;
            if (loginModel != null) {
                GreyEnviromentTools.getInstance().disableGrey(getApplicationContext(), loginModel.uid + "");
            }
            updateFragmentsEnabled(true);
            afterLogin();
        } else {
            runOnUiThread(() -> {
                ToastUtil.showToast(getApplicationContext(), ApiErrorMessage.getErrorMessage(SMSLoginActivity.this, loginModel.m_iCode));
            });
        }
    }

    /**
     * Most branches stop the checker and clear waiting. -250 stops the checker but keeps
     * isWaitingResponse, so registerNewUser still picks smsContent. -270 and -370 leave the
     * checker running, so upstream-SMS retries go on.
     */
    private void handleLoginError(int nError) {
        isLoggingIn = false;
        PajkLogger.error("SMSLoginActivity", "handleLoginError: " + nError);
        switch (nError) {
            case 1003210:
                stopUpSmsCheckerTimer();
                isWaitingResponse = false;
                hideLoadingDialog();
                ToastUtil.showToast(getApplicationContext(), R.string.login_merge_process);
                break;
            case -250:
                stopUpSmsCheckerTimer();
                EventHelper.onEvent(SMSLoginActivity.this, "Bt_Sign_Click");
                registerNewUser();
                break;
            case -270:
                PajkLogger.error("SMSLoginActivity", "ERR_UPLINK_SMS_NOT_RECEIVED!");
                break;
            case -370:
                ContextHelper.launchBlackAd(SMSLoginActivity.this, 0);
                break;
            case -260:
                stopUpSmsCheckerTimer();
                isWaitingResponse = false;
                runOnUiThread(() -> {
                    hideLoadingDialog();
                    ToastUtil.showToast(getApplicationContext(), R.string.sms_code_error);
                    updateFragmentsEnabled(false);
                });
                break;
            // -1, -7 and -8 take their text from ApiErrorCode; every other unlisted code uses
            // ApiErrorMessage.
            case -1:
            case -7:
            case -8:
                stopUpSmsCheckerTimer();
                isWaitingResponse = false;
                runOnUiThread(() -> {
                    hideLoadingDialog();
                    ToastUtil.showToast(getApplicationContext(), ApiErrorCode.getErrorString(nError));
                    updateFragmentsEnabled(false);
                });
                break;
            default:
                stopUpSmsCheckerTimer();
                isWaitingResponse = false;
                runOnUiThread(() -> {
                    hideLoadingDialog();
                    ToastUtil.showToast(getApplicationContext(), ApiErrorMessage.getErrorMessage(SMSLoginActivity.this, nError));
                    updateFragmentsEnabled(false);
                });
                break;
        }
    }

    /**
     * Parses the register JSON. Success needs m_iCode 0, a non-empty token and a uid other than
     * -1; it then saves the model, re-enables the fragments and runs afterRegister.
     */
    private void handleRegisterResult(JSONObject data) {
        Api_USER_RegisterResp registerResp = null;
        if (data != null) {
            registerResp = GsonUtil.fromJsonObject(data, Api_USER_RegisterResp.class);
        }
        if (registerResp.m_iCode == 0 && !TextUtils.isEmpty(registerResp.token) && registerResp.uid != -1) {
            MobileApiConfig.GetInstant().saveRegisterModel(registerResp);
            updateFragmentsEnabled(true);
            afterRegister();
        } else {
            ToastUtil.showToast(getApplicationContext(), ApiErrorMessage.getErrorMessage(this, registerResp.m_iCode));
        }
    }

    /**
     * Called on the register callback's thread, so UI work is posted with runOnUiThread. 1003040
     * offers login instead, -370 hands off to ContextHelper.launchBlackAd, -1/-7/-8 use
     * ApiErrorCode text and all other codes ApiErrorMessage.
     */
    private void handleRegisterError(int code) {
        PajkLogger.error("SMSLoginActivity", "handleRegisterError: " + code);
        switch (code) {
            case -1:
            case -7:
            case -8:
                runOnUiThread(() -> {
                    hideLoadingDialog();
                    ToastUtil.showToast(getApplicationContext(), ApiErrorCode.getErrorString(code));
                });
                break;
            case 1003040:
                runOnUiThread(() -> {
                    showAlreadyRegisterDialog();
                });
                break;
            case -370:
                ContextHelper.launchBlackAd(SMSLoginActivity.this, 0);
                break;
            default:
                runOnUiThread(() -> {
                    hideLoadingDialog();
                    ToastUtil.showToast(getApplicationContext(), ApiErrorMessage.getErrorMessage(SMSLoginActivity.this, code));
                });
                break;
        }
    }

    /*************** 获取验证码 ***************/
    private class RequestTimerTask implements Runnable{
        /**
         * Seconds left, decremented before each report. Starting from 60, the fragments see 59
         * first and 0 last, about 59 s after the first tick.
         */
        private int nTimer = 60;

        public RequestTimerTask(int timer) {
            nTimer = timer;
        }

        @Override
        public void run() {
            // Reaching 0 shuts the executor down, but this tick still posts 0 so the fragments can
            // end the countdown.
            if (--nTimer <= 0) {
                Log.d("SMSLoginActivity", "Timer Finish");
                stopVerifyCodeTimer();
            }
            SMSLoginActivity.this.runOnUiThread(() -> {
                if (manualLoginFragment != null && manualLoginFragment.isAdded()) {
                    manualLoginFragment.onResendCountdown(nTimer);
                }
                if (voiceLoginFragment != null && voiceLoginFragment.isAdded()) {
                    voiceLoginFragment.onResendCountdown(nTimer);
                }
            });
        }
    }

    private void startVerifyCodeTimer() {
        Log.d("SMSLoginActivity", "start verifyCodeTimer");
        // Each call builds a new executor; the first tick runs with no delay, then every 1000 ms.
        verifyCodeExecutor = new ScheduledThreadPoolExecutor(1);
        verifyCodeExecutor.scheduleAtFixedRate(new RequestTimerTask(60), 0, 1000, TimeUnit.MILLISECONDS);
    }

    private void stopVerifyCodeTimer() {
        if (verifyCodeExecutor != null) {
            Log.d("SMSLoginActivity", "stop verifyCodeTimer");
            // shutdownNow also interrupts a running tick; nulling the field marks the timer as
            // stopped.
            verifyCodeExecutor.shutdownNow();
            verifyCodeExecutor = null;
        }
    }

    /*************** 上行短信检查Timer ***************/
    JKSMSManager smsManager;

    /**
     * Package-private so the SIM-card listeners can start it. The first retry fires after delay
     * ms, then the task ticks every second.
     */
    void startUpSmsCheckerTimer(long delay) {
        Log.d("SMSLoginActivity", "start upSMSCheckerTimer");
        upSmsCheckerExecutor = new ScheduledThreadPoolExecutor(1);
        upSmsCheckerExecutor.scheduleAtFixedRate(new SMSUpLoginTimerTask(), delay, 1000, TimeUnit.MILLISECONDS);
    }

    private void stopUpSmsCheckerTimer() {
        if (upSmsCheckerExecutor != null) {
            Log.d("SMSLoginActivity", "stop upSMSCheckerTimer");
            upSmsCheckerExecutor.shutdownNow();
            upSmsCheckerExecutor = null;
        }
    }

    /**
     * Shared steps after login: startup tasks in login mode, then the analytics event if the
     * switch allows it, then a userRegisterSuccess event.
     */
    private void afterLogin() {
        runStartupTasks(true);
        // The analytics switch is stored as JSON in the "others" preferences. A missing value
        // leaves ss null and skips the event.
        String json = SharedPreferenceUtil.getString(this, "others", "enable_keji_tcagent");
        Gson gson = new Gson();
        SwitchStatus ss = null;
        if (!TextUtils.isEmpty(json)) {
            ss = gson.fromJson(json, SwitchStatus.class);
        }
        if (ss != null && ss.enabledFlag) {
            boolean error = false;
            try {
                TCAgent.onEvent(this, "用户登陆", getString(R.string.login_success));
            } catch (Exception e) {
                error = true;
            } catch (Error e) {
                error = true;
            }
            // Any Exception or Error from the analytics call turns both flags off and persists
            // them, so later logins and registrations skip it.
            if (error) {
                ss.secondaryFlag = false;
                ss.enabledFlag = false;
                SharedPreferenceUtil.putString(this, "others", "enable_keji_tcagent", gson.toJson(ss));
            }
        }

        EventHelper.onEvent(this, "userRegisterSuccess");
    }

    /**
     * Counterpart of afterLogin for registration. It plays a sound, runs startup tasks with
     * isLogin false and records the register event under the same switch, without sending
     * userRegisterSuccess.
     */
    private void afterRegister() {
        playRegisterSound(this);
        runStartupTasks(false);
        String json = SharedPreferenceUtil.getString(this, "others", "enable_keji_tcagent");
        Gson gson = new Gson();
        SwitchStatus ss = null;
        if (!TextUtils.isEmpty(json)) {
            ss = gson.fromJson(json, SwitchStatus.class);
        }
        if (ss != null && ss.enabledFlag) {
            boolean error = false;
            try {
                TCAgent.onEvent(this, "用户注册", getString(R.string.register_success));
            } catch (Exception e) {
                error = true;
            } catch (Error e) {
                error = true;
            }
            if (error) {
                ss.secondaryFlag = false;
                ss.enabledFlag = false;
                SharedPreferenceUtil.putString(this, "others", "enable_keji_tcagent", gson.toJson(ss));
            }
        }
    }

    private void runStartupTasks(boolean isLogin) {
        StartupManager startupManager = new StartupManager(this);
        // Number and area are saved as the last user before StartupManager.afterLogin runs.
        startupManager.saveLastUserInfo(phoneNumber, phoneAreaNumber);
        startupManager.afterLogin(isLogin);
    }

    /**
     * Passes the enabled state only to fragments that are currently added: false after errors,
     * true after login or registration succeeds.
     */
    private void updateFragmentsEnabled(boolean enabled) {
        if (manualLoginFragment != null && manualLoginFragment.isAdded()) {
            manualLoginFragment.onLoginStateChanged(enabled);
        }
        if (voiceLoginFragment != null && voiceLoginFragment.isAdded()) {
            voiceLoginFragment.onLoginStateChanged(enabled);
        }
    }

    private void playRegisterSound(final Context context) {
        Log.d("SMSLoginActivity", "Play Score Beep for new register!");
        AndroidMusicPool.getInstance(context).playCoinSound();
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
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
