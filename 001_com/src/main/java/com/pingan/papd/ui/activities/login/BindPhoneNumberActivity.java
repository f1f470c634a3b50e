/*
 * Runs a screen where the user binds a mobile number to an account or changes the bound one, in
 * one of three modes taken from an intent extra. The user enters an area code and number, requests
 * an SMS code, which starts a 60-second resend countdown driven by a Handler, then submits the
 * six-digit code. The mode decides which server API is called and whether the result is a login, a
 * merge prompt or a finished bind. If the code does not arrive, the user can send an upstream SMS
 * instead. A single-thread scheduled task then repeats the bind request with the server-provided
 * SMS content until it succeeds, fails with an error or gives up after five attempts. The flags
 * codeSent, sendingSms and waitingForServer, plus the submitted number and area code, are shared
 * by these paths and checked before each step.
 */
package com.pingan.papd.ui.activities.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.framework.bricks.components.utils.JKSMSManager;
import com.google.gson.Gson;
import com.ixrovo.androidtools.NoDoubleClickListener;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_BindMobileResp;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_SmsBindMobileResp;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request.TTUserGetSmsPasswordWithBindMobile;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.ixrovo.modulebasic.user.UserDataRepository;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.dialog.BaseConfirmDialog;
import com.ixrovo.support.ui.dialog.ConfirmDialog;
import com.ixrovo.support.ui.util.ToastUtil;
import com.ixrovo.support.util.GsonUtil;
import com.ixrovo.support.util.NetworkUtil;
import com.ixrovo.support.util.PhoneNumberUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.sdk.android.util.SwitchStatus;
import com.pingan.activity.BaseActivity;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.startup.StartupManager;
import com.pingan.papd.trafficstatus.PajkTrafficStatus;
import com.pingan.papd.ui.activities.login.logic.LastUserInfoManager;
import com.pingan.papd.ui.activities.login.logic.ThirdPartyLoginManager;
import com.pingan.papd.ui.activities.login.widget.PhoneAreaPopupWindow;
import com.pingan.papd.ui.activities.login.yzt.YZTUpgradeManager;
import com.pingan.papd.utils.ExecuteSchemeUtil;
import com.pingan.papd.utils.SchemeUtil;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Nearly all state lives in instance fields touched on the main thread. The exceptions are the SMS
 * checker task and network callbacks, which hop back with runOnUiThread before they touch views.
 */
@Instrumented
public class BindPhoneNumberActivity extends BaseActivity{

    /**
     * Mode values passed under KEY_TYPE. This one is also the default when the extra is missing,
     * and it is the only mode that calls the register-and-bind API and ends in a login.
     */
    public static final int TYPE_REGISTER_BIND = 0;    //注册绑定
    /**
     * Uses the same bind API as the display mode but the sign-up analytics page and labels. On
     * success it also runs the optional bind schema, sends the upgrade broadcast and refreshes
     * user info.
     */
    public static final int TYPE_CHANGE_BIND = 1;
    /**
     * The only mode that shows the area-code selector. It requests codes with the "CHANGE"
     * scenario, and a number that is already registered is rejected with a dialog.
     */
    public static final int TYPE_CHANGE_DISPLAY_BIND = 2;      //修改绑定

    /**
     * Intent extra keys written by the createIntent helpers and read once in onCreate.
     */
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_CHANNEL_TYPE = "key_channel_type";
    private static final String KEY_BIND_SCHEMA_TYPE = "key_bind_schema_type";

    private int type = TYPE_REGISTER_BIND;
    private Context activityContext;
    private LinearLayout deleteLayout;
    private EditText phoneNumberEdit;
    private TextView sendCodeBtn;
    private EditText verifyCodeEdit;
    private Button loginBtn; //登录／完成
    private TextView errorBtn;
    private TextView hintText; //提示绑定或修改绑定
    private Dialog dialog;
    private ScheduledThreadPoolExecutor smsCheckerExecutor;
    /**
     * Filled from the SMS response's upstreamSmsInfo when present. The content is later sent as an
     * SMS by the user's phone and, while waitingForServer is true, reused as the verification code
     * in doBindRequest.
     */
    private String upstreamSmsPhoneNumber;
    private String upstreamSmsContent;
    private JKSMSManager smsManager;
    /**
     * Scheme run by SchemeUtil after a successful TYPE_CHANGE_BIND. It is null when the activity
     * was started through createIntent.
     */
    private String bindSchemaType;
    private String channelType;

    /**
     * True from startResendCountdown until the countdown shows zero. While set,
     * updateSendButtonState leaves the send button alone, so typing cannot re-enable it
     * mid-countdown.
     */
    private boolean resendCountingDown = false;
    /**
     * True while the app waits for the server to see the user's upstream SMS. It switches
     * doBindRequest to the upstream content, and handleError ignores error 1003070 in the two
     * change modes while it is set.
     */
    private boolean waitingForServer = false;
    private String phoneNumber; //填写的手机号
    private String areaCode; //填写的区号
    /**
     * Snapshot taken when the SMS request is sent. Bind requests use this pair rather than the
     * live fields, and submitVerifyCode and sendUpSms compare it with the inputs to catch a number
     * edited after the code was sent.
     */
    private String submittedPhoneNumber; //提交后台的手机号
    private String submittedAreaCode; //提交后的区号
    /**
     * Set only by handleSmsSent and cleared at the start of each SMS request. The login button,
     * the error button and the upstream-SMS path all require it.
     */
    private boolean codeSent = false;
    /**
     * Guards against a second SMS request while one is in flight. It is cleared in the response
     * callback and again in handleSmsResponse.
     */
    boolean sendingSms = false;
    private TextView phoneAreaText;
    private ImageView phoneAreaImage;
    private View phoneAreaLayout;
    /**
     * False when "+852" is selected. In that case the "can't get code" button stays hidden.
     */
    private boolean mainlandPhoneArea;



    /**
     * Posts the one-second countdown ticks. It holds the activity weakly, see MyHandler.
     */
    private MyHandler handler;

    /**
     * Builds the launch intent carrying the mode and the third-party channel type. The channel is
     * sent to the SMS and register APIs and decides the extra step in handleLoginResponse.
     */
    public static  Intent  createIntent(Context context,int type,String channelType){
        Intent intent = new Intent(context, BindPhoneNumberActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_CHANNEL_TYPE, channelType);
        return intent;
    }

