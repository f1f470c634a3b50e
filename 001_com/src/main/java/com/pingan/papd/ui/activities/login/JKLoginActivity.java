/*
 * Runs a phone-number login screen. The user enters a phone number and requests an SMS code
 * through apiClient, and the server's replies arrive through the onEvent overloads, which update
 * the flags smsCodeReceived, smsSent, sendingSms and waitingServer. Those flags decide which
 * buttons are enabled and which code is sent at login. UI work from callbacks is posted to
 * LoginHandler, which forwards it to dispatchMessage only while the activity is alive. For QQ and
 * Weibo, the screen saves a numeric login type and token, asks the server whether that open id
 * exists, and then either logs in with it or moves to phone binding.
 */
package com.pingan.papd.ui.activities.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.pingan.common.EventTracker;
import com.ixrovo.analytics.PageTracker;
import com.ixrovo.hm.sdk.doctor.api.ApiRequester;
import com.ixrovo.hm.sdk.doctor.model.JKUserModel;
import com.ixrovo.usercenter.common.ApiErrorMessages;
import com.ixrovo.usercenter.common.PhoneValidator;
import com.ixrovo.usercenter.common.UserCenterConstants;
import com.ixrovo.usercenter.sdk.android.AccountLockDialog;
import com.ixrovo.usercenter.sdk.android.UserCenterApi;
import com.ixrovo.usercenter.sdk.android.util.LogUtil;
import com.ixrovo.usercenter.sdk.android.util.ToastUtil;
import com.ixrovo.usercenter.sdk.android.util.UserInfoUtil;
import com.ixrovo.usercenter.views.LoginButton;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;
import com.talkingdata.pingan.gd.GDTCAgent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.lang.ref.WeakReference;

/**
 * Login activity; nextIntentAction and tencentApi are static, so their values outlive a single
 * instance.
 */
public class JKLoginActivity extends JKBaseActivity {
	/** 完成登录后,如果所连接的意图不为null,直接跳转到此意图*/
	public static String nextIntentAction;

	/**
	 * Message codes dispatched by dispatchMessage; for MESSAGE_COUNTDOWN_TICK, arg1 carries the
	 * seconds still to count.
	 */
	static final int MESSAGE_COUNTDOWN_TICK = 1;
	static final int MESSAGE_REGISTER_SUCCESS = 0x1001;
	static final int MESSAGE_REGISTER_FAILED = 0x1002;
	static final int MESSAGE_TOAST = 0x1003;
	/**
	 * Handled only by dismissing the loading dialog.
	 */
	static final int MESSAGE_NETWORK_CHANGED = 0x10031;
	static final int MESSAGE_THIRD_REGISTER = 0x1009;

	static final int MESSAGE_TITLE_BAR_TIP = 0x10010;

	/**
	 * Leads to submitVerifyCode, which then posts MESSAGE_CHECK_USER_STATUS to show the
	 * already-registered dialog.
	 */
	private static final int MESSAGE_SUBMIT_VERIFY_CODE = 0x1004;
	static final int MESSAGE_SHOW_MESSAGE_STOP_COUNTDOWN = 0x1005;
	static final int MESSAGE_CHECK_USER_STATUS = 0x1007;
	/**
	 * Posted as the register-success path: saves the phone, closes all app activities and may open
	 * nextIntentAction.
	 */
	static final int MESSAGE_CHECK_USER_STATUS_SUCCESS = 0x1006;
	/**
	 * Routed to tryLoginWithCode.
	 */
	private static final int MESSAGE_TRY_LOGIN = 0x1008;
	/**
	 * Set to the activity itself in onCreate, before initWxApi uses it, so it is an activity
	 * context rather than the application context.
	 */
	Context appContext;
	private IWXAPI wxApi;
	private com.sina.weibo.sdk.auth.AuthInfo weiboAuthInfo;

	// status variables
	boolean phoneBoundPlaceholderUnused;
	/**
	 * Copied from intent extras in onCreate, each defaulting to false when the extra is absent.
	 */
	boolean forceBind;
	boolean smsRequested;
	boolean registerFlow;

	private LinearLayout titleBarLayout;
	private EditText phoneEdit;
	private Button deletePhoneButton;
	private View splitUpView;
	private View splitDownView;
	private EditText verifyCodeEdit;
	private TextView titleBarTip;
	private Button loginButton;
	private TextView errorHintView;
	private TextView statusText;
	private TextView sendCodeButton;

	private Button weixinButton;
	Button qqLoginButton;
	LoginButton weiboLoginButton;
	private Button cancelPopButton;
	Dialog optionsDialog;

	private String loginType;
	private String phoneNumber; // users's phone number
	/**
	 * Set in requestSmsCode; checkSmsLogin and showNoReceiveDialog compare it with the current
	 * phone text, and they only reach that comparison after smsCodeReceived is true, so it is set
	 * by then.
	 */
	private String requestedPhoneNumber; // phone number the code was requested for
	/**
	 * Filled by the upstream-SMS reply and used by sendVerifySms as the SMS recipient.
	 */
	private String upstreamSmsNumber; // received from server
	/**
	 * Sent as the SMS body by sendVerifySms, and used in place of the typed code once smsSent is
	 * true or when the typed code is blank.
	 */
	private String upstreamSmsContent; // recieved from server
	String verifyCode; // user's input verify code

