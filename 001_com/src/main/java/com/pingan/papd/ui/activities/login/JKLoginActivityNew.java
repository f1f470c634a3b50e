/*
 * Runs a login screen where the user either enters a phone number for SMS login or signs in
 * through QQ, Weibo, Weixin or a Yizhangtong page. Typing in the phone field enables the login
 * button, and a click checks the number against the chosen area code before opening the SMS page.
 * A QQ or Weibo token goes through loginWithThirdParty, then BindCheckCallback, then either the
 * bind-phone page or the third-party login call, whose callback passes the result to
 * handleLoginResp and onLoginSuccess. Network callbacks switch to the UI thread before they touch
 * views. onCreate builds the views before init and the marketing request, and both of those use
 * the views.
 */
package com.pingan.papd.ui.activities.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.gson.Gson;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.GateWayMethod;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_BoolResp;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_StringResp;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request.TTUserAcquireYizhangRegisterUrl;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCBoothList;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.ixrovo.moduleglide.GlideUtil;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.util.ToastUtil;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.support.util.JKThreadPool;
import com.ixrovo.support.util.PhoneNumberUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.sdk.android.util.SwitchStatus;
import com.ixrovo.usercenter.views.LoginButton;
import com.pingan.activity.BaseActivity;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.trafficstatus.PajkTrafficStatus;
import com.pingan.papd.ui.activities.login.logic.ThirdPartyLoginManager;
import com.pingan.papd.ui.activities.login.widget.PhoneAreaPopupWindow;
import com.pingan.papd.ui.activities.login.widget.ProtocolWindow;
import com.ixrovo.usercenter.yizhangtong.YizhangtongLoginActivity;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.pingan.papd.health.repository.ResourceCenterApiService;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;
import java.util.Collections;
import com.tendcloud.tenddata.sdk.TCAgent;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Instrumented
public class JKLoginActivityNew extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate. The callbacks, the background task in onLoginSuccess and
     * the static marketing consumer use it as their Context.
     */
    Context context;

    private EditText phoneNumberEdit;
    private Button loginBtn;
    private Button loginYizhangtongBtn;
    private Button loginWeixinBtn;
    private Button loginQqBtn;
    private LoginButton loginWeiboBtn;
    private ImageView deletePhoneNumBtn;
    private ImageView btnBack;
    /**
     * These three views are package-private and written by MarketingWordsConsumer through its
     * activity reference once the marketing booth loads.
     */
    ImageView imgRc;
    TextView txtRc;
    View layoutRc;
    private RelativeLayout layoutLogo;
    private View layoutPhoneArea;
    private TextView txtPhoneArea;
    private View layout3Party;
    private View llAllBtn;

    /**
     * Read once from the "extra_can_close" extra, defaulting to false. It decides whether the back
     * arrow shows, whether finish plays the exit animation, and whether onKeyUp swallows the first
     * back press.
     */
    private boolean canClose;

    /**
     * Stays null only if initWeixin has not run. The isWeixin checks still test for null before
     * use.
     */
    private IWXAPI wxApi;
    /**
     * Stays null when Tencent.createInstance throws inside initTencent. In that case the QQ button
     * is hidden and doQqAuth does nothing.
     */
    private Tencent tencent;
    private AuthInfo weiboAuthInfo;
    /**
     * Created in initWeibo and handed to the Weibo button in setupThirdPartyLogin, so initWeibo
     * must run first or the button gets null.
     */
    private WeiboAuthResult weiboAuthResult;
    private View rootView;
    /**
     * Counts back-key releases while canClose is false. Nothing resets it, so only the first
     * release in the activity's life is swallowed.
     */
    private int backPressCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        context = this;
        // Must be read before initViews, which uses it to decide whether the back arrow is
        // visible.
        canClose = getIntent().getBooleanExtra("extra_can_close", false);

        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("device_id", ConfigReader.getDeviceId());
        // Records the login page view with the device id as its only parameter.
        EventHelper.onEventWithParams(this, "pajk_loginpage", paramMap);
        // The layout must be set before initViews, because every findViewById there would return
        // null without it.
        setContentView(R.layout.activity_login);
        initViews();
        init();
        // Runs after initViews because its consumer writes txtRc, imgRc and layoutRc.
        requestLoginMarketing();
        // rootView is assigned in initViews, so this line must stay after it.
        rootView.setFitsSystemWindows(true);
        PrivacyProtocolActivity.launch(this);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        // Light status bar icons on a white bar need API 23, so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= 23) {
            PajkStatusBar.setLightStatusBar(getWindow());
            PajkStatusBar.setStatusBarColor(getWindow(), Color.WHITE);
        }
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reads the token after super.onDestroy. An empty or null token ends the whole process,
        // not just this screen, so every other component in the process goes down with it.
        String deviceToken = MobileApiConfig.GetInstant().getDeviceToken();

        // no device token yet
        if (TextUtils.isEmpty(deviceToken)) {
            // kill myself
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(getClass().getName());
        super.finish();
        // Plays only for a closable screen and runs after super.finish so the transition replaces
        // the default exit animation.
        if (canClose) {
            overridePendingTransition(R.anim.fade_in, R.anim.slide_out_to_bottom);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        AppStaticUtils.onAppLoadEnded(hasFocus, getClass().getName());
        super.onWindowFocusChanged(hasFocus);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (canClose) {
            return super.onKeyUp(keyCode, event);
        }

        // Worked trace: first BACK up with count 0 sets the count to 1 and returns false without
        // calling super, so the screen stays. The second BACK up sets the count to 2 and falls
        // through to super.onKeyUp.
        if (event != null && event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            if (backPressCount == 0) {
                backPressCount++;
                return false;
            }

            backPressCount++;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Every cast must match the widget type in activity_login, or a ClassCastException is thrown
     * during onCreate.
     */
    private void initViews() {
        rootView = findViewById(R.id.rootView);
        phoneNumberEdit = (EditText) findViewById(R.id.phone_number_edit);
        loginBtn = (Button) findViewById(R.id.login_btn);
        loginYizhangtongBtn = (Button) findViewById(R.id.login_yizhangtong_btn);
        loginWeixinBtn = (Button) findViewById(R.id.login_weixin_btn);
        loginQqBtn = (Button) findViewById(R.id.login_qq_btn);
        loginWeiboBtn = (LoginButton) findViewById(R.id.login_weibo_btn);

        deletePhoneNumBtn = (ImageView) findViewById(R.id.btn_delete_phone_num);
        btnBack = (ImageView) findViewById(R.id.btnBack);

        imgRc = (ImageView) findViewById(R.id.imgRC);
        txtRc = (TextView) findViewById(R.id.txtRC);
        layoutRc = findViewById(R.id.layoutRC);
        layoutLogo = (RelativeLayout) findViewById(R.id.layoutLogo);

        txtPhoneArea = (TextView) findViewById(R.id.txtPhoneArea);
        layoutPhoneArea = findViewById(R.id.layoutPhoneArea);

        layout3Party = findViewById(R.id.layout3Party);
        llAllBtn = findViewById(R.id.ll_all_btn);

        // These five views share onClick. The third-party buttons get their own lambdas in
        // setupThirdPartyLogin, so they are absent from the switch.
        loginBtn.setOnClickListener(this);
        txtRc.setOnClickListener(this);
        deletePhoneNumBtn.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        layoutPhoneArea.setOnClickListener(this);

        // default login button init
        updateLoginButton(false);

        btnBack.setVisibility(canClose ? View.VISIBLE : View.GONE);
        // Html.fromHtml turns markup in the string resource into styled text.
        // MarketingWordsConsumer may later replace it with a plain summary.
        txtRc.setText(Html.fromHtml(getString(R.string.label_protocal_new_hint)));

        phoneNumberEdit.addTextChangedListener(new PhoneNumberWatcher());

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutLogo.getLayoutParams();
        // adjust logo size according to screen
        params.height = (int) (DisplayUtil.getScreenHeight(this) / 3.5f);
        layoutLogo.setLayoutParams(params);
    }

    private void init() {
        initTencent();
        initWeibo();
        initWeixin();
        setupThirdPartyLogin();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.login_btn:
                goToSmsLogin();
                break;
            case R.id.btn_delete_phone_num:
                // Clearing the text fires PhoneNumberWatcher with length 0, which disables the
                // button and hides this delete icon again.
                phoneNumberEdit.setText("");
                break;
            case R.id.txtRC:
                showProtocolWindow();
                break;
            case R.id.layoutPhoneArea:
                showPhoneAreaWindow();
                break;
            default:
                break;
        }
    }

    /**
     * validNumber only means the field is non-empty. The real format check for the area code
     * happens later in goToSmsLogin.
     */
    private void updateLoginButton(boolean validNumber) {
        if (validNumber) {
            loginBtn.setEnabled(true);
            loginBtn.setBackgroundResource(R.drawable.login_btn_enable);
            deletePhoneNumBtn.setVisibility(View.VISIBLE);
        } else {
            loginBtn.setEnabled(false);
            loginBtn.setBackgroundResource(R.drawable.login_btn_disable);
            deletePhoneNumBtn.setVisibility(View.GONE);
        }
    }

    public void showProtocolWindow() {

        ProtocolWindow protocolWindow = new ProtocolWindow(context);
        protocolWindow.setOnDismissListener(() -> {
            // restore status bar to white
            if (Build.VERSION.SDK_INT >= 23) {
                PajkStatusBar.setStatusBarColor(getWindow(), Color.WHITE);
            }
        });
        // dim the status bar while the window is shown
        if (Build.VERSION.SDK_INT >= 23) {
            PajkStatusBar.setStatusBarColor(getWindow(), 0x7f000000);
        }
        protocolWindow.show(rootView);
    }

    public void showPhoneAreaWindow() {
        // Uses the same status-bar dim and restore pattern as showProtocolWindow. The chosen code
        // comes back through PhoneAreaListener.
        PhoneAreaPopupWindow popupWindow = new PhoneAreaPopupWindow(this);
        popupWindow.setOnDismissListener(() -> {
            // restore status bar to white
            if (Build.VERSION.SDK_INT >= 23) {
                PajkStatusBar.setStatusBarColor(getWindow(), Color.WHITE);
            }
        });
        popupWindow.setListener(new PhoneAreaListener());
        // dim the status bar while the window is shown
        if (Build.VERSION.SDK_INT >= 23) {
            PajkStatusBar.setStatusBarColor(getWindow(), 0x7f000000);
        }
        popupWindow.show(getWindow().getDecorView());
        // The event fires after show, so it counts only openings that reached the show call.
        EventHelper.onEvent(this, "pajk_mobile_login_choose_code_click");
    }

    private void goToSmsLogin() {

        // The raw field text is validated as is, with no trimming.
        String phone = phoneNumberEdit.getText().toString();
        // The area code is read from the label that PhoneAreaListener sets, so the label text is
        // also the source of truth for validation.
        String telCode = txtPhoneArea.getText().toString();

        boolean valid;
        // Only "+86" and "+852" have validators. Any other label, for example "+1", reaches
        // default, and the user sees the invalid-number toast.
        switch (telCode) {
            case "+86":
                valid = PhoneNumberUtil.isMainlandMobile(phone);
                break;
            case "+852":
                valid = PhoneNumberUtil.isHongKongPhone(phone);
                break;
            default:
                valid = false;
                break;
        }

        if (!valid) {
            ToastUtil.showToast(getApplicationContext(), R.string.label_invalid_phonenumber);
            return;
        }
        // 登陆按钮点击事件
        EventHelper.onEvent(this, "pajk_loginpage_yanzhengmaclick");
        // Enter SMS Check Page
        startActivity(SMSLoginActivity.newIntent(this,true,phone,telCode));
    }

    /**
     * Weixin appears only when its app is installed, and QQ only when a Tencent instance exists
     * and supports SSO. The Weibo and Yizhangtong buttons are always wired. This must run after
     * initTencent, initWeibo and initWeixin, which init ensures.
     */
    private void setupThirdPartyLogin() {
        if (isWeixinInstalled()) {
            loginWeixinBtn.setVisibility(View.VISIBLE);
            loginWeixinBtn.setOnClickListener(v -> {
                CrashTrail.getInstance().onClickEventEnter(v, JKLoginActivityNew.class);
                onWeixinClick(v);
            });
        } else {
            loginWeixinBtn.setVisibility(View.GONE);
        }

        if (isQqSupported()) {
            loginQqBtn.setVisibility(View.VISIBLE);
            loginQqBtn.setOnClickListener(v -> {
                CrashTrail.getInstance().onClickEventEnter(v, JKLoginActivityNew.class);
                onQqClick(v);
            });
        } else {
            loginQqBtn.setVisibility(View.GONE);
        }

        // The Weibo button gets the auth info and the result listener from initWeibo together with
        // the running context, and the listener receives the authorization outcome.
        loginWeiboBtn.setWeiboAuthInfo(weiboAuthInfo, weiboAuthResult);
        loginWeiboBtn.setRunningContext(context);
        loginWeiboBtn.setExternalOnClickListener(v -> {
            CrashTrail.getInstance().onClickEventEnter(v, JKLoginActivityNew.class);
            onWeiboClick(v);
        });

        loginYizhangtongBtn.setOnClickListener(v -> {
            CrashTrail.getInstance().onClickEventEnter(v, JKLoginActivityNew.class);
            onYizhangtongClick(v);
        });
    }

    /**
     * Each third-party click handler records the click through trackClick and then starts that
     * provider's flow.
     */
    final void onWeixinClick(View view) {
        trackClick("pajk_loginpage_3rd_other_weixin", "点击微信登陆");
        doWeixinAuth();
    }

    final void onQqClick(View view) {
        trackClick("pajk_loginpage_3rd_other_QQ", "点击qq登陆");
        doQqAuth();
    }

    /**
     * Only logs and records the click. Authorization results arrive at weiboAuthResult, which
     * setupThirdPartyLogin gave to the button.
     */
    final void onWeiboClick(View view) {
        PajkLogger.debug("ThirdPartyLogin", "doWeiboAuth");
        trackClick("pajk_loginpage_3rd_other_weibo", "点击微博登陆");

    }

    final void onYizhangtongClick(View view) {
        trackClick("pajk_loginpage_3rd_yizhangtong", "点击一账通登陆");
        doYizhangtongAuth();
    }

    /**
     * Sends two events per click: the shared "Btn_Login_Click" carrying the entry label under a
     * single key, and the per-entry event named by key.
     */
    private void trackClick(String key, String value) {
        Map<String, Object> event = new HashMap<>();
        event.put("入口", value);
        EventHelper.onEventWithParams(context, "Btn_Login_Click", event);
        EventHelper.onEvent(context, key);
    }

    /**
     * The two containers always change together. PhoneAreaListener calls this to hide third-party
     * options for "+852" and show them for "+86".
     */
    private void setThirdPartyVisible(boolean visible) {
        if (visible) {
            layout3Party.setVisibility(View.VISIBLE);
            llAllBtn.setVisibility(View.VISIBLE);
        } else {
            layout3Party.setVisibility(View.GONE);
            llAllBtn.setVisibility(View.GONE);
        }
    }

    // =================================================================================================================
    // Tencent, for QQ
    // =================================================================================================================

    private void initTencent() {
        // creating the Tencent instance may throw
        try {
            // The inner catch handles Exception and the outer catch also swallows Errors. On any
            // failure tencent stays null, isQqSupported returns false, and the QQ button is
            // hidden.
            if (tencent == null) {
                try {
                    tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable t) {
            // ignored
        }
    }

    private boolean isQqSupported() {
        // Both conditions are needed, because the button should show only when QQ SSO is available
        // on this device.
        return tencent != null && tencent.isSupportSSOLogin(this);
    }

    public void doQqAuth() {
        PajkLogger.debug("JKLoginActivityNew", "doQQAuth");
        // A still-valid QQ session skips the sign-in screen and reuses the stored access token
        // with type 4. Otherwise QQ login runs with scope "all" and reports to QqAuthListener.
        if (tencent != null && tencent.isSessionValid()) {
            PajkLogger.debug("ThirdPartyLogin", "QQ Session valid！");
            final String accessToken = tencent.getAccessToken();
            loginWithThirdParty(4, accessToken);
        } else {
            if (tencent != null) {
                PajkLogger.debug("ThirdPartyLogin", "QQ Session invalid！Do Auth！");
                tencent.login(this, "all", new QqAuthListener());
            }

        }
    }

    // =================================================================================================================
    // WeiXin Auth
    // =================================================================================================================
    private void initWeixin() {
        // The last argument is the SDK's checkSignature flag. Registering the app id right away
        // lets later sendReq calls reach the Weixin app.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
        wxApi.registerApp("YOUR_WEIXIN_APP_ID");
    }

    private boolean isWeixinSupportApi() {
        // Stricter than isWeixinInstalled, because the installed app must also report a positive
        // API level. The button can therefore be visible while a click still shows the
        // not-installed toast.
        return wxApi != null && wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() > 0;
    }

    private boolean isWeixinInstalled() {
        return wxApi != null && wxApi.isWXAppInstalled();
    }

    private void doWeixinAuth() {
        PajkLogger.debug("ThirdPartyLogin", "doWeixinAuth");
        if (!isWeixinSupportApi()) {
            ToastUtil.showToast(getApplicationContext(), R.string.weixin_not_installed);
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            // The scope asks for user-info access, and the Weixin SDK echoes the state value back
            // in its response so the reply can be matched to this request.
            req.scope = "snsapi_userinfo";
            req.state = "sns_userlogin";
            wxApi.sendReq(req);
        }
    }

    // =================================================================================================================
    // WeiBo Auth
    // =================================================================================================================

    private void initWeibo() {
        // Arguments are the context, app key, redirect URL and a comma-separated scope list, which
        // is joined here from literal parts.
        weiboAuthInfo = new AuthInfo(
                this,
                "YOUR_WEIBO_APP_KEY",
                "https://www.login.example",
                "email,"
                        + "direct_messages_read,"
                        + "direct_messages_write,"
                        + "friendships_groups_read,"
                        + "friendships_groups_write,"
                        + "statuses_to_me_read,"
                        + "follow_app_official_microblog,"
                        + "invitation_write");

        weiboAuthResult = new WeiboAuthResult();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // For request code 10000, any result other than RESULT_OK closes this screen. Every other
        // code is forwarded to the Weibo button so it can finish its authorization.
        if (requestCode == 10000) {
            if (resultCode != RESULT_OK) {
                finish();
            }
        } else if (loginWeiboBtn != null) {
            loginWeiboBtn.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void doYizhangtongAuth() {
        PajkLogger.debug("ThirdPartyLogin", "doYizhangtongAuth");

        // Only fetches the sign-up URL. YizhangtongUrlCallback opens the login page once the URL
        // arrives.
        TTUserAcquireYizhangRegisterUrl.request(new YizhangtongUrlCallback());
    }

    private class WeiboAuthResult implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            Oauth2AccessToken accessToken = Oauth2AccessToken
                    .parseAccessToken(values);
            if (accessToken != null && accessToken.isSessionValid()) {
                PajkLogger.debug("ThirdPartyLogin",
                        "Weibo Auto successfully!");
                ToastUtil.showToast(getApplicationContext(),
                        R.string.toast_weibo_login_success);
                final String weiboAccessToken = accessToken.getToken();
                loginWithThirdParty(8, weiboAccessToken);

            } else {
                ToastUtil.showToast(getApplicationContext(),
                        R.string.toast_weibo_login_failed);

            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            ToastUtil.showToast(getApplicationContext(),
                    e.getMessage());
            PajkLogger.debug("ThirdPartyLogin",
                    "Weibo Auto Exception:" + e.getMessage());
        }

        @Override
        public void onCancel() {
            // Uses the platform's stock cancel string for the toast.
            ToastUtil.showToast(getApplicationContext(), android.R.string.cancel);
            PajkLogger.debug("ThirdPartyLogin", "Weibo Auto cancel");

        }
    }

    // =================================================================================================================
    // Unified Third Party Login
    // =================================================================================================================

    private void loginWithThirdParty(final int openIdTtype, final String openId) {
        // The loading dialog opened here must be hidden on every outcome. BindCheckCallback hides
        // it on error, handleBindCheck on null or bind-required, and ThirdPartyLoginCallback on
        // the final login.
        showLoadingDialog(getString(R.string.dlg_msg_logining));

        // The callback keeps the type and token, so the second step can log in with the same
        // credentials without asking the provider again.
        ThirdPartyLoginManager.checkOpenIdBindMobileRequired(this, openIdTtype, openId, new BindCheckCallback(openIdTtype, openId));
    }

    /**
     * Runs on the UI thread after a zero status. A null body means failure, true sends the user to
     * bind a phone, and false goes ahead with the login.
     */
    public void handleBindCheck(Api_BoolResp data, final int openIdTtype, final String openId) {
        if (data == null) {
            hideLoadingDialog();
            PajkLogger.error("ThirdPartyLogin", "isOpenIdBindMobileRequired failed response null");
            ToastUtil.showToast(getApplicationContext(), R.string.login_failed);
            return;
        }

        if (data.value) {
            PajkLogger.debug("ThirdPartyLogin", "isOpenIdBindMobileRequired need bind phone");
            hideLoadingDialog();
            ThirdPartyLoginManager.goToBindPhone(this, false);
        } else {
            // The dialog stays visible on this path until ThirdPartyLoginCallback hides it.
            ThirdPartyLoginManager.doThirdPartyLogin(openIdTtype, openId, new ThirdPartyLoginCallback());
        }
    }

    /**
     * Called after the dialog is already hidden. A non-empty token means success; otherwise the
     * server's m_iCode is turned into the toast text.
     */
    public void handleLoginResp(Api_USER_LoginResp data) {
        if (data == null) {
            PajkLogger.debug("ThirdPartyLogin", "doThirdPartyLogin failed response null");
            ToastUtil.showToast(getApplicationContext(), R.string.login_failed);
            return;
        }
        if (!TextUtils.isEmpty(data.token)) {
            // Concatenating with "" turns the uid into the directory name.
            PajkTrafficStatus.createAccountDirectory(data.uid + "");
            // Inverted on purpose: an existing account (newlyReg false) passes login = true, while
            // a fresh registration passes false.
            onLoginSuccess(!data.newlyReg);
        } else {
            ToastUtil.showToast(getApplicationContext(), ApiErrorMessage.getErrorMessage(context, data.m_iCode));
            PajkLogger.debug("ThirdPartyLogin",
                    "doThirdPartyLogin failed,token is null ");
        }
    }

    private void onLoginSuccess(boolean login) {
        // The jump runs first on the calling thread, and the analytics work below runs later on
        // the pool thread, so it never delays navigation.
        ThirdPartyLoginManager.doLoginJump(this, login);
        JKThreadPool.getInstance().execute(() -> {
            // The switch is stored as JSON in the "others" preferences. When it is empty, status
            // stays null and the TCAgent event is skipped.
            String enableKejiTCAgent = SharedPreferenceUtil.getString(JKLoginActivityNew.this, "others", "enable_keji_tcagent");
            SwitchStatus status = null;
            Gson gson = new Gson();
            if(!TextUtils.isEmpty(enableKejiTCAgent)) {
                status = gson.fromJson(enableKejiTCAgent, SwitchStatus.class);
            }
            if(status != null && status.enabledFlag){
                // Exception and Error get the same handling. Any failure turns both flags off and
                // writes the switch back, so later logins skip TCAgent.
                try{
                    TCAgent.onEvent(this, "用户登陆", getString(R.string.login_success));
                } catch (Exception e) {
                    status.secondaryFlag = false;
                    status.enabledFlag = false;
                    SharedPreferenceUtil.putString(context, "others", "enable_keji_tcagent", gson.toJson(status));
                }catch (Error e) {
                    status.secondaryFlag = false;
                    status.enabledFlag = false;
                    SharedPreferenceUtil.putString(context, "others", "enable_keji_tcagent", gson.toJson(status));
                }
            }

            // Fires whether or not the TCAgent switch was on or failed.
            EventHelper.onEvent(context, "userRegisterSuccess");
        });
    }

    @Override
    public void onPause() {
        // Each lifecycle trace hook keeps its place relative to the super call, matching the
        // begin/end pairs used in onCreate and onResume.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
       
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

    /** enables the login button as the phone number is typed */
    private class PhoneNumberWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any non-empty text enables the button, even a single "1". Format is only checked on
            // click.
            updateLoginButton(s.length() > 0);
        }
    }

    /** the area code chosen in the phone area window */
    private class PhoneAreaListener implements PhoneAreaPopupWindow.OnClickListener {
        @Override
        public void onAreaSelected(int indexOfArea, String telCode) {
            txtPhoneArea.setText(telCode);
            switch (telCode) {
                case "+86":
                    setThirdPartyVisible(true);
                    break;
                case "+852":
                    setThirdPartyVisible(false);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCancel() {

        }
    }

    /** the answer of the QQ sign-in */
    private class QqAuthListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            try {
                if (o == null) {
                    ToastUtil.showToast(getApplicationContext(), R.string.toast_qq_login_failed);
                    return;
                }
                JSONObject json = (JSONObject) o;
                if (json.length() == 0) {
                    ToastUtil.showToast(getApplicationContext(),
                            R.string.toast_qq_login_failed);
                    return;
                }
                final String accessToken = json
                        .getString("access_token");
                if (TextUtils.isEmpty(accessToken)) {
                    ToastUtil.showToast(getApplicationContext(),
                            R.string.toast_qq_login_failed);
                    return;
                }
                PajkLogger.debug("ThirdPartyLogin", "QQ Auth Successfully!");
                ToastUtil.showToast(getApplicationContext(),
                        R.string.toast_qq_login_success);
                // Uses type 4, the same value as the valid-session branch of doQqAuth.
                loginWithThirdParty(4, accessToken);
            } catch (Exception ex) {
                ex.printStackTrace();
                ToastUtil.showToast(getApplicationContext(),
                        R.string.toast_qq_login_failed);
            }
        }

        @Override
        public void onError(UiError e) {
            PajkLogger.error("ThirdPartyLogin", "QQ Auth UiError: " + e.errorMessage);

        }

        @Override
        public void onCancel() {
            PajkLogger.error("ThirdPartyLogin", "QQ Auth cancel！");
        }
    }

    /** the Yizhangtong sign-up address; opens its H5 login */
    private class YizhangtongUrlCallback implements JkCallback<Api_StringResp> {
        @Override
        public void onComplete(int status, Api_StringResp data) {
            handleYizhangtongUrl(status, data);
        }

        public void handleYizhangtongUrl(final int status, final Api_StringResp data) {
            // Switches to the UI thread because both the toast and startActivity below touch the
            // UI.
            runOnUiThread(() -> {
                if ((status == 0) && (data != null)) {
                    // The page opens only when the response names the expected gateway method,
                    // compared ignoring case. A zero status with another method name does nothing
                    // at all.
                    if (GateWayMethod.USER_ACQUIRE_YIZHANG_REGISTER_URL.equalsIgnoreCase(data.methodname)) {
                        PajkLogger.error("ThirdPartyLogin", "Jump to yizhangtong login H5");
                        // 一账通登录
                        Intent intent = new Intent(context, YizhangtongLoginActivity.class);
                        // The returned string value is the page URL, passed under the login
                        // activity's extra key.
                        intent.putExtra("com.ixrovo.usercenter.YizhangtongLoginActivity.EXTRA_URL", data.value);
                        startActivity(intent);
                    }
                } else {
                    PajkLogger.error("ThirdPartyLogin", "Acquire Yizhang Register Url failed!");
                    ToastUtil.showToast(getApplicationContext(), ApiErrorMessage.getErrorMessage(context, status));
                }
            });
        }

        @Override
        public boolean onRawResponse(JkResponse aResponse) {
            return false;
        }
    }

    /** whether the third-party account must bind a phone first */
    private class BindCheckCallback implements JkCallback<Api_BoolResp> {
        /**
         * Kept so that handleBindCheck can continue to the login call with the same provider type
         * and token.
         */
        private final int openIdTtype;
        private final String openId;

        BindCheckCallback(int openIdTtype, String openId) {
            this.openIdTtype = openIdTtype;
            this.openId = openId;
        }

        @Override
        public void onComplete(int status, Api_BoolResp data) {
            handleThirdPartyBindResult(status, data);
        }

        public void handleThirdPartyBindResult(final int status, final Api_BoolResp data) {
            runOnUiThread(() -> {
                // A zero status passes the body to handleBindCheck, even when the body is null.
                // Any other status hides the dialog and shows a toast mapped from the status code.
                if (status == 0) {
                    handleBindCheck(data, openIdTtype, openId);
                } else {
                    PajkLogger.error("JKLoginActivityNew", "isOpenIdBindMobileRequired failed:" + status);
                    hideLoadingDialog();
                    ToastUtil.showToast(getApplicationContext(), ThirdPartyLoginManager.getErrorMessage(context, status));
                }
            });
        }

        @Override
        public boolean onRawResponse(JkResponse aResponse) {
            return false;
        }
    }

    /** the answer of the third-party login */
    private class ThirdPartyLoginCallback implements JkCallback<Api_USER_LoginResp> {
        @Override
        public void onComplete(int status, Api_USER_LoginResp data) {
            handleThirdPartyLogin(status, data);
        }

        public void handleThirdPartyLogin(final int status, final Api_USER_LoginResp data) {

            runOnUiThread(() -> {
                // Hidden before branching, so both the success and error paths leave the dialog
                // closed.
                hideLoadingDialog();
                if (status == 0) {
                    // Recorded for every zero status, before handleLoginResp checks whether a
                    // token actually came back.
                    ThirdPartyLoginManager.recordYztLogin(BSBaseApplication.getAppContext());
                    handleLoginResp(data);
                } else {
                    PajkLogger.debug("ThirdPartyLogin", "doThirdPartyLogin failed: " + status);
                    ToastUtil.showToast(getApplicationContext(), ThirdPartyLoginManager.getErrorMessage(context, status));
                }
            });
        }

        @Override
        public boolean onRawResponse(JkResponse aResponse) {
            return false;
        }
    }

    /** the marketing line under the login button: the LOGIN_MARKETING_WORDS booth */
    private void requestLoginMarketing() {
        // Asks for the single "LOGIN_MARKETING_WORDS" booth. The response helper runs before the
        // scheduler transformer, and the two consumers then handle the list or the error.
        ResourceCenterApiService.getMultiBooths(Collections.singletonList("LOGIN_MARKETING_WORDS"))
                .compose(RxApiResponseHelper.handleResponse())
                .compose(RxSchedulersHelper.ioToMain())
                .subscribe(new MarketingWordsConsumer(this), new MarketingWordsErrorConsumer());
    }

    /**
     * A static class that holds the activity explicitly, reaching its views and context through
     * that reference.
     */
    static class MarketingWordsConsumer implements Consumer<RCBoothList> {
        final JKLoginActivityNew activity;

        MarketingWordsConsumer(JKLoginActivityNew activity) {
            this.activity = activity;
        }

        public void accept(RCBoothList value) throws Exception {
            // A missing or empty list only logs, and the marketing row keeps its layout
            // visibility.
            if (value.value == null || value.value.size() == 0) {
                PajkLogger.error("JKLoginActivityNew", "request login rc empty");
                return;
            }
            // Only the first booth with the matching code is used, and only its first showcase. If
            // that showcase is missing, the method returns without changing the row.
            for (RCBooth booth : value.value) {
                if ("LOGIN_MARKETING_WORDS".equals(booth.code)) {
                    if (!(booth.showcases == null || booth.showcases.size() <= 0 || booth.showcases.get(0) == null)) {
                        this.activity.txtRc.setText(booth.showcases.get(0).summary);
                        String imageUrl = ImageUtils.getThumbnailFullPath(booth.showcases.get(0).imgUrl, ImageUtils.getSmallImageSize());
                        // The image is loaded into imgRc with placeholder argument 0.
                        GlideUtil.loadWithPlaceholder(this.activity.context,this.activity.imgRc,imageUrl,0);
                        // The row becomes visible only after its text and image have been set.
                        this.activity.layoutRc.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
            }
        }
    }

    static class MarketingWordsErrorConsumer implements Consumer<Throwable> {
        /**
         * Only logs. The marketing row keeps whatever visibility the layout gave it.
         */
        public void accept(Throwable value) throws Exception {
            PajkLogger.error("JKLoginActivityNew", "request login rc exception");
        }
    }
}
