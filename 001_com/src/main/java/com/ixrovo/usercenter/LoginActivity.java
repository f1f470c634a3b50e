/*
 * Drives a phone-number sign-in screen: the user types a number, requests a six-digit SMS code,
 * then submits it, with QQ, Weibo and WeChat sign-in offered from a bottom popup. Toasts,
 * countdown ticks and login success are posted as numbered Messages to uiHandler, and
 * dispatchMessage maps each code to a UI change, a registration step or finishing the screen.
 * Flags such as codeRequested, codeInFlight, isRegistering, canLogin, smsPending and countingDown
 * carry state between those handler steps. requestedPhone records which number the code went to,
 * so a later edit of the number is caught before submitting. onCreate must run initViews before
 * any update method, since those read the input fields.
 */
package com.ixrovo.usercenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrovo.usercenter.dialog.LoadingDialog;
import com.ixrovo.usercenter.sdk.android.util.ToastUtil;
import com.ixrovo.usercenter.sdk.android.util.UserInfoUtil;
import com.ixrovo.usercenter.util.DialogHelper;
import com.ixrovo.usercenter.util.PhoneUtil;
import com.ixrovo.usercenter.views.LoginButton;
import com.talkingdata.pingan.gd.GDTCAgent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;

public class LoginActivity extends LoginBaseActivity {
    /**
     * Set to this in onCreate before initWeixin runs, because initWeixin passes it to the WeChat
     * API factory.
     */
    Context context;
    /**
     * These three flags are read once from the launching Intent in onCreate and default to false
     * when the extra is absent.
     */
    boolean openedFromOutside;
    boolean finishOnSuccess;
    boolean finishOnRedirect;
    /**
     * Main-thread handler created in onCreate; posted toasts, countdown ticks and result codes all
     * pass through it to dispatchMessage.
     */
    LoginHandler uiHandler;

    /**
     * Static, so initTencent creates the client only on the first launch and later instances of
     * this screen reuse it.
     */
    public static Tencent tencent;

    /**
     * Holds the activity only weakly, so a queued message such as a countdown tick one second
     * ahead does not keep a destroyed screen alive; a message that arrives after the activity is
     * gone or finishing is dropped.
     */
    static class LoginHandler extends Handler {
        private WeakReference<LoginActivity> activityRef;

        public LoginHandler(LoginActivity activity) {
            activityRef = new WeakReference<LoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.dispatchMessage(msg);
        }
    }

    /**
     * Registered in onCreate for connectivity-change broadcasts and unregistered in onDestroy.
     */
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    /**
     * Number the last code request was sent for; loginWithSms and onNoReceiveSms compare it with
     * the current input and refuse to go on when it differs.
     */
    String requestedPhone;
    /**
     * Cleared in requestSmsCode when a new request starts; while it is false the login button
     * stays disabled, the no-code link stays hidden and loginWithSms only shows a toast.
     */
    boolean codeRequested = false;
    /**
     * Set when a code request starts; while it is true, requestSmsCode rejects another request
     * with a toast instead of calling the server.
     */
    boolean codeInFlight = false;
    /**
     * While true, dispatchMessage keeps the loading dialog up, and submitRegister and doSmsLogin
     * send smsBody instead of the typed code.
     */
    boolean isRegistering = false;
    boolean canSendCode = true;
    /**
     * canLogin and smsPending are set together with isRegistering in sendRegisterSms and reset in
     * notifyLoginSuccess and in case 4101.
     */
    boolean canLogin = true;
    boolean smsPending = false;

    private EditText phoneInput;
    private Button loginButton;
    private TextView sendCodeButton;
    private EditText codeInput;
    private Button weixinButton;
    LoginButton weiboButton;
    private TextView promotionView;

    Button qqButton;
    /**
     * Passed to tencent.login in loginWithQq to receive the QQ authorization result.
     */
    IUiListener qqListener = new QqLoginListener(this);