    /**
     * Same as createIntent plus a scheme string that handleBindResponse runs after a successful
     * TYPE_CHANGE_BIND.
     */
    public static  Intent  createIntentWithSchema(Context context,int type, String channelType,String schemaType){
        Intent  intent = createIntent(context,type,channelType);
        intent.putExtra(KEY_BIND_SCHEMA_TYPE, schemaType);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Trace calls bracket the whole of onCreate, so the end call must stay last.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        activityContext = this;
        handler = new MyHandler(this);
        smsManager = new JKSMSManager(this);

        // A missing KEY_TYPE falls back to TYPE_REGISTER_BIND. The string extras may be null.
        type = getIntent().getIntExtra(KEY_TYPE, TYPE_REGISTER_BIND);
        channelType = getIntent().getStringExtra(KEY_CHANNEL_TYPE);
        bindSchemaType = getIntent().getStringExtra(KEY_BIND_SCHEMA_TYPE);
        // The mode must be read before initViews, because the toolbar title, labels and area
        // selector all depend on it.
        initViews();
        ActivityInfo.endTraceActivity(getClass().getName());
    }
    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        // Context.getColor(int) exists only from API 23, so the status bar colour is set only
        // there.
        if (Build.VERSION.SDK_INT >= 23) {
            PajkStatusBar.initStatusBar(getWindow());
            PajkStatusBar.setStatusBarColor(getWindow(), getColor(R.color.ac_title_bg));
        }
        super.onResume();
        // Both bind modes report under the same page name, and the display-change mode under its
        // own. onPause must use the same names so the page start and end events pair up.
        switch (type){
            case TYPE_REGISTER_BIND:
            case TYPE_CHANGE_BIND:
                EventHelper.onPageStart(this,"pajk_3rdsignup");
                break;
            case TYPE_CHANGE_DISPLAY_BIND:
                EventHelper.onPageStart(this,"pajk_userinfo_changemobile");
                break;
        }