	/**
	 * While true, dispatchMessage leaves the loading dialog open, and login or register send
	 * upstreamSmsContent as the code.
	 */
	boolean smsSent = false; // whether the upstream sms has been sent
	boolean canResend = true;
	boolean canEditPhone = true;
	boolean waitingServer = false;
	private boolean smsCodeReceived = false; // whether the server returned
												// upstream sms info
	boolean sendingSms = false; // guards against repeated code requests
	/**
	 * While true, updateSendCodeButton leaves the button alone; updateCountdownText(0) clears it.
	 */
	private boolean countingDown = false; // check whether in resend sms tick
											// state
	LoginHandler handler;
	private WeiboAuthListener weiboListener = new WeiboAuthListener();
	private JKUserModel userModel = new JKUserModel();
	/**
	 * Shared by all instances and created once in initTencent.
	 */
	public static Tencent tencentApi;
	IUiListener qqListener = new QqLoginListener(this);

	// network status indicator
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

	/**
	 * Reset to 0 by sendVerifySms.
	 */
	int resendCounter = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		// Must exist before handleBindPhoneIntent, which may post toasts through it.
		handler = new LoginHandler(this);
		nextIntentAction = getIntent().getStringExtra(UserCenterConstants.EXTRA_NEXT_ACTION);
		forceBind = getIntent().getBooleanExtra(UserCenterConstants.EXTRA_FORCE_BIND, false);
		smsRequested = getIntent().getBooleanExtra(UserCenterConstants.EXTRA_SMS_REQUESTED, false);
		registerFlow = getIntent().getBooleanExtra(UserCenterConstants.EXTRA_REGISTER_FLOW, false);
		initTencent();
		initWeibo();
		initWxApi();
		// The layout has to be set before initViews looks up views; showTitleTipRes and
		// handleBindPhoneIntent rely on those views.
		setContentView(R.layout.activity_login_optimize);
		// Fixed here to the SMS-code type, so tryLoginWithCode goes to checkSmsLogin.
		loginType = UserCenterConstants.LOGIN_TYPE_SMS_CODE;
		setTitle(R.string.login_by_request_code);
		initViews();
		showTitleTipRes(R.string.login_by_request_tip);
		((PriDocApplication) getApplication()).addActivity(this);
		registerReceiver(connectivityReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
		handleBindPhoneIntent();
		backPressCount = 0;
	}

	private void initTencent() {
		if (tencentApi == null) {
			// Created only when the static instance is still null, so later screens reuse it.
			tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		}
	}

	private void loginQq(String token) {
		// Shows a loading dialog before handing the token to UserCenterApi with a QqLoginCallback.
		showLoadingDialog("");
		UserCenterApi.getInstance(this).loginWithQq(token, new QqLoginCallback(this));
	}