    private Button cancelButton;
    private IWXAPI wxApi;

    /**
     * Static, and overwritten by both onCreate and onNewIntent; finishWithResult and case 4102 use
     * it as the action of the Intent they start.
     */
    public static String returnAction;
    private com.sina.weibo.sdk.auth.AuthInfo weiboAuth;

    private String loginType;

    /**
     * Code last sent to the server: the typed code, or smsBody while registering.
     */
    String verifyCode;

    private String phoneNumber;

    /**
     * Destination and text for the SMS sent in sendRegisterSms; smsBody also stands in for the
     * typed code while registering.
     */
    String smsAddress;

    String smsBody;

    private LoadingDialog loadingDialog;

    /**
     * True from startCountdown until the countdown text resets; updateSendButton does nothing
     * while it is set.
     */
    private boolean countingDown = false;

    private LinearLayout titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        uiHandler = new LoginHandler(this);
        returnAction = getIntent().getStringExtra(
                com.ixrovo.usercenter.util.Constants.EXTRA_RETURN_ACTION);
        openedFromOutside = getIntent().getBooleanExtra(
                com.ixrovo.usercenter.util.Constants.EXTRA_OPENED_FROM_OUTSIDE, false);
        finishOnSuccess = getIntent().getBooleanExtra(
                com.ixrovo.usercenter.util.Constants.EXTRA_FINISH_ON_SUCCESS, false);
        finishOnRedirect = getIntent().getBooleanExtra(
                com.ixrovo.usercenter.util.Constants.EXTRA_FINISH_ON_REDIRECT, false);
        initTencent();
        initWeiboAuth();
        initWeixin();
        setContentView(R.layout.activity_login_optimize);
        loginType = com.ixrovo.usercenter.util.Constants.LOGIN_TYPE_SMS;
        setTitle(R.string.login_by_request_code);
        setTip(R.string.login_by_request_tip);
        initViews();
        ((UserCenterApplication) getApplication()).addActivity(this);
        registerReceiver(connectivityReceiver, new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE"));
    }