        ActivityInfo.endResumeTrace(getClass().getName());
    }
    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        switch (type){
            case TYPE_REGISTER_BIND:
            case TYPE_CHANGE_BIND:
                EventHelper.onPageEnd(this,"pajk_3rdsignup");
                break;
            case TYPE_CHANGE_DISPLAY_BIND:
                EventHelper.onPageEnd(this,"pajk_userinfo_changemobile");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the upstream-SMS checker so its background thread does not call doBindRequest
        // after the activity is gone. It also dismisses the stored merge or other-phone dialog.
        stopSmsChecker();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // In register mode, leaving without a device token ends the whole app process rather than
        // returning to an earlier screen.
        if (type == TYPE_REGISTER_BIND && TextUtils.isEmpty(MobileApiConfig.GetInstant().getDeviceToken())) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(this.getClass().getName());
        super.finish();
        // Applies the exit animation and clears any loading dialog on every finish, including
        // those from successful binds and merges.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        hideLoadingDialog();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }



    /**
     * Views are looked up and wired in the order shown. The phone text watcher refers to
     * deleteLayout, which is assigned just after it but before any text can change.
     */
    private void initViews(){
        setContentView(R.layout.activity_bind_phone_number);
        setupToolbar();
        phoneAreaLayout = findViewById(R.id.layoutPhoneArea);
        phoneAreaText = (TextView) findViewById(R.id.txtPhoneArea);
        phoneAreaImage = (ImageView) findViewById(R.id.imgPhoneArea);
        // Only the display-change mode lets the user switch area code. The last saved area picks
        // the initial value, and any value other than "+852" shows "+86".
        if(type == TYPE_CHANGE_DISPLAY_BIND){
            phoneAreaImage.setVisibility(View.VISIBLE);
            phoneAreaLayout.setOnClickListener((View view) -> onPhoneAreaClick(view));

            String phoneArea = LastUserInfoManager.getPhoneArea(this);
            switch (phoneArea) {
                case "+852": {
                    mainlandPhoneArea = false;
                    phoneAreaText.setText("+852");
                    break;
                }
                default: {
                    mainlandPhoneArea = true;
                    phoneAreaText.setText("+86");
                    break;
                }
            }
        }else{
            // In the other modes the selector is hidden and the number is treated as mainland.
            // requestSmsCode still reads the area code from phoneAreaText, so the layout's own
            // text is what gets submitted.
            phoneAreaImage.setVisibility(View.GONE);
            mainlandPhoneArea = true;
        }
        phoneNumberEdit = (EditText) findViewById(R.id.phone_number_edit);
        // Most keyboard actions on the number field request a code, but only when the send button
        // is enabled, meaning the field is not empty and no countdown is running. Returning true
        // consumes the action.
        phoneNumberEdit.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_SEND ||
                actionId == EditorInfo.IME_ACTION_GO ||
                actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_NEXT ||
                actionId == EditorInfo.IME_ACTION_PREVIOUS) {
                if (sendCodeBtn.isEnabled()) {
                    requestSmsCode();
                }
                return true;
            }
            return false;
        });
        // Each edit re-evaluates both buttons. The clear icon is shown only while the field has
        // text, and hidden with INVISIBLE so the layout does not shift.
        phoneNumberEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButtonState();
                updateSendButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (!TextUtils.isEmpty(str)) {
                    deleteLayout.setVisibility(View.VISIBLE);
                } else {
                    deleteLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        deleteLayout = (LinearLayout) findViewById(R.id.layout_delete);
        deleteLayout.setOnClickListener((View view) -> onClearPhoneClick(view));


        sendCodeBtn = (TextView) findViewById(R.id.send_reqcode_btn);
        // A tap requests a code and logs a click event. The listener takes an interval of 500.
        sendCodeBtn.setOnClickListener(new NoDoubleClickListener(500) {
            @Override
            public void onViewClick(View v) {
                requestSmsCode();
                EventHelper.onEvent(activityContext,"pajk_3rdsignup_yanzhengmaclick");
            }
        });
        verifyCodeEdit = (EditText) findViewById(R.id.verify_code_et);
        // Keyboard done, send, go or previous on the code field submits the code just as the login
        // button does.
        verifyCodeEdit.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_SEND ||
                    actionId == EditorInfo.IME_ACTION_GO ||
                    actionId == EditorInfo.IME_ACTION_PREVIOUS) {
                submitVerifyCode();
                return true;
            }
            return false;
        });
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        loginBtn = (Button) findViewById(R.id.login_btn);
        // Submits the code and then logs an event named by mode. The event is logged even when
        // submitVerifyCode rejects the input.
        loginBtn.setOnClickListener(new NoDoubleClickListener(500) {
            @Override
            public void onViewClick(View v) {
                submitVerifyCode();
                switch (type){
                    case TYPE_REGISTER_BIND:
                    case TYPE_CHANGE_BIND:
                        EventHelper.onEvent(activityContext,"pajk_3rdsignup_loginclick");
                        break;
                    case TYPE_CHANGE_DISPLAY_BIND:
                        EventHelper.onEvent(activityContext,"pajk_userinfo_changemobile_OK");
                        break;

                }

            }
        });
        TextView protocolView = (TextView) findViewById(R.id.tv_app_protocal);
        // The protocol text is one HTML string resource formatted with either the "bind" or the
        // "change" word.
        if(type == TYPE_REGISTER_BIND || type == TYPE_CHANGE_BIND){
            protocolView.setText(Html.fromHtml(getString(R.string.protocol_bind_new,getString(R.string.bind))));
        }else {
            protocolView.setText(Html.fromHtml(getString(R.string.protocol_bind_new,getString(R.string.change))));

        }
        protocolView.setOnClickListener((View view) -> onProtocolClick(view));
        errorBtn = (TextView) findViewById(R.id.error_btn);
        // The "can't get code" link starts the upstream-SMS path through sendUpSms. Its visibility
        // is managed by updateErrorButtonVisibility.
        errorBtn.setText(Html.fromHtml(getString(R.string.label_cannt_get_code)));
        errorBtn.setOnClickListener((View view) -> onErrorButtonClick(view));

        hintText = (TextView) findViewById(R.id.tv_hint_for_change_mobile);
        updateHintText();

        // Sets the initial button states. codeSent is false at this point, so the login button
        // starts disabled.
        updateLoginButtonState();
        updateSendButtonState();
    }

    final void onPhoneAreaClick(View view){
        showPhoneAreaPopup();
    }
    final void onClearPhoneClick(View view) {
        phoneNumberEdit.getEditableText().clear();
    }

    final void onProtocolClick(View view) {
        // Opens the licence link read from the environment configuration under the key "License".
        ExecuteSchemeUtil.openLink(this, EnvWrapper.getConfigContent("License"));
    }

    final void onErrorButtonClick(View view) {
        sendUpSms();
    }

    /**
     * The button is enabled exactly when the number field is not empty. Padding is reset in both
     * branches so the disabled and enabled looks keep the same size.
     */
    private void updateSendButtonState() {
        if (resendCountingDown) {
            return;
        }
        if (TextUtils.isEmpty(phoneNumberEdit.getText().toString())) {
            sendCodeBtn.setEnabled(false);
            sendCodeBtn.setPadding(24, 0 ,24, 0);
            sendCodeBtn.setTextColor(Color.GRAY);
        } else {
            sendCodeBtn.setEnabled(true);
            sendCodeBtn.setTextColor(getResources().getColor(R.color.color_333333));
            sendCodeBtn.setPadding(24, 0 , 24, 0);
        }
    }

    /**
     * Also resets the label by mode on every call, because this runs on each keystroke and after
     * each SMS response.
     */
    private void updateLoginButtonState() {
        if(type == TYPE_REGISTER_BIND || type == TYPE_CHANGE_BIND){
            loginBtn.setText(R.string.bind);
        }else {
            loginBtn.setText(R.string.change);
        }
        // All three conditions must hold. A code has been sent for this session, and both fields
        // are non-empty. The six-digit format is checked only when the user submits.
        if (codeSent && !TextUtils.isEmpty(phoneNumberEdit.getText().toString()) &&
                !TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
            loginBtn.setClickable(true);
            loginBtn.setEnabled(true);
            loginBtn.setPressed(true);
            loginBtn.setTextColor(getResources().getColor(R.color.white));
        } else {
            loginBtn.setClickable(false);
            loginBtn.setEnabled(false);
            loginBtn.setPressed(false);
            loginBtn.setTextColor(getResources().getColor(R.color.alpha_50_white));
        }

        // The error button depends on codeSent and the number field too, so it is refreshed
        // together with the login button.
        updateErrorButtonVisibility();
    }

    private void updateErrorButtonVisibility() {
        // Hidden when "+852" is selected now, or when the last code was requested for "+852". For
        // example, requesting with "+852" and then switching to "+86" still hides it until a new
        // code is requested.
        if (!mainlandPhoneArea || (!TextUtils.isEmpty(submittedAreaCode) && submittedAreaCode.equals("+852"))) {
            errorBtn.setVisibility(View.INVISIBLE);
            return;
        }
        // Otherwise shown only once a code has been sent and the number field is not empty.
        if (codeSent && !TextUtils.isEmpty(phoneNumberEdit.getText().toString())) {
            errorBtn.setVisibility(View.VISIBLE);
        } else {
            errorBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * ActionBar.setElevation exists from API 21, so the shadow is removed only there.
     */
    private void setupToolbar() {
        if (Build.VERSION.SDK_INT >= 21){
            if(getSupportActionBar()!=null) {
                getSupportActionBar().setElevation(0);
            }
        }
        showBackView();
        // Both bind modes share the "bind phone number" title, and any other mode gets the "change
        // phone number" title.
        if(type == TYPE_REGISTER_BIND){
            setTitle(R.string.bind_phone_number);
        }else if(type == TYPE_CHANGE_BIND){
            setTitle(R.string.bind_phone_number);
        }else {
            setTitle(R.string.change_phone_number);
        }
    }

    /**
     * The hint text differs for each of the three modes. An unknown mode leaves the layout's text
     * in place.
     */
    private  void updateHintText(){
        switch (type){
            case TYPE_REGISTER_BIND:
                hintText.setText(getString(R.string.reg_bind_mobile));
                break;
            case TYPE_CHANGE_BIND:
                hintText.setText(getString(R.string.login_bind_mobile));
                break;
            case TYPE_CHANGE_DISPLAY_BIND:
                hintText.setText(getString(R.string.change_bound_mobile));
                break;
        }
    }



    private void focusVerifyCodeInput() {
        verifyCodeEdit.requestFocus();
    }

    /**
     * Shown by handleError for error 1003040 in register mode. Its positive button opens the login
     * flow through ExecuteSchemeUtil.
     */
    private void showAlreadyRegisteredDialog() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.already_register))
                .setPositiveButton(getString(R.string.login_now), (DialogInterface dialog, int which) -> {
                    ExecuteSchemeUtil.gotoLogin(this, false, true);
                })
                .setNegativeButton(getString(R.string.label_btn_cancel), null)
                .show();
    }

    /**
     * Stored in the dialog field so onDestroy can dismiss it. Confirming clears both inputs and
     * puts focus on the number, so the user can enter a different phone.
     */
    private void showOtherPhoneDialog() {
       dialog = ConfirmDialog.builder(this)
                .setIconResource(R.string.bind_phone_register).setCancelText(R.string.bind_phone_register_tips)
                .setCancelButtonVisible(false)
                .setMessageColor(R.string.bind_other_phone).setClickListener(new BaseConfirmDialog.DialogButtonClickListener() {
                    @Override
                    public boolean onConfirm() {
                        EventHelper.onEvent(mContext,"pajk_merger_use_other_mobile_click");
                        verifyCodeEdit.getEditableText().clear();
                        phoneNumberEdit.getEditableText().clear();
                        phoneNumberEdit.requestFocus();
                       return super.onConfirm();
                    }
                })
       .create();
    }

    /**
     * Offers a choice after the server returns a merge ticket. Cancel clears both inputs for
     * another number, while confirm opens the merge web page, which also finishes this activity.
     */
    private void showMergeDialog(String ticket, int scenario) {
        dialog = ConfirmDialog.builder(this).
                setIconResource(R.string.bind_phone_register).setCancelText(R.string.bind_phone_register_tips)
                .setMessageResId(R.string.bind_other_phone).
                setMessageColor(R.string.bind_phone_merge).
                setClickListener(new BaseConfirmDialog.DialogButtonClickListener() {
            @Override
            public boolean onCancel() {
                EventHelper.onEvent(mContext,"pajk_merger_use_other_mobile_click");
                verifyCodeEdit.getEditableText().clear();
                phoneNumberEdit.getEditableText().clear();
                phoneNumberEdit.requestFocus();
                return super.onCancel();
            }

            @Override
            public boolean onConfirm() {
                EventHelper.onEvent(mContext,"pajk_merger_entry_click");
                openMergeWebView(ticket,scenario);
                return super.onConfirm();
            }
        })
        .create();
    }

    /**
     * Disables the send button, shows 60 at once, and posts the first tick for one second later.
     * handleTimerMessage then counts down from there.
     */
    private void startResendCountdown() {
        resendCountingDown = true;
        sendCodeBtn.setEnabled(false);
        sendCodeBtn.setPadding(24, 0 ,24, 0);
        sendCodeBtn.setTextColor(Color.GRAY);
        updateCountdown(60);
        sendCountdownTick(60);
    }

    /**
     * At zero the label changes to the resend text and resendCountingDown is cleared. The button
     * is re-enabled one tick later by handleTimerMessage.
     */
    private void updateCountdown(int countdownValue) {
        if (countdownValue == 0) {
            sendCodeBtn.setText(getString(R.string.resend_dynamic_code));
            sendCodeBtn.setTextColor(getResources().getColor(R.color.login_hint_color));
            resendCountingDown = false;
        } else {
            // The timer string resource is formatted with the remaining seconds, for example 59 on
            // the first tick.
            String text = String.format(getString(R.string.vefity_code_timer), countdownValue);
            sendCodeBtn.setText(text);
            sendCodeBtn.setTextColor(getResources().getColor(R.color.login_hint_color));
        }
    }

    /**
     * Posts a delayed message whose arg1 is the value just displayed, so each tick displays arg1 -
     * 1.
     */
    private void sendCountdownTick(int countdownValue) {
        Message message = handler.obtainMessage(HANDLER_MSG_UPDATE_TIMER, countdownValue, 0);
        handler.sendMessageDelayed(message, 1000);
    }

    /**
     * String.matches needs the whole text to be exactly six ASCII digits. For example "12345" and
     * "1234567" both fail.
     */
    private boolean isVerifyCodeValid() {
        String input = verifyCodeEdit.getText().toString();
        return input.matches("\\d{6}");
    }

    /**
     * Takes the trimmed number and the displayed area code, then checks the number against the
     * area's rules before any network call.
     */
    private void requestSmsCode() {
        PajkLogger.info("BindChangePhone", "reqSmsCode");
        phoneNumber = phoneNumberEdit.getText().toString().trim();
        areaCode = phoneAreaText.getText().toString();

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.phone_number_null));
            return;
        }

        boolean validPhone = false;
        // Only "+86" and "+852" have validators. Any other area text leaves validPhone false and
        // shows the invalid-number toast.
        switch (areaCode){
            case "+86":
                validPhone = PhoneNumberUtil.isMainlandMobile(phoneNumber);
                break;
            case "+852":
                validPhone = PhoneNumberUtil.isHongKongPhone(phoneNumber);
                break;
        }
        if (validPhone) {
            sendSmsRequest();
        } else {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.label_invalid_phonenumber));
        }
    }

    /**
     * Snapshots the number and area code that the rest of the flow will use, and clears codeSent
     * so a previous session's code cannot be submitted for the new request.
     */
    private void sendSmsRequest() {
        if (sendingSms) {
            ToastUtil.showToast(getApplicationContext(), R.string.toast_try_too_much);
            return;
        }

        sendingSms = true;
        focusVerifyCodeInput();
        submittedPhoneNumber = phoneNumber;
        submittedAreaCode = areaCode;
        codeSent = false;

        // Both bind modes ask for a "REGISTER" code, and the display-change mode asks for a
        // "CHANGE" code.
        String scenario = "CHANGE";
        switch (type){
            case TYPE_REGISTER_BIND:
            case TYPE_CHANGE_BIND:
                scenario = "REGISTER";
                break;
            case TYPE_CHANGE_DISPLAY_BIND:
                scenario = "CHANGE";
                break;
        }

        PajkLogger.info("BindChangePhone", String.format("GetSmsPasswordWithBindMobile. Type: %s, Channel: %s ", scenario, channelType));

        // The full number sent to the server is the area code followed directly by the digits,
        // with no separator.
        TTUserGetSmsPasswordWithBindMobile.execute(submittedAreaCode + submittedPhoneNumber, scenario, channelType, new JkCallback() {
            @Override
            public void onComplete(int error, Object respObj) {
                handleResult(error, (Api_USER_SmsBindMobileResp) respObj);
            }

            public void handleResult(int errorCode, Api_USER_SmsBindMobileResp resp) {
                // The response is handled on the UI thread, since it touches views and the flags
                // the UI code also reads.
                runOnUiThread(() -> {
                    PajkLogger.debug("BindChangePhone", "GetSmsPasswordWithBindMobile code: " + errorCode);
                    hideLoadingDialog();
                    sendingSms = false;

                    if (errorCode != 0) {
                        PajkLogger.debug("BindChangePhone", "GetSmsPasswordWithBindMobile errorcode: " + errorCode);
                        // Error 1003040 is turned into a response with isRegistered true and
                        // passed on. For example, in register mode isBinded is false, so the user
                        // gets the "already registered" toast and the countdown starts as if the
                        // code had been sent.
                        if (errorCode == 1003040) {
                            Api_USER_SmsBindMobileResp registeredResp = new Api_USER_SmsBindMobileResp();
                            registeredResp.isRegistered = true;
                            handleSmsResponse(registeredResp);
                            stopSmsChecker();
                            waitingForServer = false;
                        } else {
                            handleError(errorCode);
                        }

                        return;
                    }

                    // A success code with a null body is routed to handleError with code 0, which
                    // falls through to the generic error-message lookup.
                    if (resp != null) {
                        handleSmsResponse(resp);
                    } else {
                        PajkLogger.debug("BindChangePhone", "GetSmsPasswordWithBindMobile return null");
                        handleError(errorCode);
                    }
                });
            }

            @Override
            public boolean onRawResponse(JkResponse jkResponse) {
                return false;
            }
        });
    }

    /**
     * Decides from the mode and the registered and bound flags whether to treat the code as sent
     * or to block the number with a dialog.
     */
    private void handleSmsResponse(Api_USER_SmsBindMobileResp resp) {
        sendingSms = false;
        // In register mode a number that is registered and already bound fails with a choice to
        // re-enter or log in. A number that is registered but not bound gets a toast and
        // continues, and a new number continues silently.
        if (type == TYPE_REGISTER_BIND) {
            if (resp.isRegistered) {
                if (resp.isBinded) {
                    String channelLabel;
                    EventHelper.onEvent(activityContext,"pajk_3rd_party_account_bind_phone_error");
                    PajkLogger.debug("BindChangePhone", String.format("The phone is bind. Type: TYPE_BIND, Channel: %s ", channelType));

                    channelLabel = ThirdPartyLoginManager.getChannelLabel(this, channelType);
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.bind_failed)
                            .setMessage(getString(R.string.bind_failed_detail, channelLabel))
                            .setPositiveButton(getString(R.string.re_input), (DialogInterface dialog, int which) -> {
                                EventHelper.onEvent(activityContext,"pajk_3rd_party_account_bind_phone_error_reinput");
                                EventHelper.onEvent(activityContext,"pajk_3rdsignup_fail_reinput");
                                phoneNumberEdit.getEditableText().clear();
                                phoneNumberEdit.requestFocus();
                            })
                            .setNegativeButton(getString(R.string.login_directly), (DialogInterface dialog, int which) -> {
                                EventHelper.onEvent(activityContext,"pajk_3rd_party_account_bind_phone_error_signin");
                                EventHelper.onEvent(activityContext,"pajk_3rdsignup_fail_login");
                                ExecuteSchemeUtil.gotoLogin(this, false, true);
                            })
                            .show();
                    EventHelper.onEvent(activityContext,"pajk_3rdsignup_fail_notice");
                } else {
                    ToastUtil.showToast(getApplicationContext(), R.string.phone_registered);
                    PajkLogger.info("BindChangePhone", String.format("The phone is Registered. Type: TYPE_BIND, Channel: %s ", channelType));

                    EventHelper.onEvent(activityContext,"pajk_3rdsignup_autobind_notice");
                    handleSmsSent(resp);
                }
            } else {
                handleSmsSent(resp);
            }
        } else if (type == TYPE_CHANGE_BIND) {
            // In TYPE_CHANGE_BIND only a number that is both registered and bound is rejected,
            // with a single re-enter button. Every other case continues to handleSmsSent.
            if (resp.isRegistered && resp.isBinded) {
                String channelLabel;
                EventHelper.onEvent(activityContext,"pajk_3rd_party_account_bind_phone_error");
                PajkLogger.debug("BindChangePhone", String.format("The phone is bind. Type: TYPE_CHANGE_DISPLAY_BIND, Channel: %s ", channelType));

                channelLabel = ThirdPartyLoginManager.getChannelLabel(this, channelType);
                new AlertDialog.Builder(this)
                        .setTitle(R.string.bind_failed)
                        .setMessage(getString(R.string.bind_failed_detail, channelLabel))
                        .setNegativeButton(getString(R.string.re_input), (DialogInterface dialog, int which) -> {
                            EventHelper.onEvent(activityContext,"pajk_3rd_party_account_bind_phone_error_reinput");
                            EventHelper.onEvent(activityContext,"pajk_3rdsignup_fail_reinput");
                            phoneNumberEdit.getEditableText().clear();
                            phoneNumberEdit.requestFocus();
                        })
                        .show();
            }else {
                handleSmsSent(resp);
            }
        }else{
            // In the display-change mode any registered number is rejected with a non-cancelable
            // dialog. Only unregistered numbers get a code.
            if (resp.isRegistered){
                EventHelper.onEvent(activityContext,"pajk_user_bind_phone_error");
                EventHelper.onEvent(activityContext,"pajk_userinfo_changemobile_fail_notice");
                new AlertDialog.Builder(this)
                        .setTitle(type == TYPE_CHANGE_BIND ? R.string.can_not_get : R.string.can_not_change)
                        .setMessage(type == TYPE_CHANGE_BIND ? getString(R.string.can_not_get_detail) : getString(R.string.can_not_change_detail))
                        .setPositiveButton(getString(R.string.re_input), (DialogInterface dialog, int which) -> {
                            phoneNumberEdit.getEditableText().clear();
                            phoneNumberEdit.requestFocus();
                            if(type == TYPE_CHANGE_DISPLAY_BIND){
                                EventHelper.onEvent(activityContext,"pajk_userinfo_changemobile_fail_know");
                            }
                        })
                        .setCancelable(false)
                        .show();
            }else{
                handleSmsSent(resp);
            }
        }
    }
    /**
     * Marks the code as sent and removes any pending timer tick before starting a new countdown,
     * so two countdowns never run on the same button.
     */
    private void handleSmsSent(Api_USER_SmsBindMobileResp resp) {
        codeSent = true;
        handler.removeMessages(HANDLER_MSG_UPDATE_TIMER);
        startResendCountdown();

        // Upstream SMS details are kept only when the server sends them. Without them, sendUpSms
        // refuses with a "requesting" toast.
        if (resp.upstreamSmsInfo != null) {
            upstreamSmsContent = resp.upstreamSmsInfo.smsContent;
            upstreamSmsPhoneNumber = resp.upstreamSmsInfo.upstreamSmsPhoneNumber;
        }

        ToastUtil.showToast(getApplicationContext(), R.string.verify_code_has_send_string);

        updateLoginButtonState();
    }

    /**
     * Runs its checks in order: the code is not empty, has six digits, was requested, and the
     * number and area code are unchanged since the request. Only then does it show the loading
     * dialog and send the bind request.
     */
    private void submitVerifyCode() {
        String vCode = verifyCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(vCode)) {
            ToastUtil.showToast(getApplicationContext(), R.string.hint_inout_verify_code);
            return;
        }
        if (!isVerifyCodeValid()) {
            ToastUtil.showToast(getApplicationContext(), R.string.verify_code_error);
            return;
        }
        if (!codeSent) {
            ToastUtil.showToast(getApplicationContext(), R.string.dlg_msg_requesting_dynamic);
            stopSmsChecker();
            waitingForServer = false;
            return;
        }
        // Compares the live, untrimmed field text with the snapshot taken at request time, so
        // editing the number after the code was sent blocks submission.
        if (!submittedPhoneNumber.equals(phoneNumberEdit.getText().toString()) ||
                !submittedAreaCode.equals(phoneAreaText.getText().toString())) {
            ToastUtil.showToast(getApplicationContext(), R.string.login_phone_changed);
            stopSmsChecker();
            waitingForServer = false;
            return;
        }
        if(type == TYPE_CHANGE_DISPLAY_BIND){
            showLoadingDialog(getString(R.string.login_changeing));
        }else{
            showLoadingDialog(getString(R.string.login_binding));
        }

        // A manual submit always uses the typed code, so the upstream-waiting flag is cleared
        // before doBindRequest reads it.
        waitingForServer = false;
        doBindRequest();
    }

    /**
     * Called from the UI thread on a manual submit and from the checker's background thread while
     * waiting for an upstream SMS. That is why the loading dialog is shown through runOnUiThread.
     */
    private void doBindRequest() {
        String verCode;
        // While waiting, the server-provided SMS content is sent as the verification code instead
        // of the field text.
        if (waitingForServer) {
            verCode = upstreamSmsContent;
        } else {
            verCode = verifyCodeEdit.getText().toString();
        }


        if (waitingForServer && !isLoadingShowing()) {
            runOnUiThread(() -> showLoadingDialog(getString(R.string.dlg_msg_waiting_server_response)));
        }

        // Register mode calls the register-and-bind API with the third-party login code from
        // ThirdPartyLoginManager, the SMS code as "_dyn" and the full number as "_pn".
        if(type == TYPE_REGISTER_BIND){
            String code = ThirdPartyLoginManager.getLoginCode();
            JkRequest.Builder builder = new JkRequest.Builder();
            builder.setApiName("user.registerAndBindMobile")
                    .addParam("channelType", channelType)
                    .addParam("code", code)
                    .addParam("_dyn", verCode)
                    .addParam("_pn", submittedAreaCode + submittedPhoneNumber);
            ASyncApiRequest.sendRequest(builder.build(), new JkCallback() {
                @Override
                public void onComplete(int error, Object respObj) {
                    handleResult(error, (JSONObject) respObj);
                }

                public void handleResult(int error, JSONObject respObj) {
                    // A null body goes straight to handleError without parsing.
                    if(respObj == null){
                        runOnUiThread(() ->{
                            handleError(error);
                        });
                        return;
                    }
                    // The JSON is parsed off the UI thread, and the result is used only when the
                    // error code is 0 and parsing produced an object.
                    final Api_USER_LoginResp loginResp = GsonUtil.fromJsonObject(respObj, Api_USER_LoginResp.class);
                    runOnUiThread(() -> {
                        if (error == 0 && loginResp != null) {
                            stopSmsChecker();
                            waitingForServer = false;
                            handleLoginResponse(loginResp);
                        } else {
                            PajkLogger.debug("BindChangePhone", "registerAndBindMobile failed: " + error);
                            handleError(error);
                        }
                    });
                }

                @Override
                public boolean onRawResponse(JkResponse jkResponse) {
                    return false;
                }
            });
        }else{
            // The other modes call the bind API with the full number and the code as "smsPass".
            JkRequest.Builder builder = new JkRequest.Builder();
            builder.setApiName("user.bindMobileChannel")
                    .addParam("mobile", submittedAreaCode + submittedPhoneNumber)
                    .addParam("smsPass", verCode);
            ASyncApiRequest.sendRequest(builder.build(), new JkCallback() {
                @Override
                public void onComplete(int error, Object respObj) {
                    handleResult(error, (JSONObject) respObj);
                }

                public void handleResult(int error, JSONObject respObj) {
                    // The bind response is handed to handleBindResponse only when the error code
                    // is 0 and parsing produced an object. Otherwise the error path runs.
                    final Api_USER_BindMobileResp bindResp = GsonUtil.fromJsonObject(respObj, Api_USER_BindMobileResp.class);
                    runOnUiThread(() -> {
                        if (error == 0 && bindResp != null) {
                            stopSmsChecker();
                            waitingForServer = false;
                            handleBindResponse(bindResp);
                        } else {
                            PajkLogger.debug("BindChangePhone", "bindMobileChannel failed: " + error);
                            handleError(error);
                        }
                    });
                }

                @Override
                public boolean onRawResponse(JkResponse jkResponse) {
                    return false;
                }
            });
        }
    }

    /**
     * An empty merge ticket means the login is complete. The login model is saved and the account
     * directory is created from the uid before finishLogin. A ticket instead leads to the merge
     * dialog.
     */
    private  void handleLoginResponse(Api_USER_LoginResp loginResp){
        hideLoadingDialog();
        if (TextUtils.isEmpty(loginResp.mergeTicket)) {
            PajkLogger.info("BindChangePhone", "handleBindLogin Done!");
            PajkTrafficStatus.createAccountDirectory("" + loginResp.uid);

            MobileApiConfig.GetInstant().saveLoginModel(loginResp);
            // For the "YIZHANG" channel, finishLogin waits for recordYztLoginInfo to answer. A
            // response with success false, a non-zero error or a null body shows a server-error
            // toast and stays on this screen.
            if (TextUtils.equals(channelType, "YIZHANG")) {
                ThirdPartyLoginManager.recordYztLoginInfo(BSBaseApplication.getInstance(), new JkCallback() {
                    @Override
                    public void onComplete(int error, Object respObj) {
                        handleResult(error, (JSONObject) respObj);
                    }

                    public void handleResult(int error, JSONObject respObj) {
                        if (error == 0 && respObj != null) {
                            boolean success = respObj.optBoolean("success");
                            if (!success) {
                                ToastUtil.showToast(getApplicationContext(), getString(R.string.yzt_error_server));
                                return;
                            }
                            finishLogin(loginResp);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), getString(R.string.yzt_error_server));
                        }
                    }

                    @Override
                    public boolean onRawResponse(JkResponse jkResponse) {
                        return false;
                    }
                });
            } else {
                // Other channels record the login without waiting and finish at once.
                ThirdPartyLoginManager.recordYztLogin(BSBaseApplication.getInstance());
                finishLogin(loginResp);
            }
        }else{
            //merge
            PajkLogger.info("BindChangePhone", "handleBindLogin, need merge!");
           showMergeDialog(loginResp.mergeTicket,type);
        }
    }

    /**
     * Reads the analytics switch stored as JSON in shared preferences. Events are sent only when
     * the switch exists and its enabled flag is set.
     */
    private void finishLogin(Api_USER_LoginResp loginResp){
        EventHelper.onEvent(activityContext,"pajk_3rd_party_account_bind_phone_autobindandsignin");
        SwitchStatus switchStatus = null;
        // A missing or empty preference leaves switchStatus null, so no analytics event is sent.
        String mJsonSwitch = SharedPreferenceUtil.getString(BindPhoneNumberActivity.this, "others", "enable_keji_tcagent");
        Gson gson = new Gson();

        if (!TextUtils.isEmpty(mJsonSwitch)) {
            switchStatus = gson.fromJson(mJsonSwitch, SwitchStatus.class);
        }
        if (switchStatus != null && switchStatus.enabledFlag) {
            try {
                if (loginResp.newlyReg) {
                    TCAgent.onEvent(BindPhoneNumberActivity.this, "用户注册", BindPhoneNumberActivity.this.getString(R.string.register_success));
                } else {
                    TCAgent.onEvent(BindPhoneNumberActivity.this, "用户登陆", BindPhoneNumberActivity.this.getString(R.string.login_success));
                }
            } catch (Exception | Error e) {
                // After a failure, turn the analytics switch off so no further events are sent.
                switchStatus.secondaryFlag = false;
                switchStatus.enabledFlag = false;
                SharedPreferenceUtil.putString(BindPhoneNumberActivity.this, "others", "enable_keji_tcagent", gson.toJson(switchStatus));
            }
        }
        // alreadyUser is the opposite of newlyReg. StartupManager gets it along with the number
        // and area code submitted at request time.
        runStartupManager(!loginResp.newlyReg);
    }


    /**
     * Handles a successful bind response in three ways: a merge ticket opens the merge dialog,
     * success saves the number and closes the screen, and anything else shows a failure dialog
     * that depends on the mode.
     */
    private void handleBindResponse(Api_USER_BindMobileResp bindResp) {
        hideLoadingDialog();
        // A non-empty merge ticket takes priority over the success flag.
        if (!TextUtils.isEmpty(bindResp.mergeTicket)) {
            PajkLogger.info("BindChangePhone", "handleBindChangeMobile bind done!");

            showMergeDialog(bindResp.mergeTicket,type);
        } else {
            // On success the submitted pair is saved, so the display-change mode shows the same
            // area next time.
            if (bindResp.success) {
                LastUserInfoManager.saveUserPhone(this, submittedPhoneNumber, submittedAreaCode);
                String message = null;
                if (type == TYPE_CHANGE_BIND) {
                    PajkLogger.info("BindChangePhone", "handleBindChangeMobile bind done!");
                    message = getString(R.string.bind_successfully);
                    if (!TextUtils.isEmpty(bindSchemaType)) {
                        PajkLogger.info("BindChangePhone", "Execute schema after bind phone: " + bindSchemaType);
                        SchemeUtil.handleScheme(null, this, bindSchemaType);
                    }
                    YZTUpgradeManager.sendUpgradeDoneBroadcast(this);
                    UserDataRepository.getInstance().refreshUserInfo(this,null);
                } else if (type == TYPE_CHANGE_DISPLAY_BIND) {
                    message = getString(R.string.change_successfully);
                }
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(getApplicationContext(), message);
                }
                // A local broadcast with action "action_bind_result", bind_code 0 and channel_type
                // "MOBILE" is sent before finishing. It stays inside the app process.
                Intent intent= new Intent("action_bind_result");
                intent.putExtra("bind_code",0);
                intent.putExtra("channel_type","MOBILE");
                LocalBroadcastManager.getInstance(activityContext).sendBroadcast(intent);
                finish();
            } else {
                // A failed TYPE_CHANGE_BIND offers to use another phone. The display-change mode
                // shows a non-cancelable failure dialog whose button only dismisses it.
                if (type == TYPE_CHANGE_BIND) {
                    showOtherPhoneDialog();
                } else {
                    EventHelper.onEvent(activityContext,"pajk_user_bind_phone_error");
                    EventHelper.onEvent(activityContext,"pajk_userinfo_changemobile_fail_notice");
                    new AlertDialog.Builder(this).setCancelable(false)
                            .setTitle(getString(R.string.change_failed))
                            .setMessage(getString(R.string.change_failed_detail))
                            .setPositiveButton(getString(R.string.got_it),null)
                            .setOnCancelListener(dialog -> {
                                        if(type == TYPE_CHANGE_DISPLAY_BIND){
                                            EventHelper.onEvent(activityContext,"pajk_userinfo_changemobile_fail_know");
                                            verifyCodeEdit.getEditableText().clear();
                                            phoneNumberEdit.getEditableText().clear();
                                            phoneNumberEdit.requestFocus();
                                        }
                                    }
                            )
                            .show();
                }
            }
        }
    }

    /**
     * Counts down one step per message while arg1 is positive. When a message arrives with arg1 at
     * 0, the countdown ends and the send button is restored according to the number field.
     */
    private void handleTimerMessage(Message msg) {
        if (msg.what == HANDLER_MSG_UPDATE_TIMER) {
            // For example, the message carrying 60 displays 59, and the one carrying 1 displays 0
            // and posts 0.
            if (msg.arg1 > 0) {
                updateCountdown(msg.arg1 - 1);
                sendCountdownTick(msg.arg1 - 1);
            } else {
                // Runs one second after 0 was displayed. updateCountdown(0) is idempotent here,
                // and updateSendButtonState disables the button again if the number field is now
                // empty.
                updateCountdown(0);
                sendCodeBtn.setEnabled(true);
                updateSendButtonState();
                sendCodeBtn.setTextColor(getResources().getColor(R.color.color_333333));
            }
        }
    }

    /**
     * Holds the activity through a WeakReference, so delayed countdown messages do not keep a
     * destroyed activity reachable.
     */
    private static class MyHandler extends Handler {
        private WeakReference<BindPhoneNumberActivity> activityRef;

        public MyHandler(BindPhoneNumberActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BindPhoneNumberActivity activity = activityRef.get();
            // Messages that arrive after the activity is collected or finishing are dropped, so no
            // view is touched after the screen closes.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            activity.handleTimerMessage(msg);
        }
    }


    /**
     * The current mode is passed as the merge scenario, together with the channel and ticket.
     */
    private void openMergeWebView(String ticket, int scenario) {
        Intent intent = MergeWebViewActivity.createIntent(BindPhoneNumberActivity.this,
                channelType, scenario, ticket);
        // Restricting the intent to this app's package keeps the merge page from resolving to
        // another app.
        intent.setPackage(getPackageName());
        startActivity(intent);
        finish();
    }

    /**
     * Checks its silent cases first, then stops the checker, clears waiting, hides loading and
     * shows one message for the error code.
     */
    private void handleError(int error) {
        // Error -270 returns before anything is reset, so the loading dialog and any checker stay
        // as they are.
        if (error == -270) {
            return;
        }

        // Error 1003070 while waiting for an upstream SMS in either change mode is ignored, so the
        // checker keeps retrying. In register mode it stops the checker like other errors.
        if (error == 1003070) {
            if (waitingForServer && (type == TYPE_CHANGE_BIND
                    || type == TYPE_CHANGE_DISPLAY_BIND)) {
                return;
            }
        }

        stopSmsChecker();
        waitingForServer = false;
        hideLoadingDialog();

        if (error == -260) {
            ToastUtil.showToast(getApplicationContext(), R.string.verify_code_error);
        } else if (error == 1003250) {
            showOtherPhoneDialog();
        } else if (error == 1003040){
            // Error 1003040 shows the "already registered" dialog only in register mode. In the
            // change modes the error is cleared silently.
            if(type == TYPE_REGISTER_BIND){
                showAlreadyRegisteredDialog();
            }
        }else if (error == 1003251){
            ToastUtil.showToast(getApplicationContext(), R.string.user_merge_error_1003251);
        }else if (error == 1003252){
            ToastUtil.showToast(getApplicationContext(), R.string.user_merge_error_1003252);
        }else if (error == 1003253){
            ToastUtil.showToast(getApplicationContext(), R.string.user_merge_error_1003253);
        }else if (error == 1003254){
            ToastUtil.showToast(getApplicationContext(), R.string.user_merge_error_1003254);
        }else if (error == 1003255){
            ToastUtil.showToast(getApplicationContext(), R.string.user_merge_error_1003255);
        }else if (error == 1003256){
            ToastUtil.showToast(getApplicationContext(), R.string.user_merge_error_1003256);
        }else if (error == 1003257){
            ToastUtil.showToast(getApplicationContext(), R.string.user_merge_error_1003257);
        }else if (error == 1003258){
            ToastUtil.showToast(getApplicationContext(), R.string.user_merge_error_1003258);
        }else if (error == 1003259){
            ToastUtil.showToast(getApplicationContext(), R.string.user_merge_error_1003259);
        } else {
            // Any other code, including 0 from a null SMS response, is turned into text by
            // ApiErrorMessage.
            String errorMessage = ApiErrorMessage.getErrorMessage(activityContext, error);
            ToastUtil.showToast(getApplicationContext(), errorMessage);
        }
    }

    /**
     * Called only after a login. It uses the snapshot of the number and area code, not the live
     * fields.
     */
    private void runStartupManager(boolean alreadyUser) {
        StartupManager startupManager = new StartupManager(this);
        startupManager.afterLogin(alreadyUser);
        startupManager.saveLastUserInfo(submittedPhoneNumber, submittedAreaCode);
    }

    /**
     * Runs once a second on the checker's executor thread. It resends the bind request with the
     * upstream SMS content at growing gaps, and after five attempts shows a manual-fallback
     * dialog.
     */
    private class SMSUpLoginTimerTask implements Runnable {

        /**
         * nextAttemptTick is the tick count at which the next attempt may run. attemptCount counts
         * attempts made, and tickCount counts runs since the checker started.
         */
        private int nextAttemptTick = 0;
        private int attemptCount = 0;
        private int tickCount = 0;

        public SMSUpLoginTimerTask() {
        }

        @Override
        public void run() {
            // The give-up branch runs on the first tick after the fifth attempt. It blocks the
            // executor thread for two seconds, which lets a last response arrive before the dialog
            // appears.
            if (attemptCount == 5) {
                try {
                    Thread.sleep(2000);

                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
                // The flag is cleared and the checker stopped before the dialog is posted, so the
                // dialog appears only once.
                waitingForServer = false;
                stopSmsChecker();
                runOnUiThread(() -> {
                    hideLoadingDialog();
                    try {
                        new AlertDialog.Builder(BindPhoneNumberActivity.this)
                                .setTitle(R.string.query_sms_failed)
                                .setMessage(getString(R.string.toast_query_sms_failed_manual))
                                .setNegativeButton(getString(R.string.label_btn_back), null)
                                .show();
                    } catch (Exception e) {

                    }
                });
            } else {
                // Retry the bind request with growing gaps between attempts.
                if (tickCount++ >= nextAttemptTick) {
                    PajkLogger.debug("TAG", "Try to login for up sms loging!!!");
                    waitingForServer = true;
                    doBindRequest();
                    attemptCount++;
                    // The gap grows by one tick per attempt, so attempts run at ticks 0, 1, 3, 6
                    // and 10 after the initial delay. With sendSmsWithSim's 5 s delay that is
                    // about 5, 6, 8, 11 and 15 s, and the give-up check follows at tick 11.
                    nextAttemptTick += attemptCount;
                }
            }
        }
    }

    /**
     * Each start creates a new one-thread executor and a new task, so attempt counting begins
     * again. The first run comes after initialDelay milliseconds and then every 1000 ms.
     */
    private void startSmsChecker(long initialDelay) {
        Log.d("BindChangePhone", "start upSMSCheckerTimer");
        smsCheckerExecutor = new ScheduledThreadPoolExecutor(1);
        smsCheckerExecutor.scheduleAtFixedRate(new SMSUpLoginTimerTask(), initialDelay, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * shutdownNow cancels the repeating task and interrupts a running one. The field is nulled so
     * a later stop does nothing and a later start can create a fresh executor.
     */
    private void stopSmsChecker() {
        if (smsCheckerExecutor != null) {
            Log.d("BindChangePhone", "stop upSMSCheckerTimer");
            smsCheckerExecutor.shutdownNow();
            smsCheckerExecutor = null;
        }
    }

    /**
     * Starts the upstream-SMS fallback. If already waiting it only shows the loading dialog again;
     * otherwise it checks for a SIM, a sent code, upstream details and an unchanged number before
     * offering to send.
     */
    private void sendUpSms() {
        PajkLogger.info("BindChangePhone", "sendUpSMSForChangeOrBind");

        if (waitingForServer) {
            showLoadingDialog(getString(R.string.dlg_msg_waiting_server_response));
            return;
        }

        if (NetworkUtil.hasSim(this)) {
            if (!codeSent) {
                ToastUtil.showToast(this, getString(R.string.dlg_msg_requesting_dynamic));
                return;
            }

            // Both the upstream number and the content come from the SMS response. Without them
            // there is nothing to send.
            if (TextUtils.isEmpty(upstreamSmsPhoneNumber) || TextUtils.isEmpty(upstreamSmsContent)) {
                ToastUtil.showToast(this, getString(R.string.dlg_msg_requesting_dynamic));
                return;
            }

            // Only the number is compared here, against the untrimmed field text.
            if (!submittedPhoneNumber.equals(phoneNumberEdit.getText().toString()) ) {
                ToastUtil.showToast(getApplicationContext(), R.string.login_phone_changed);
                return;
            }

            showNoReceiveDialog();
        } else {
            ToastUtil.showToast(this, R.string.toast_please_insert_sim_card_first);
        }
    }

    /**
     * Confirming sends the upstream SMS through the default route in sendSmsFallback. Cancel does
     * nothing.
     */
    private void showNoReceiveDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.no_receive_msg)
                .setMessage(getString(R.string.no_receive_msg_content))
                .setPositiveButton(getString(R.string.user_center_send_msg), (DialogInterface dialog, int which) -> {
                    EventHelper.onEvent(activityContext,"Bt_Vericode_Null_Click");
                    sendSmsFallback();
                })
                .setNegativeButton(getString(R.string.label_btn_cancel), null)
                .show();
    }

    /**
     * Sends the upstream SMS from the SIM at index option of a list of JKSMSManager.SimSlotInfo.
     * On success it enters waiting mode and starts the checker with a 5 s delay.
     */
    final void sendSmsWithSim(ArrayList list, int option) {
        try {
            JKSMSManager.SimSlotInfo simSlotInfo = (JKSMSManager.SimSlotInfo) list.get(option);
            int subsId = simSlotInfo.subscriptionId;
            smsManager.sendSmsWithSubscription(subsId, upstreamSmsPhoneNumber, null, upstreamSmsContent, 0);
            waitingForServer = true;
            showLoadingDialog(getString(R.string.dlg_msg_waiting_server_response));
            startSmsChecker(5000);
        } catch (SecurityException e) {
            e.printStackTrace();
            // A SecurityException means sending was refused for lack of permission. The toast text
            // differs for API 23 and below versus later versions.
            if (Build.VERSION.SDK_INT <= 23) {
                ToastUtil.showToast(getApplicationContext(), R.string.login_send_sms_no_permission2);
            } else {
                ToastUtil.showToast(getApplicationContext(), R.string.login_send_sms_no_permission);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(getApplicationContext(), R.string.login_sms_fail);
        }
    }

    /**
     * Sends the upstream SMS without choosing a SIM and waits 10 s before the first bind attempt,
     * longer than the 5 s used when a SIM is chosen.
     */
    private void sendSmsFallback() {
        try {
            smsManager.sendSms(upstreamSmsPhoneNumber, upstreamSmsContent);
            waitingForServer = true;
            showLoadingDialog(getString(R.string.dlg_msg_waiting_server_response));
            startSmsChecker(10000);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, R.string.login_sms_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The only message type handled by MyHandler, with the remaining seconds in arg1.
     */
    public static final int HANDLER_MSG_UPDATE_TIMER = 1;

    /**
     * Shows the area list anchored to the window's decor view. Choosing an area updates the label
     * and the mainland flag, then refreshes the error button.
     */
    public void showPhoneAreaPopup() {
        PhoneAreaPopupWindow window = new PhoneAreaPopupWindow(this);
        window.setListener(new PhoneAreaPopupWindow.OnClickListener() {

            @Override
            public void onAreaSelected(int index, String area) {
                phoneAreaText.setText(area);
                // Only "+852" and "+86" change mainlandPhoneArea. Any other area text updates the
                // label but keeps the previous flag.
                switch (area) {
                    case "+852" : {
                        mainlandPhoneArea = false;
                        break;
                    }
                    case "+86": {
                        mainlandPhoneArea = true;
                        break;
                    }
                }
                updateErrorButtonVisibility();
            }

            @Override
            public void onCancel() {

            }
        });
        // The click event is logged when the popup opens, whether or not an area is chosen.
        window.show(getWindow().getDecorView());
        EventHelper.onEvent(this, "pajk_mobile_choose_code_click");
    }


    @Override
    public void onStart() {
        // Trace calls bracket super.onStart, so their order must be kept.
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