	void handleQqToken(org.json.JSONObject result) {
		try {
			// Reads access_token and stores it as login type 4, which getLoginTypeName maps to
			// "QQ"; a missing key throws, is printed and stops the check.
			String token = result.getString("access_token");
			saveLoginToken(4, token);
			checkThirdPartyAccount();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	final void resetLoginState() {
		// Same state reset as a login reply, minus saving the phone; REGISTER_SUCCESS then shows
		// the success toast and finishes.
		smsSent = false;
		canEditPhone = true;
		waitingServer = false;
		Message.obtain(handler, MESSAGE_REGISTER_SUCCESS).sendToTarget();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarded to the Weibo button so an SSO result reaches weiboListener; the button is
		// assigned only once the options dialog has been shown.
		super.onActivityResult(requestCode, resultCode, data);
		if (weiboLoginButton != null) {
			weiboLoginButton.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void initWeibo() {
		// Weibo auth config: app key, redirect URL and a comma-separated scope list used by the
		// Weibo LoginButton.
		weiboAuthInfo = new com.sina.weibo.sdk.auth.AuthInfo(this, "YOUR_WEIBO_APP_KEY",
				"http://www.redirect.example",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
	}

	private void loginWeibo(String token) {
		showLoadingDialog("");
		UserCenterApi.getInstance(this).loginWithWeibo(token, new WeiboLoginCallback(this));
	}

	@Override
	protected void onResume() {
		// Fills the phone field from the saved number only when the field is empty, so text the
		// user typed survives a resume.
		if (TextUtils.isEmpty(phoneEdit.getText()) && getSavedPhone() != null
				&& phoneEdit != null) {
			phoneEdit.setText(getSavedPhone());
		}
		super.onResume();
		TCAgent.onResume(this);
		PageTracker.onResume(appContext);
		// A resume resets the back-key counter, so the next first release of back is swallowed
		// again.
		backPressCount = 0;
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		PageTracker.onPause(appContext);
	}

	@Override
	protected void onDestroy() {
		((PriDocApplication) getApplication()).removeActivity(this);
		if (connectivityReceiver != null) {
			unregisterReceiver(connectivityReceiver);
		}
		// When UserCenterApi has no saved user info, the whole process is killed after
		// unregistering the receiver.
		if (UserInfoUtil.getUserInfo(this) == null) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		// Applies the right-in/left-out animation to every finish, including the one in
		// finishWithResult.
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		LogUtil.log("onNewIntent");
		// getIntent() is not replaced here, so isRegisterIntent still reads the intent that first
		// launched the activity.
		String intentFrom = intent
				.getStringExtra(UserCenterConstants.EXTRA_INTENT_FROM);
		nextIntentAction = intent
				.getStringExtra(UserCenterConstants.EXTRA_NEXT_ACTION);
		// A FROM_LOGIN_FINISHED intent closes this screen with RESULT_OK through finishWithResult.
		if (intentFrom!=null && intentFrom.equals(UserCenterConstants.FROM_LOGIN_FINISHED)) {
			finishWithResult();
		}
	}

	// ////////////////////////////////////////////
	// region: UI utilities
	// ////////////////////////////////////////////

	final void showLoginOptions() {
		// Builds the bottom-sheet dialog once and shows it again later; its content is set after
		// show(), so others_login_control replaces the layout AlertDialog installs on first show.
		Window window;
		if (optionsDialog == null) {
			optionsDialog = new AlertDialog.Builder(this).create();
			optionsDialog.show();
			window = optionsDialog.getWindow();
			window.setContentView(R.layout.others_login_control);
			window.setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.BOTTOM);
		} else {
			optionsDialog.show();
			window = optionsDialog.getWindow();
		}
		// Button lookups are cached after the first call; the Weixin button appears only when the
		// Weixin app is installed.
		if (weixinButton == null) {
			weixinButton = (Button) window
					.findViewById(R.id.login_weixin_btn);
		}

		if (wxApi != null && wxApi.isWXAppInstalled()) {
			weixinButton.setVisibility(View.VISIBLE);
			weixinButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (optionsDialog != null) {
						optionsDialog.dismiss();
					}
					onWeixinLoginClick();
				}
			});
		} else {
			weixinButton.setVisibility(View.GONE);
		}

		if (qqLoginButton == null) {
			qqLoginButton = (Button) window.findViewById(R.id.login_qq_btn);
		}
		// The QQ button appears only when the Tencent SDK reports SSO login support.
		if (tencentApi != null && tencentApi.isSupportSSOLogin(this)) {
			qqLoginButton.setVisibility(View.VISIBLE);
			qqLoginButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (optionsDialog != null) {
						optionsDialog.dismiss();
					}
					loginTencent();
				}
			});
		} else {
			qqLoginButton.setVisibility(View.GONE);
		}

		// Looked up and rewired on every show; the auth flow itself runs inside LoginButton with
		// weiboAuthInfo and weiboListener, and the extra listener only closes the dialog.
		weiboLoginButton = (LoginButton) window
				.findViewById(R.id.login_weibo_btn);
		weiboLoginButton.setWeiboAuth(weiboAuthInfo, weiboListener);
		weiboLoginButton.setRunningContext(appContext);
		weiboLoginButton.setExternalOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (optionsDialog != null) {
					optionsDialog.dismiss();
				}
			}
		});

		cancelPopButton = (Button) window.findViewById(R.id.cancel_pop_btn);
		cancelPopButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (optionsDialog != null) {
					optionsDialog.dismiss();
				}
			}
		});
	}

	private void initOthersButton() {
		Button othersBtn = (Button) this.findViewById(R.id.login_others_btn);
		othersBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoginOptions();
			}
		});
	}

	private void handleBindPhoneIntent() {
		// Reads the extras that newIntent writes; setting the text fires PhoneTextWatcher like
		// typing would.
		String phone = getIntent().getStringExtra("BIND_PHONE_NO");
		if ((phone != null) && !phone.isEmpty()) {
			phoneEdit.setText(phone);
			// With GET_SMS_CODE set, the code request starts at once through validatePhoneInput.
			if (getIntent().getBooleanExtra("GET_SMS_CODE", false)) {
				validatePhoneInput();
			}
		}
	}

	private void initViews() {
		titleBarLayout = (LinearLayout) findViewById(R.id.title_bar);
		// get phone number
		phoneEdit = (EditText) findViewById(R.id.phone_number_edit);
		phoneEdit.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// IME actions without a key event are ignored; on Enter the keyboard is hidden,
				// and returning false lets default editor handling continue.
				if (event == null) {
					return false;
				}
				if (event != null
						&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMgr.hideSoftInputFromWindow(phoneEdit
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				return false;
			}

		});

		sendCodeButton = (TextView) findViewById(R.id.send_reqcode_btn);
		sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
		deletePhoneButton = (Button) findViewById(R.id.btn_delete_phone_num);
		deletePhoneButton.setOnClickListener(new DeletePhoneClickListener(this));

		splitUpView = findViewById(R.id.login_edit_split_up);
		splitDownView = findViewById(R.id.login_edit_split_down);
		// get request sms
		verifyCodeEdit = (EditText) findViewById(R.id.verify_code_et);
		verifyCodeEdit.setOnEditorActionListener(new VerifyCodeEditorActionListener(this));
		titleBarTip = (TextView) findViewById(R.id.title_bar_tip);

		// login button
		loginButton = (Button) findViewById(R.id.login_btn);
		loginButton.setOnClickListener(new LoginClickListener(this));

		// 易掌通
		Button yizhangtongBtn = (Button) this
				.findViewById(R.id.login_yizhangtong_btn);
		yizhangtongBtn.setOnClickListener(new YizhangtongClickListener(this));

		// 第三方登录
		initOthersButton();

		// Watchers are added after all views are found, because their callbacks refresh buttons
		// that use those views.
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

		verifyCodeEdit.addTextChangedListener(new VerifyCodeTextWatcher(this));

		TextView tv = (TextView) findViewById(R.id.tv_app_protocal);
		tv.setText(Html.fromHtml(getString(R.string.label_protocal_new_hint)));
		tv.setOnClickListener(new ProtocolClickListener(this));

		errorHintView = (TextView) findViewById(R.id.error_btn);
		errorHintView
				.setText(Html.fromHtml(getString(R.string.label_cannot_get_code_hint)));
		errorHintView.setOnClickListener(new CannotGetCodeClickListener(this));
		// Brings the login button, the send-code button and the clear button in line with the
		// initial, usually empty, fields.
		updateLoginButton();

		updateSendCodeButton();
		updatePhoneClearButton();
	}

	final void loginTencent() {
		// An existing valid QQ session is reused without a new SDK login; otherwise the SDK login
		// with scope "all" reports to qqListener.
		if (tencentApi != null && tencentApi.isSessionValid()) {
			// 从SDK的Tencent实例那获取token
			saveLoginToken(4, tencentApi.getAccessToken());
			checkThirdPartyAccount();
		} else {
			tencentApi.login(this, "all", qqListener);
		}
	}

	final void onWeixinLoginClick() {
		if (!this.isWeixinAvailable()) {
			showMessageRes(R.string.weixin_not_installed);
		} else {
			sendWxAuthRequest();
		}
	}

	public void initWxApi() {
		// Must run after appContext is set, which onCreate does first.
		wxApi = WXAPIFactory.createWXAPI(appContext, "YOUR_WEIXIN_APP_ID", false);
		registerWxApp();
	}

	private void registerWxApp() {
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");
	}

	public boolean isWeixinAvailable() {
		// Weixin login needs the app both installed and supporting the API; otherwise
		// onWeixinLoginClick shows weixin_not_installed.
		return wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI();
	}

	private void sendWxAuthRequest() {
		// Auth request with scope snsapi_userinfo and a fixed state string.
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "sns_userlogin";
		wxApi.sendReq(req);
	}

	// ////////////////////////////////////////////
	// endregion
	// ////////////////////////////////////////////

	private boolean isRegisterIntent() {
		// Checks the launching intent's EXTRA_INTENT_FROM against FROM_REGISTER; a missing extra
		// counts as not from register.
		String intentFrom = getIntent().getStringExtra(UserCenterConstants.EXTRA_INTENT_FROM);
		if (intentFrom==null) {
			return false;
		}
		return intentFrom.equals(UserCenterConstants.FROM_REGISTER);
	}

	private String getSavedPhone() {
		return UserInfoUtil.getPhoneNumber(this);
	}

	final boolean validatePhoneInput() {
		boolean valid = true;
		// Also stores phoneNumber, which requestSmsCode and the login reply later use.
		phoneNumber = phoneEdit.getText().toString();

		// do validation
		if (phoneNumber.trim().length() < 1) {
			showMessage(getString(R.string.phone_number_null));
			valid = false;
		} else if (!PhoneValidator.isValidPhoneNumber(phoneNumber)) {
			showMessage(getString(R.string.label_invalid_phonenumber));
		} else if (phoneNumber.startsWith("11")
				|| phoneNumber.startsWith("12")
				|| phoneNumber.startsWith("19")) {
			showMessage(getString(R.string.label_not_support_number));
		} else {
			requestSmsCode();
		}
		return valid;
	}

	final void clearPhoneInput() {
		phoneEdit.setText("");
	}

	private void requestSmsCode() {
		LogUtil.log("phoneNumber:" + phoneNumber);
		// A second tap while a request is pending shows toast_try_too_much and sends nothing.
		if (sendingSms) {
			showMessageRes(R.string.toast_try_too_much);
			return;
		}
		sendingSms = true;

		focusVerifyCode();
		// Records which number the code belongs to, so later edits to the phone field are caught
		// before login.
		requestedPhoneNumber = phoneNumber;
		// Cleared so checkSmsLogin and showNoReceiveDialog refuse to continue until the new reply
		// sets it.
		smsCodeReceived = false;
		apiClient.request(
				userModel.requestSmsPassword(phoneNumber),
				"user.requestSmsPassword");
		// sendingSms is reset in the onEvent callbacks
	}

	public void onEvent(String apiName) {
		// Generic failure reply: the API name is shown as a failure-styled toast and the pending
		// flags are cleared so the user can retry.
		dismissLoadingDialog();
		Message.obtain(handler, MESSAGE_TOAST, 0, 0, apiName).sendToTarget();
		waitingServer = false;
		if (sendingSms) {
			sendingSms = false;
		}
	}

	/**
	 * Server return upstream sms information, we need to send it to continue
	 * 
	 * @param upstreamSmsInfo
	 */
	public void onEvent(JKUserModel.Api_USER_UpstreamSmsInfo upstreamSmsInfo) {
		// On success, the code is marked as received, which can enable the login button and the
		// cannot-get-code hint; arg1 = 1 gives the green toast.
		dismissLoadingDialog();
		sendingSms = false;
		smsCodeReceived = true;
		updateLoginButton();
		// Stored for a later upstream SMS and as a fallback code when the typed code is empty.
		upstreamSmsContent = upstreamSmsInfo.smsContent;
		upstreamSmsNumber = upstreamSmsInfo.upstreamSmsPhoneNumber;
		LogUtil.log("send msg success");

		Message.obtain(handler, MESSAGE_TOAST, 1, 0,
				getString(R.string.verify_code_has_send_string2))
				.sendToTarget();
		runOnUiThread(new SmsRequestedRunnable(this));
	}

	public void onEvent(JKUserModel.Api_USER_LoginResp loginResp) {
		// Saves the validated number for onResume to prefill next time, then follows the same
		// success path as resetLoginState.
		UserInfoUtil.savePhoneNumber(appContext, phoneNumber);
		smsSent = false;
		canEditPhone = true;
		waitingServer = false;
		Message.obtain(handler, MESSAGE_REGISTER_SUCCESS).sendToTarget();
	}

	public void onEvent(JKUserModel.LoginError error) {
		int apiCode = error.apiCode;
		String retParam = error.lockTime;
		// Each error code gets its own handling; unknown codes fall through to the
		// ApiErrorMessages lookup below.
		if (apiCode == -320) {
			waitingServer = false;
		} else if (apiCode == -250) {
			EventTracker.trackEvent(appContext, "Bt_Sign_Click");
			TCAgent.onEvent(this, "Bt_Sign_Click");
			// This code starts registration with the same phone and code through
			// MESSAGE_THIRD_REGISTER and submitRegister.
			Message.obtain(handler, MESSAGE_THIRD_REGISTER).sendToTarget();
		} else if (apiCode == -370) {
			// lockTime is parsed as a long for the lock dialog; a non-numeric value throws
			// NumberFormatException.
			AccountLockDialog.show(this, Long.parseLong(retParam));
		} else if (apiCode == -270) {
			// Keeps waitingServer true for this code, unlike the other branches.
			waitingServer = true;
		} else if (apiCode == -260) {
			waitingServer = false;
			showMessageRes(R.string.verify_code_error);
		} else {
			waitingServer = false;
			// show toast
			String toastString = ApiErrorMessages.getMessage(appContext, apiCode);
			Message.obtain(handler, MESSAGE_TOAST, 0, 0, toastString)
					.sendToTarget();
		}
	}

	final void startCountdown() {
		// Trace: the button first shows 60, and a tick arrives each second; at the 60th tick arg1
		// is 1, so 0 is shown as the resend text, and the tick after that re-enables the button.
		countingDown = true;
		sendCodeButton.setEnabled(false);
		sendCodeButton.setTextColor(getResources().getColor(
				R.color.login_hint_color));
		updateCountdownText(60);
		sendCountdownTick(60);
	}

	// ////////////////////////////////////////////
	// region: update UI
	// ////////////////////////////////////////////

	final void updateSendCodeButton() {
		// Does nothing while counting down; otherwise the button is enabled and colored only when
		// the phone field has text.
		if (!countingDown) {
			if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
				sendCodeButton.setEnabled(false);
				sendCodeButton.setTextColor(getResources().getColor(
						R.color.login_hint_color));
			} else {
				sendCodeButton.setEnabled(true);
				sendCodeButton.setTextColor(getResources().getColor(
						R.color.config_color_req_sms));
			}
		}
	}

	final void updatePhoneClearButton() {
		// The clear button and the highlighted upper divider follow whether the phone field is
		// empty.
		if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
			deletePhoneButton.setVisibility(View.GONE);
			splitUpView.setBackgroundColor(getResources().getColor(
					R.color.login_edit_split_color));
		} else {
			deletePhoneButton.setVisibility(View.VISIBLE);
			splitUpView.setBackgroundColor(getResources().getColor(
					R.color.login_edit_split_line_color));
		}
	}

	final void updateLoginButton() {
		// Both branches use the same background; the disabled state is shown by text alpha 0x7F
		// (about half) and the lighter divider, the enabled state by white text.
		if (!smsCodeReceived
				|| TextUtils.isEmpty(phoneEdit.getText().toString())
				|| TextUtils.isEmpty(verifyCodeEdit.getText().toString()))// 未拿到验证码
																			// 或未输入有效手机号或验证码
		{
			loginButton.setClickable(false);
			loginButton.setEnabled(false);
			loginButton.setPressed(false);
			loginButton
					.setBackgroundResource(R.drawable.login_btn_gray_drawable2);
			loginButton.setTextColor(loginButton.getTextColors()
					.withAlpha(0x7F));
			splitDownView.setBackgroundColor(getResources().getColor(
					R.color.login_edit_split_color));
		} else {
			loginButton.setClickable(true);
			loginButton.setEnabled(true);
			loginButton.setPressed(true);
			loginButton.setBackgroundResource(R.drawable.login_btn_gray_drawable2);
			loginButton.setTextColor(Color.WHITE);
			splitDownView.setBackgroundColor(getResources().getColor(
					R.color.login_edit_split_line_color));
		}
		updateErrorHint();
	}

	private void updateErrorHint() {
		// The cannot-get-code link shows only after the server replied and while a phone number is
		// present.
		if (!smsCodeReceived
				|| TextUtils.isEmpty(phoneEdit.getText().toString())) {
			errorHintView.setVisibility(View.INVISIBLE);
		} else {
			errorHintView.setVisibility(View.VISIBLE);
		}
	}

	private void updateCountdownText(int countdown) {
		// Zero ends the countdown by restoring the resend label and clearing countingDown; other
		// values fill the vefity_code_timer format with the seconds left.
		if (countdown == 0) {
			sendCodeButton.setText(getString(R.string.resend_dynamic_code));
			sendCodeButton.setTextColor(getResources().getColor(
					R.color.config_color_req_sms));
			countingDown = false;
		} else {
			String format = getString(R.string.vefity_code_timer);
			String hint = String.format(format, countdown);
			sendCodeButton.setText(hint);
			sendCodeButton.setTextColor(getResources().getColor(
					R.color.login_hint_color));
		}

	}

	private void sendCountdownTick(int countdown) {
		// Posts the next tick one second later with the current value, which dispatchMessage
		// decrements.
		Message msg = handler.obtainMessage(MESSAGE_COUNTDOWN_TICK, countdown,
				0);
		handler.sendMessageDelayed(msg, 1000);
	}

	// ////////////////////////////////////////////
	// endregion
	// ////////////////////////////////////////////

	// ////////////////////////////////////////////
	// region: message handle utilities
	// ////////////////////////////////////////////
	static class LoginHandler extends Handler {
		/**
		 * The nested class is static and holds the activity weakly, so delayed ticks do not keep a
		 * destroyed activity; messages are dropped once it is finishing.
		 */
		private WeakReference<JKLoginActivity> activityRef;

		public LoginHandler(JKLoginActivity activity) {
			activityRef = new WeakReference<JKLoginActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			JKLoginActivity activity = activityRef.get();
			if (activity != null && !activity.isFinishing()) {
				activity.dispatchMessage(msg);
			}
		}
	}

	private void finishWithResult() {
		// The follow-up action runs only when launched from register and restricted to this app's
		// package; RESULT_OK is set in every case.
		if (isRegisterIntent() && !TextUtils.isEmpty(nextIntentAction)) {
			Intent next = new Intent(nextIntentAction);
			next.setPackage(getPackageName());
			startActivity(next);
		}

		setResult(RESULT_OK);
		finish();
	}

	@SuppressWarnings("deprecation")
	private void dispatchMessage(Message msg) {
		// Every message closes the loading dialog unless the upstream SMS was sent, so the waiting
		// dialog from sendVerifySms stays up through countdown ticks.
		if (!smsSent) {
			dismissLoadingDialog();
		}
		switch (msg.what) {
		case MESSAGE_COUNTDOWN_TICK:
			// Positive values decrement and reschedule; zero ends the countdown and re-enables the
			// button.
			if (msg.arg1 > 0) {
				updateCountdownText(msg.arg1 - 1);
				sendCountdownTick(msg.arg1 - 1);
			} else {
				updateCountdownText(0);
				sendCodeButton.setEnabled(true);
				updateSendCodeButton();
				sendCodeButton.setTextColor(getResources().getColor(
						R.color.config_color_req_sms));
			}
			break;

		case MESSAGE_REGISTER_SUCCESS:
			this.dismissLoadingDialog();
			ToastUtil.showSuccessToast(this, R.string.login_success);
			// finish() does not destroy at once, so the analytics calls after it still run with a
			// valid activity.
			finishWithResult();

			GDTCAgent.onEvent(JKLoginActivity.this, "用户登陆",
					getString(R.string.login_success));
			TCAgent.onEvent(appContext, "userRegisterSuccess");
			EventTracker.trackEvent(appContext, "userRegisterSuccess");
			break;

		case MESSAGE_REGISTER_FAILED:
			this.dismissLoadingDialog();
			showStyledToast((String) msg.obj, false);
			GDTCAgent.onEvent(JKLoginActivity.this, "用户登陆", "登陆失败");
			TCAgent.onEvent(appContext, "userRegisterFail");
			EventTracker.trackEvent(appContext, "userRegisterFail");
			break;

		case MESSAGE_TOAST:
			this.dismissLoadingDialog();
			// arg1 = 1 picks the green success style; showMessage and showMessageRes post 0, the
			// orange failure style.
			boolean success = (msg.arg1 == 1);
			showStyledToast((String) msg.obj, success);

			break;

		case MESSAGE_SUBMIT_VERIFY_CODE:
			submitVerifyCode();
			break;

		case MESSAGE_NETWORK_CHANGED:
			this.dismissLoadingDialog();
			break;

		case MESSAGE_SHOW_MESSAGE_STOP_COUNTDOWN: {
			// Clears the SMS-sent state like resetLoginState, but reports that querying the SMS
			// failed instead of succeeding.
			smsSent = false;
			canEditPhone = true;
			waitingServer = false;
			this.dismissLoadingDialog();
			showMessageRes(R.string.toast_query_sms_failed);
			break;
		}

		case MESSAGE_TITLE_BAR_TIP:
			statusText.setText((String) msg.obj);
			break;

		case MESSAGE_TRY_LOGIN:
			tryLoginWithCode();
			break;
		case MESSAGE_CHECK_USER_STATUS: {
			showAlreadyRegisteredDialog();
			break;
		}
		case MESSAGE_THIRD_REGISTER: {
			submitRegister();
			break;
		}
		case MESSAGE_CHECK_USER_STATUS_SUCCESS:
			// Register success
			UserInfoUtil.savePhoneNumber(appContext, phoneNumber);
			ToastUtil.showToast(appContext,
					R.string.register_success);
			((PriDocApplication) getApplication()).finishAllActivities();

			if (!TextUtils.isEmpty(nextIntentAction)) {
				Intent it = new Intent(nextIntentAction);
				it.setPackage(getPackageName());
				it.putExtra("from", "register");
				// CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target instead of
				// stacking a new one; extra "from" is "register".
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(it);
			}
			GDTCAgent.onEvent(JKLoginActivity.this, "用户注册",
					getString(R.string.register_success));
			this.finish();
			break;
		default:
			break;
		}
	}

	// ////////////////////////////////////////////
	// endregion
	// ////////////////////////////////////////////
	private void showMessage(String message) {
		// Going through the handler lets callbacks on any thread show a toast; it uses the failure
		// style.
		Message.obtain(handler, MESSAGE_TOAST, 0, 0, message).sendToTarget();
	}

	private void showMessageRes(int resId) {
		Message.obtain(handler, MESSAGE_TOAST, 0, 0, getString(resId))
				.sendToTarget();
	}

	private void submitRegister() {
		// Dialog text and code source both depend on smsSent: after an upstream SMS, its content
		// is the code; otherwise the typed text is used untrimmed.
		if (smsSent) {
			showLoadingDialog(getString(R.string.dlg_msg_system_verifying));
		} else {
			showLoadingDialog(getString(R.string.dlg_msg_registing));
		}

		verifyCode = smsSent ? upstreamSmsContent : verifyCodeEdit.getText()
				.toString();
		LogUtil.log("register:" + phoneNumber);
		UserCenterApi.getInstance(appContext).register(phoneNumber, verifyCode, false,
				new RegisterCallback(this));
	}

	private void submitVerifyCode() {
		// A blank typed code falls back to upstreamSmsContent; no server request is made here.
		verifyCode = verifyCodeEdit.getText().toString().trim();

		// 如果手动输入验证码为空，获取自动接收验证码
		if (verifyCode.length() < 1) {
			verifyCode = upstreamSmsContent;
		}
		// 直接显示是否已经注册过
		handler.sendEmptyMessage(MESSAGE_CHECK_USER_STATUS);
	}

	private void showAlreadyRegisteredDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Only LoginNowClickListener acts; cancel just closes the dialog.
		builder.setMessage(getString(R.string.already_register))
				.setPositiveButton(getString(R.string.login_now),
						new LoginNowClickListener(this))
				.setNegativeButton(getString(R.string.label_btn_cancel), null)
				.show();
	}

	final void checkVerifyCodeAndLogin() {
		// check whether user has input verfiy code
		if (verifyCodeEdit.getText().toString().trim().length() < 1) {
			showMessageRes(R.string.hint_inout_verify_code);
			return;
		}

		// check whether the verify code can match pattern: xxxxxx
		if (!isVerifyCodeValid()) {
			showMessageRes(R.string.verify_code_error);
			return;
		}

		// otherwise try to login
		tryLoginWithCode();
	}

	private void tryLoginWithCode() {
		// The auto and manual verify branches do nothing; only the SMS-code type reaches
		// checkSmsLogin.
		if (loginType != null) {
			if (loginType.equals(UserCenterConstants.LOGIN_TYPE_AUTO_VERIFY)) {
			} else if (loginType.equals(UserCenterConstants.LOGIN_TYPE_MANUAL_VERIFY)) {
			} else if (loginType.equals(UserCenterConstants.LOGIN_TYPE_SMS_CODE)) {
				// 通过 短信的证码登陆
				checkSmsLogin();
			}
		}
	}

	final void showNoReceiveDialog() {
		// Same gate as checkSmsLogin; only when a code was received for the number still in the
		// field does it offer to send the upstream SMS.
		if (!smsCodeReceived) {
			Message.obtain(handler, MESSAGE_TOAST, 0, 0,
					getString(R.string.dlg_msg_requesting_dynamic)).sendToTarget();
		} else if (!requestedPhoneNumber.equals(phoneEdit.getText().toString())) {
			Message.obtain(handler, MESSAGE_TOAST, 0, 0,
					getString(R.string.login_phone_changed)).sendToTarget();
		} else {
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setTitle(R.string.no_receive_msg)
					.setMessage(getString(R.string.no_receive_msg_content))
					.setPositiveButton(
							getString(R.string.user_center_send_msg),
							new SendUpstreamSmsClickListener(this))
					.setNegativeButton(getString(R.string.label_btn_cancel),
							null).show();
		}
	}

	final void sendVerifySms() {
		// Clearing the field makes VerifyCodeTextWatcher run again, and the code sent from now on
		// comes from upstreamSmsContent.
		resendCounter = 0;
		verifyCodeEdit.setText("");

		// send upstream sms
		SmsManager smsMgr = SmsManager.getDefault();
		// The device itself sends the server-supplied content to the server-supplied number, which
		// needs the SEND_SMS permission.
		smsMgr.sendTextMessage(upstreamSmsNumber, null, upstreamSmsContent,
				null, null);
		smsSent = true; // indicates the upstream sms has been sent
		// Marks the state as sent and waiting; dispatchMessage keeps the loading dialog up until
		// MESSAGE_SHOW_MESSAGE_STOP_COUNTDOWN or a success clears smsSent.
		canEditPhone = false;
		waitingServer = true;

		showLoadingDialog(getString(R.string.dlg_msg_waiting_server_response));

		new ServerResponseWatcher(this).start();
	}

	final void checkSmsLogin() {
		// Example: code requested for 13800000000, then the field edited to 13800000001, gives the
		// login_phone_changed toast and no request.
		if (!smsCodeReceived) {
			Message.obtain(handler, MESSAGE_TOAST, 0, 0,
					getString(R.string.dlg_msg_requesting_dynamic)).sendToTarget();
		} else if (!requestedPhoneNumber.equals(phoneEdit.getText().toString())) {
			Message.obtain(handler, MESSAGE_TOAST, 0, 0,
					getString(R.string.login_phone_changed)).sendToTarget();
		} else {
			doSmsLogin();
		}
	}

	private void doSmsLogin() {
		if (smsSent) {
			showLoadingDialog(getString(R.string.dlg_msg_system_verifying));
		} else {
			showLoadingDialog(getString(R.string.dlg_msg_logining));
		}
		// The request uses requestedPhoneNumber, which the preceding check made equal to the field
		// text.
		verifyCode = smsSent ? upstreamSmsContent : verifyCodeEdit.getText()
				.toString();
		apiClient
				.request(userModel.smsPasswordLogin(requestedPhoneNumber, verifyCode),
						"user.smsPasswordLogin");

	}

	private boolean isVerifyCodeValid() {
		String verifyCode = verifyCodeEdit.getText().toString();
		// Exactly six ASCII digits with no surrounding spaces.
		return verifyCode.matches("\\d{6}");
	}

	final void refreshLoginState() {
		// The result goes to LoginStateCallback.
		UserCenterApi.getInstance(this).checkLoginState(false,
				new LoginStateCallback(this));
	}

	// inner class
	private class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			// A valid token is stored as login type 8 ("WEIBO") and checked with the server; the
			// success toast appears before that check answers.
			com.sina.weibo.sdk.auth.Oauth2AccessToken token = com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(values);
			if (token != null && token.isSessionValid()) {
				saveLoginToken(8, token.getToken());
				checkThirdPartyAccount();
				ToastUtil.showToast(JKLoginActivity.this,
						R.string.toast_weibo_login_success);
			} else {
				ToastUtil.showToast(JKLoginActivity.this,
						R.string.toast_weibo_login_failed);
			}
		}

		@Override
		public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException e) {
			// Shows the SDK exception's message text.
			ToastUtil.showToastText(JKLoginActivity.this, e.getMessage());
		}

		@Override
		public void onCancel() {
			ToastUtil.showToast(JKLoginActivity.this, android.R.string.cancel);
		}
	}

	// ////////////////////////////////////////////
	// region qq auth relative
	// ////////////////////////////////////////////
	class QqAuthListener implements IUiListener {
		@Override
		public void onCancel() {
		}

		@Override
		public void onComplete(Object response) {
			// A null or empty JSON object counts as a failed QQ login; anything else goes to
			// onQqTokenReceived, which does nothing here unless a subclass overrides it.
			if (response == null) {
				ToastUtil.showToast(JKLoginActivity.this,
						R.string.toast_qq_login_failed);
				return;
			}
			org.json.JSONObject jo;
			jo = (org.json.JSONObject) response;
			// A JSON response whose length() is 0 is treated as a failed QQ login.
			if (jo != null && jo.length() == 0) {
				ToastUtil.showToast(JKLoginActivity.this,
						R.string.toast_qq_login_failed);
			} else {
				onQqTokenReceived((org.json.JSONObject) response);
			}
		}

		@Override
		public void onError(UiError e) {
		}

		protected void onQqTokenReceived(org.json.JSONObject response) {
		}
	};

	private void showStyledToast(String message, boolean success) {
		LayoutInflater inflater = getLayoutInflater();
		// Builds a custom toast: green for success, orange otherwise, stretched across the top
		// with a 100 px vertical offset.
		View layout = inflater.inflate(R.layout.toast_login_optimize,
				(ViewGroup) findViewById(R.id.toast_layout_root));
		if (success) {
			layout.setBackgroundColor(getResources().getColor(
					R.color.login_toast_green));
		} else {
			layout.setBackgroundColor(getResources().getColor(
					R.color.login_theme_orange));
		}

		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(message);

		Toast toast = new Toast(this.getApplicationContext());
		toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 100);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	private void focusVerifyCode() {
		verifyCodeEdit.requestFocus();
	}

	private void showTitleTip(String tip) {
		titleBarTip.setText(tip);
	}

	private void showTitleTipRes(int resId) {
		showTitleTip(getString(resId));
	}

	public static Intent newIntent(Context ctx, String phoneNumber,
								   boolean needGetVerifyCode, String nextActionUri, String intentFrom) {
		// The extras written here are what onCreate, handleBindPhoneIntent and isRegisterIntent
		// read.
		Intent it = new Intent(ctx, JKLoginActivity.class);
		it.putExtra("BIND_PHONE_NO", phoneNumber);
		it.putExtra("GET_SMS_CODE", needGetVerifyCode);
		it.putExtra(UserCenterConstants.EXTRA_NEXT_ACTION, nextActionUri);
        it.putExtra(UserCenterConstants.EXTRA_INTENT_FROM, intentFrom);
		return it;
	}

	private void checkThirdPartyAccount() {
		// Stops when no third-party type is saved; otherwise asks whether the saved token's open
		// id exists and waits with a dialog until onEvent(Api_BoolResp).
		String loginTypeName = getLoginTypeName();
		if (loginTypeName.equals("NONE")) {
			return;
		}
		checkOpenId(loginTypeName, UserInfoUtil.getToken(appContext));
		showLoadingDialog(getString(R.string.dlg_msg_waiting_server_response));
	}

	private void saveLoginToken(int loginType, String token) {
		// The type is saved as a number; getLoginTypeName turns it back into the server's name.
		UserInfoUtil.saveLoginType(appContext, loginType);
		UserInfoUtil.saveToken(appContext, token);
	}

	private void checkOpenId(String loginTypeName, String token) {
		apiClient.request(
				userModel.isExistOpenId(loginTypeName, token),
				"user.isExistOpenId");
	}

	private String getLoginTypeName() {
		// Mapping: 2 is WEIXIN, 4 is QQ, 5 is YIZHANG, 8 is WEIBO, and any other value is NONE.
		String loginTypeName = "NONE";
		int loginType = UserInfoUtil.getLoginType(appContext);
		if (2 == loginType) {
			loginTypeName = "WEIXIN";
		} else if (4 == loginType) {
			loginTypeName = "QQ";
		} else if (5 == loginType) {
			loginTypeName = "YIZHANG";
		} else if (8 == loginType) {
			loginTypeName = "WEIBO";
		}
		return loginTypeName;
	}

	private void handleBindResult() {
		// Without a bound phone, the user goes to BindPhoneNumberActivity and this screen closes;
		// with one, QQ and Weibo log in with the saved token, while types 2 and 5 do nothing here.
		if (!phoneBound) {
			navigateToBindPhone();
		} else {
			int loginType = UserInfoUtil.getLoginType(appContext);
			String token = UserInfoUtil.getToken(appContext);
			switch (loginType) {
			case 4: {
				loginQq(token);
				break;
			}
			case 8: {
				loginWeibo(token);
				break;
			}
			default:
				break;
			}
		}
	}

	private void navigateToBindPhone() {
		// Passes 0 and the type name, and finishes so this screen leaves the back stack.
		Intent it = BindPhoneNumberActivity.createIntent(appContext, 0, getLoginTypeName());
		startActivity(it);
		finish();
	}

	public void onEvent(JKUserModel.Api_BoolResp boolResp) {
		// Reply to the isExistOpenId request from checkOpenId; value is stored in phoneBound
		// before branching.
		dismissLoadingDialog();
		phoneBound = boolResp.value;
		handleBindResult();
	}

	private boolean phoneBound;
	private int backPressCount;
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The first back release after create or resume is swallowed by returning false; the
		// second and later ones reach super.onKeyUp, which does the default back handling.
		if (event != null && event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
			if (backPressCount == 0) {
				backPressCount++;
				return false;
			}
			backPressCount++;
		}
		return super.onKeyUp(keyCode, event);
	}
}