    private void initTencent() {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }
    }

    // === QQ 登录 ===
    private void loginWithAccessToken(String token) {
        // An empty message keeps whatever text the loading dialog already shows, because
        // showLoading only sets the text for a non-empty message.
        showLoading("");
        com.ixrovo.usercenter.sdk.android.UserCenterApi.getInstance(this).loginByQq(token,
                new QqLoginCallback(this));
    }

    /**
     * A missing access_token key throws; the exception is caught and printed, so no server login
     * starts and no loading dialog appears.
     */
    void handleQqLoginResult(org.json.JSONObject json) {
        try {
            String accessToken = json.getString("access_token");
            loginWithAccessToken(accessToken);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resets the registration flags and posts 4097; the success toast, finish and analytics events
     * then run in dispatchMessage on the handler's thread.
     */
    final void notifyLoginSuccess() {
        isRegistering = false;
        canLogin = true;
        smsPending = false;
        Message.obtain(uiHandler, 4097).sendToTarget();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the Weibo button can complete its authorization; weiboButton stays
        // null until showLoginDialog has run once.
        if(weiboButton!=null){
            weiboButton.onActivityResult(requestCode,resultCode,data);
        }
    }

    private void initWeiboAuth() {
        // Builds the Weibo authorization info from an app key, a redirect URL and a
        // comma-separated scope list; showLoginDialog hands it to the Weibo button.
        weiboAuth = new com.sina.weibo.sdk.auth.AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                "http://www.usercenter.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
    }


    // === 登录 ===
    private void loginWithWeibo(String token) {
        showLoading("");
        com.ixrovo.usercenter.sdk.android.UserCenterApi.getInstance(this).loginByWeibo(token,
                new WeiboLoginCallback(this));
    }


    @Override
    protected void onResume() {
        // Prefills the phone field with the last saved number each time the screen comes back; the
        // null check covers a missing view.
        if (getLastPhone() != null && phoneInput != null) {
            phoneInput.setText(getLastPhone());
        }
        super.onResume();
        com.tendcloud.tenddata.sdk.TCAgent.onResume(this);
        com.ixrovo.analytics.PageTracker.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.tendcloud.tenddata.sdk.TCAgent.onPause(this);
        com.ixrovo.analytics.PageTracker.onPause(context);
    }

    @Override
    protected void onDestroy() {
        ((UserCenterApplication) getApplication()).removeActivity(this);
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
        // If UserInfoUtil has no stored user, destroying this screen ends the app's own process.
        if (UserInfoUtil.getUserInfo(this) == null) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        super.onDestroy();
    }

    Dialog loginDialog;

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the ones in finishWithResult and case 4102, plays the
        // right-in/left-out transition.
        super.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        com.ixrovo.usercenter.sdk.android.util.LogUtil.log("onNewIntent");
        String action = intent
                .getStringExtra(com.ixrovo.usercenter.util.Constants.EXTRA_ACTION);
        // The new Intent's return action replaces the static one, and an ACTION_FINISH extra
        // closes the screen through finishWithResult.
        returnAction = intent
                .getStringExtra(com.ixrovo.usercenter.util.Constants.EXTRA_RETURN_ACTION);
        if (action != null
                && action.equals(com.ixrovo.usercenter.util.Constants.ACTION_FINISH)) {
            finishWithResult();
        }
    }

    /**
     * The dialog is built once and reused. On first build, show() runs before the window's content
     * is replaced so the AlertDialog has installed its own layout first. The WeChat and QQ buttons
     * are looked up once and cached, but their visibility is decided again on every show, so an
     * app installed or removed in between is reflected.
     */
    final void showLoginDialog() {
        Window window;
        if (loginDialog == null) {
            loginDialog = new AlertDialog.Builder(this).create();
            loginDialog.show();
            window = loginDialog.getWindow();
            window.setContentView(R.layout.others_login_control);
            window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        } else {
            loginDialog.show();
            window = loginDialog.getWindow();
        }
        if (weixinButton == null) {
            weixinButton = (Button) window.findViewById(R.id.login_weixin_btn);
        }
        if (wxApi != null && wxApi.isWXAppInstalled()) {
            weixinButton.setVisibility(View.VISIBLE);
            weixinButton.setOnClickListener(new WeixinLoginClickListener(this));
        } else {
            weixinButton.setVisibility(View.GONE);
        }
        if (qqButton == null) {
            qqButton = (Button) window.findViewById(R.id.login_qq_btn);
        }
        if (tencent != null && tencent.isSupportSSOLogin(this)) {
            qqButton.setVisibility(View.VISIBLE);
            qqButton.setOnClickListener(new QqLoginClickListener(this));
        } else {
            qqButton.setVisibility(View.GONE);
        }

        // Unlike the other buttons, the Weibo button is looked up and rewired with the auth info,
        // listener and context on every show.
        weiboButton = (LoginButton) window.findViewById(R.id.login_weibo_btn);
        weiboButton.setWeiboAuthInfo(weiboAuth, weiboListener);
        weiboButton.setRunningContext(context);
        weiboButton.setExternalOnClickListener(new WeiboLoginClickListener(this));

        cancelButton = (Button) window.findViewById(R.id.cancel_pop_btn);
        cancelButton.setOnClickListener(new CancelPopupClickListener(this));
    }

    private void bindOthersLoginButton() {
        Button button = (Button) findViewById(R.id.login_others_btn);
        button.setOnClickListener(new OthersLoginClickListener(this));
    }

    /**
     * Wires the input fields, buttons and text watchers; the last two calls set the initial
     * enabled state, which is disabled while both fields are empty.
     */
    private void initViews() {
        titleBar = (LinearLayout) findViewById(R.id.title_bar);
        phoneInput = (EditText) findViewById(R.id.phone_number_edit);
        phoneInput.setOnEditorActionListener(new PhoneEditorActionListener(this));

        sendCodeButton = (TextView) findViewById(R.id.send_reqcode_btn);
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));

        codeInput = (EditText) findViewById(R.id.verify_code_et);
        codeInput.setOnEditorActionListener(new CodeEditorActionListener(this));

        loginButton = (Button) findViewById(R.id.login_btn);
        loginButton.setOnClickListener(new LoginClickListener(this));

        promotionView = (TextView) findViewById(R.id.tv_promotion);
        // Starts fetching the promotion text; the result is shown through handler code 65552.
        loadPromotion();

        Button yizhangtongBtn = (Button) findViewById(R.id.login_yizhangtong_btn);
        yizhangtongBtn.setOnClickListener(new YizhangtongLoginClickListener(this));

        bindOthersLoginButton();

        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        codeInput.addTextChangedListener(new CodeTextWatcher(this));

        TextView app_protocal = (TextView) findViewById(R.id.tv_app_protocal);
        // Both links render HTML string resources via Html.fromHtml.
        app_protocal.setText(Html.fromHtml(getString(R.string.label_protocal_hint_new)));
        app_protocal.setOnClickListener(new ProtocolClickListener(this));


        errorView = (TextView) findViewById(R.id.error_btn);
        errorView.setText(Html.fromHtml(getString(R.string.label_cannt_get_code)));
        errorView.setOnClickListener(new NoCodeClickListener(this));

        updateLoginButton();
        updateSendButton();
    }

    /**
     * Reuses the stored token when the QQ session is still valid; otherwise starts QQ
     * authorization with scope "all", and the result goes to qqListener.
     */
    final void loginWithQq() {
        if (tencent != null && tencent.isSessionValid()) {
            loginWithAccessToken(tencent.getAccessToken());
        } else {
            tencent.login(this, "all", qqListener);
        }
    }

    /**
     * When WeChat is missing or too old, a toast is posted instead of sending the request.
     */
    final void loginWithWeixin() {
        if (!isWeixinAvailable()) {
            postToastRes(R.string.weixin_not_installed);
        } else {
            sendWeixinAuth();
        }
    }

    /**
     * Needs context, which onCreate sets before calling this.
     */
    public void initWeixin() {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID",
                false);
        registerWeixinApp();
    }

    private void registerWeixinApp() {
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Requires both that WeChat is installed and that it supports the API.
     */
    public boolean isWeixinAvailable() {
        return wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI();
    }

    /**
     * Requests the snsapi_userinfo scope; the authorization response is not delivered to this
     * method.
     */
    private void sendWeixinAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "sns_userlogin";
        wxApi.sendReq(req);
    }

    /**
     * Reads getIntent(), which onNewIntent never replaces, so this checks the action of the Intent
     * that first launched the screen.
     */
    private boolean hasReturnAction() {
        String action = this.getIntent().getStringExtra(
                com.ixrovo.usercenter.util.Constants.EXTRA_ACTION);
        if (action == null) {
            return false;
        } else {
            return action.equals(com.ixrovo.usercenter.util.Constants.ACTION_RETURN);
        }
    }

    private String getLastPhone() {
        return UserInfoUtil.getLastPhone(this);
    }

    // 验证码登陆验证
    final boolean validatePhone() {
        phoneNumber = phoneInput.getText().toString();
        if (phoneNumber.trim().length() < 1) {
            postToast(getString(R.string.phone_number_null));
            return false;
        } else if (PhoneUtil.isPhoneNumber(phoneNumber)) {
            if (phoneNumber
                    .startsWith("11")
                    || phoneNumber.startsWith("12")
                    || phoneNumber
                    .startsWith("19")) {
                postToast(getString(R.string.label_not_support_number));
            } else {
                requestSmsCode();
            }
        } else {
            postToast(getString(R.string.label_invalid_phonenumber));
        }
        return true;
    }

    // 验证码登陆，请求验证码
    private void requestSmsCode() {
        com.ixrovo.usercenter.sdk.android.util.LogUtil.log("phoneNumber:" + phoneNumber);

        if (codeInFlight) {
            postToastRes(R.string.toast_try_too_much);
        } else {
            codeInFlight = true;
            focusCodeInput();
            requestedPhone = phoneNumber;
            codeRequested = false;
            com.ixrovo.usercenter.sdk.android.UserCenterApi.getInstance(context).requestVerifyCode(phoneNumber,
                    "LOGIN", new SmsCodeRequestCallback(this));
        }
    }

    /**
     * Shows 60 at once and queues a tick carrying 60 one second later. Each tick shows arg1 - 1
     * and queues arg1 - 1, so the tick carrying 1 shows 0, which restores the request label and
     * clears countingDown. The tick carrying 0 then re-enables the button, about 61 seconds after
     * the start.
     */
    final void startCountdown() {
        countingDown = true;
        sendCodeButton.setEnabled(false);
        sendCodeButton.setBackgroundResource(R.drawable.login_btn_code);
        sendCodeButton.setPadding(24, 0, 24, 0);
        sendCodeButton.setTextColor(Color.GRAY);
        int count = 60;
        updateCountdown(count);
        scheduleCountdown(count);
    }

    /**
     * Skipped during the countdown so typing in the phone field cannot re-enable the button early;
     * otherwise the button is enabled and blue only when the phone field is non-empty.
     */
    final void updateSendButton() {
        if (!countingDown) {
            if (TextUtils.isEmpty((phoneInput.getText().toString()))) {
                sendCodeButton.setEnabled(false);
                sendCodeButton
                        .setBackgroundResource(R.drawable.login_btn_code);
                sendCodeButton.setPadding(24, 0, 24, 0);
                sendCodeButton.setTextColor(Color.GRAY);
            } else {
                sendCodeButton.setEnabled(true);
                sendCodeButton
                        .setBackgroundResource(R.drawable.login_btn_code_blue);
                sendCodeButton.setTextColor(getResources().getColor(
                        R.color.config_color_req_sms));
                sendCodeButton.setPadding(24, 0, 24, 0);
            }
        }
    }

    /**
     * The button is enabled only when a code has been requested and both fields are non-empty, for
     * example after a request with "123456" typed. It also refreshes the no-code link.
     */
    final void updateLoginButton() {
        if (codeRequested
                && !TextUtils.isEmpty((phoneInput.getText().toString()))
                && !TextUtils.isEmpty(codeInput.getText().toString())) {
            loginButton.setClickable(true);
            loginButton.setEnabled(true);
            loginButton.setPressed(true);
            loginButton.setBackgroundResource(R.drawable.login_btn_blue_drawable);
        } else {
            loginButton.setClickable(false);
            loginButton.setEnabled(false);
            loginButton.setPressed(false);
            loginButton.setBackgroundResource(R.drawable.login_btn_gray_drawable);
        }
        updateErrorButton();
    }

    /**
     * INVISIBLE rather than GONE keeps the link's layout space when hidden.
     */
    private void updateErrorButton() {
        if (codeRequested && !TextUtils.isEmpty((phoneInput.getText().toString()))) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * At 0 the label reverts and countingDown clears; otherwise the remaining seconds are
     * formatted into the timer string.
     */
    private void updateCountdown(int countdown) {
        if (countdown == 0) {
            sendCodeButton.setText(getString(R.string.req_dynamic_code));
            countingDown = false;
        } else {
            String command = String.format(
                    getString(R.string.vefity_code_timer), countdown);
            sendCodeButton.setText(command);
        }
    }

    /**
     * Message what 1 carries the remaining seconds in arg1 and is delivered after 1000 ms.
     */
    private void scheduleCountdown(int countdown) {
        Message message = uiHandler.obtainMessage(
                1, countdown, 0);
        uiHandler.sendMessageDelayed(message, 1000);
    }

    /**
     * 结束这个页面； 若带着返回的动作，则跳转到还定KEY对应的ACTION
     */
    private void finishWithResult() {
        if (hasReturnAction()
                && !TextUtils.isEmpty(returnAction)) {
            Intent intent = new Intent(returnAction);
            startActivity(intent);
        }
        setResult(RESULT_OK);
        finish();
    }

    // 显示Progress Dialog
    @Override
    protected void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.createLoadingDialog(this, message, true);
        }
        if (!TextUtils.isEmpty(message)) {
            loadingDialog
                    .setLoadingText(message);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    protected void dismissLoading() {
        if (!this.isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    // 消息处理中心
    private void dispatchMessage(Message msg) {
        // 若正在注册，则一直显示progress dialog
        if (!isRegistering) {
            dismissLoading();
        }
        switch (msg.what) {
            case 1:
                if (msg.arg1 > 0) {
                    updateCountdown(msg.arg1 - 1);
                    scheduleCountdown(msg.arg1 - 1);
                } else {
                    updateCountdown(0);
                    sendCodeButton.setEnabled(true);
                    updateSendButton();
                    sendCodeButton.setTextColor(getResources().getColor(
                            R.color.config_color_req_sms));
                    return;
                }
                break;

            // 登陆成功，跳转响应界面
            case 4097:
                dismissLoading();
                showToastMessage(context,getString(R.string.login_success));
                finishWithResult();
                GDTCAgent.onEvent(this, "用户登陆", getString(R.string.login_success));
                com.tendcloud.tenddata.sdk.TCAgent.onEvent(context, "userRegisterSuccess");
                com.pingan.common.EventTracker.onEvent(context, "userRegisterSuccess");
                break;

            // 登陆不成功
            case 4098:
                dismissLoading();
                postToast((String) (msg.obj));
                GDTCAgent.onEvent(this, "用户登陆", "登陆失败");
                com.tendcloud.tenddata.sdk.TCAgent.onEvent(context, "userRegisterFail");
                com.pingan.common.EventTracker.onEvent(context, "userRegisterFail");
                break;

            // 显示toast
            case 4099:
                dismissLoading();
                showToastMessage(context, (String) (msg.obj));
                break;

            // 准备发送短信
            case 4100:
                prepareRegistration();
                break;

            // 准备发送短信失败
            case 4101:
                isRegistering = false;
                canLogin = true;
                smsPending = false;
                dismissLoading();
                postToastRes(R.string.toast_query_sms_failed);
                break;

            // 注册成功
            case 4102:
                UserInfoUtil.saveLastPhone(context, phoneNumber);
                showToastMessage(context, getString(R.string.register_success));
                ((UserCenterApplication) getApplication())
                        .finishAllActivities();
                if (!TextUtils.isEmpty(returnAction)) {
                    Intent intent = new Intent(returnAction);
                    intent.putExtra("from", "register");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                GDTCAgent.onEvent(this, "用户注册", getString(R.string.register_success));
                finish();
                break;

            // 注册失败
            case 4103:
                showAlreadyRegisteredDialog();
                break;

            // 登陆
            case 4104:
                submitLogin();
                break;

            // 注册
            case 4105:
                submitRegister();
                break;

            // 65552 carries the promotion text in msg.obj, while 65585 only closes the loading
            // dialog.
            case 65552:
                promotionView.setText((String) (msg.obj));
                break;

            case 65585:
                dismissLoading();
                break;

            default:
                break;
        }
    }

    /**
     * The context argument is ignored; the toast always uses the activity's own context.
     */
    private void showToastMessage(Context context, String msg){
        showTopToast(msg);
    }

    /**
     * Posting through the handler lets callers on any thread show a toast, and dispatchMessage
     * also closes the loading dialog first.
     */
    private void postToast(String msg) {
        Message.obtain(uiHandler, 4099, msg)
                .sendToTarget();
    }

    private void postToastRes(int resId) {
        Message
                .obtain(uiHandler, 4099,
                        getString(resId)).sendToTarget();
    }

    // === 注册相关 ===
    private void submitRegister() {
        if (isRegistering) {
            showLoading(getString(R.string.dlg_msg_system_verifying));
        } else {
            showLoading(getString(R.string.dlg_msg_registing));
        }
        verifyCode = isRegistering ? smsBody : codeInput
                .getText().toString();
        com.ixrovo.usercenter.sdk.android.util.LogUtil.log("register:" + phoneNumber);
        com.ixrovo.usercenter.sdk.android.UserCenterApi.getInstance(context).register(phoneNumber,
                verifyCode, false, new RegisterCallback(this));
    }

    /**
     * Falls back to smsBody when the typed code is blank, then always asks for the
     * already-registered dialog through 4103.
     */
    private void prepareRegistration() {
        verifyCode = codeInput.getText()
                .toString().trim();
        if (verifyCode.length() < 1) {
            verifyCode = smsBody;
        }
        uiHandler.sendEmptyMessage(4103);
    }

    private void showAlreadyRegisteredDialog() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.already_register))
                .setPositiveButton(getString(R.string.login_now),
                        new LoginNowClickListener(this))
                .setNegativeButton(getString(R.string.label_btn_cancel), null)
                .show();
    }

    // 验证码登陆，验证码不为空登陆处理
    final void onLoginClicked() {
        if (codeInput.getText().toString().trim().length() < 1) {
            postToastRes(R.string.hint_inout_verify_code);
        } else if (!isCodeValid()) {
            postToastRes(R.string.verify_code_error);
        } else {
            submitLogin();
        }
    }

    /**
     * A null loginType does nothing, and only LOGIN_TYPE_SMS, which onCreate sets, leads to a
     * server request.
     */
    private void submitLogin() {
        if (loginType == null) {
            return;
        }
        if (loginType.equals(com.ixrovo.usercenter.util.Constants.LOGIN_TYPE_ACCOUNT)) {
        } else if (loginType.equals(com.ixrovo.usercenter.util.Constants.LOGIN_TYPE_PASSWORD)) {
        } else if (loginType.equals(com.ixrovo.usercenter.util.Constants.LOGIN_TYPE_SMS)) {
            loginWithSms();
        }
    }

    // === 未收到短信验证码 ===
    final void onNoReceiveSms() {
        if (!codeRequested) {
            Message
                    .obtain(uiHandler, 4099,
                            getString(R.string.dlg_msg_requesting_dynamic))
                    .sendToTarget();
        } else if (!requestedPhone.equals(phoneInput.getText().toString())) {
            Message.obtain(uiHandler, 4099,
                    getString(R.string.login_phone_changed)).sendToTarget();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.no_receive_msg)
                    .setMessage(
                            getString(R.string.no_receive_msg_content))
                    .setPositiveButton(
                            getString(R.string.user_center_send_msg),
                            new SendSmsClickListener(this))
                    .setNegativeButton(getString(R.string.label_btn_cancel), null)
                    .show();
        }
    }

    /**
     * Clears the typed code and the retry counter, sends smsBody to smsAddress with no sent or
     * delivery callbacks, switches into registering mode and starts SmsVerifyThread to wait for
     * the server.
     */
    final void sendRegisterSms() {
        smsRetryCount = 0;
        codeInput.setText("");
        SmsManager smsManager = SmsManager.getDefault();
        smsManager.sendTextMessage(smsAddress, null, smsBody, null, null);
        isRegistering = true;
        canLogin = false;
        smsPending = true;
        showLoading(getString(R.string.dlg_msg_waiting_server_response));
        new SmsVerifyThread(this).start();

    }

    int smsRetryCount = 0;

    // === 短信登录 ===
    final void loginWithSms() {
        if (!codeRequested) {
            Message
                    .obtain(uiHandler, 4099,
                            getString(R.string.dlg_msg_requesting_dynamic))
                    .sendToTarget();
        } else if (!requestedPhone.equals(phoneInput.getText().toString())) {
            Message.obtain(uiHandler, 4099,
                    getString(R.string.login_phone_changed)).sendToTarget();
        } else {
            doSmsLogin();
        }
    }

    /**
     * Sends requestedPhone, which the check in loginWithSms has just matched against the field.
     */
    private void doSmsLogin() {
        if (isRegistering) {
            showLoading(getString(R.string.dlg_msg_system_verifying));
        } else {
            showLoading(getString(R.string.dlg_msg_logining));
        }
        verifyCode = isRegistering ? smsBody : codeInput
                .getText().toString();
        com.ixrovo.usercenter.sdk.android.UserCenterApi.getInstance(context).loginByVerifyCode(requestedPhone,
                verifyCode, new SmsLoginCallback(this));
    }

    /**
     * matches checks the whole string, so " 123456" with a space fails even though onLoginClicked
     * trims for its emptiness check.
     */
    private boolean isCodeValid() {
        String code = codeInput.getText().toString();
        return code.matches("\\d{6}");
    }

    // === 登录状态检测 ===
    final void checkLoginStatus() {
        com.ixrovo.usercenter.sdk.android.UserCenterApi.getInstance(this).queryLoginStatus(false, new LoginStatusCallback(this));
    }

    private TextView errorView;

    // === 运营活动 ===
    private void loadPromotion() {
        if (promotionView != null) {
            com.ixrovo.usercenter.sdk.android.UserCenterApi.getInstance(context).fetchPromotion(new PromotionCallback(this));
        }
    }


    /**
     * Uses the title bar height as the vertical offset so the toast appears just below it; before
     * layout that height is 0.
     */
    private void showTopToast(String message){
        Toast toast = Toast.makeText(context, message,Toast.LENGTH_LONG);
        int barHeight = titleBar.getHeight();
        toast.setGravity(Gravity.TOP, toast.getXOffset() / 2, barHeight);
        toast.show();
    }

    // === 微博登录 ===
    private class WeiboLoginListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {
        @Override
        public void onComplete(Bundle bundle) {
            com.sina.weibo.sdk.auth.Oauth2AccessToken token = com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(bundle);
            if (token != null && token.isSessionValid()) {
                loginWithWeibo(token.getToken());
                ToastUtil.showResource(LoginActivity.this,
                        R.string.toast_weibo_login_success);
            } else {
                ToastUtil.showResource(LoginActivity.this,
                        R.string.toast_weibo_login_failed);
            }
        }

        @Override
        public void onWeiboException(
                com.sina.weibo.sdk.exception.WeiboException weiboException) {
            ToastUtil.showText(LoginActivity.this,
                    weiboException.getMessage());
        }

        @Override
        public void onCancel() {
            ToastUtil.showResource(LoginActivity.this,
                    android.R.string.cancel);
        }
    }

    private WeiboLoginListener weiboListener = new WeiboLoginListener();

    // === QQ 登录回调基类 ===
    class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            if (response == null) {
                ToastUtil.showResource(LoginActivity.this,
                        R.string.toast_qq_login_failed);
            } else {
                org.json.JSONObject json = (org.json.JSONObject) response;
                if (json != null && json.length() == 0) {
                    ToastUtil.showResource(LoginActivity.this,
                            R.string.toast_qq_login_failed);
                } else {
                    doComplete((org.json.JSONObject) response);
                }
            }
        }

        protected void doComplete(org.json.JSONObject values) {
        }

        @Override
        public void onError(UiError error) {
        }

        @Override
        public void onCancel() {
        }
    }

    private void focusCodeInput() {
        codeInput.requestFocus();
    }
}
