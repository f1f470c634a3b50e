/*
 * Shows and edits the signed-in user's profile (avatar, nickname, gender) and lets the user link a
 * phone number and WeChat, QQ, Weibo and YIZHANG accounts. Every profile edit ends in
 * updateProfileField. That method builds a UserProfile holding only the changed field and sends it
 * through saveUserProfile; on a server reply of "0" the fields are merged into userProfile and
 * showProfile redraws the header. Each onResume rebuilds the SDK clients and reloads binding state
 * from the server, and updateBindStatus then sets each row's text, colour, arrow and clickability.
 * Bind results arrive by SDK callbacks for QQ, Weibo and YIZHANG, and by a broadcast on
 * bindResultAction that is applied to the WeChat row.
 */
package com.pingan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrovo.hm.sdk.android.Gendar;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.R;
import com.ixrovo.hm.sdk.android.entity.UserBindInfoEntity;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.listener.NetResponseListener;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.Preference;
import com.ixrovo.usercenter.sdk.android.OpenIdCallback;
import com.ixrovo.usercenter.sdk.android.UserCenterAuth;
import com.pingan.common.EventTracker;
import com.pingan.data.DbManager;
import com.pingan.papd.camera.CropParams;
import com.pingan.papd.camera.action.CameraAction;
import com.pingan.papd.camera.callback.CameraResultListener;
import com.pingan.papd.camera.mode.CropMode;
import com.pingan.papd.camera.picker.CameraActionListener;
import com.pingan.papd.camera.picker.CameraResultHandler;
import com.pingan.util.DialogHelper;
import com.pingan.util.ImageHelper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.pingan.activity.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * 用户个人信息的编辑页面
 */
public class MyInfoActivity extends BaseActivity implements
		View.OnClickListener, CameraResultListener, CameraActionListener {
	/**
	 * Broadcast action that bindResultReceiver is registered for; channelTypeKey, bindResultKey,
	 * isBoundKey, userIdKey, codeKey and messageKey name the extras it reads from the intent.
	 */
	public static String bindResultAction = "action_bind_result";
	public static String yizhangtongCodeAction = "action_get_yizhangtong_code";
	public static String bindCodeKey = "bind_code";
	public static String channelTypeKey = "channel_type";
	public static String bindResultKey = "bind_result";
	public static String isSuccessKey = "is_success";
	public static String isBoundKey = "is_bound";
	public static String userIdKey = "user_id";
	public static String codeKey = "code";
	public static String messageKey = "message";

	private TextView phoneStateText;// 手机号码的绑定状态，显示的文字内容不只是是否绑定了手机号

	private TextView weixinStateText;
	TextView qqStateText;
	TextView weiboStateText;
	TextView pinganStateText;
	private ImageView weixinArrowIcon;
	ImageView qqArrowIcon;
	ImageView weiboArrowIcon;
	ImageView pinganArrowIcon;

	private RelativeLayout errorMsgLayout; // 错误提示UI总布局
	private Button retryButton; // 重试按钮

	private IWXAPI wxApi;
	private Tencent tencentApi;
	UserProfile userProfile;

	private CameraResultHandler imagePicker;

	/**
	 * Texts and colours below are filled in by bindInfoViews, which runs in onCreate before any
	 * bind status can be applied to the rows.
	 */
	private String notBoundText ;//未绑定状态的文字提示

	String boundText ;//已经绑定状态的文字提示

	private String changePhoneText;//换绑文字表示
	private int unboundColor;//未绑定的文字显示颜色
	int boundColor;//已经绑定的文字显示颜色
	/**
	 * Written by updateBindStatus from the MOBILE channel entry and read by startPhoneBinding to
	 * choose between binding and changing the number; stays false until bind info has loaded.
	 */
	boolean isPhoneBound = false;//手机号是否绑定的状态
	/** 微博 授权接口 变量 */
	private AuthInfo weiboAuthInfo;

	/** 微博 认证授权 类 */
	private SsoHandler weiboSsoHandler;

	/**
	 * One listener instance is shared by every Weibo authorize call made from startWeiboAuth.
	 */
	private AuthListener weiboAuthListener = new AuthListener();

	private RelativeLayout imageSelectedLayout;
	private RelativeLayout nickSelectedLayout;
	private RelativeLayout genderSelectedLayout;
	private RelativeLayout phoneNumLayout ; //手机绑定UI的总布局

	TextView phoneNumberValueView;//用户绑定的手机号码的TextView

	RelativeLayout weixinAccountLayout;
	RelativeLayout qqAccountLayout;
	private RelativeLayout weiboAccountLayout;
	RelativeLayout pinganAccountLayout;

	/**
	 * Overrides only handleResult; error and cancel fall through to QqAuthListener's empty
	 * handlers, so a failed or cancelled QQ login changes nothing on screen.
	 */
	IUiListener qqLoginListener = new QqAuthListener() {
		@Override
		protected void handleResult(JSONObject jsonObject) {
			// 通过授权返回结果中的openid字段得到当前QQ账号的标识
			String openID = jsonObject.optString("openid");
			if (!TextUtils.isEmpty(openID)) {
				bindQqAccount(openID);
			}
		}
	};

	ImageView headIconView;
	TextView nickView;
	TextView genderView;

	/**
	 * Passing 8194 as comeFrom makes initProfile show the given profile directly; with any other
	 * value the profile extra is ignored and fetched from the server instead.
	 */
	public static Intent createIntent(Context context, int comeFrom, UserProfile profile) {
		Intent intent = new Intent(context, MyInfoActivity.class);
		intent.putExtra("extra_come_from", comeFrom);
		intent.putExtra("extra_user_data", profile);
		return intent;
	}

	public File avatarFile = null;

	@Override
	public void onConfigurationChanged(Configuration arg0) {
		super.onConfigurationChanged(arg0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.my_info);
		initTitleInfo();
		showBackView();
		setTitle(R.string.my_info_title);

		// Header views must be bound before initProfile, because the 8194 path calls showProfile
		// at once and writes into headIconView, nickView and genderView.
		bindHeaderViews();
		initProfile();
		bindInfoViews();

		
		// 监听是否绑定成功
		registerBindReceiver();
	}
	

	/**
	 * The picker is created on first use only, so the header click listener and
	 * OnImageSelectedClick share one instance, which onActivityResult later forwards results to.
	 */
	private void initImagePicker() {
		if (imagePicker == null) {
			imagePicker = new CameraResultHandler(this, this, this);
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// Runs before loadBindInfo so wxApi and tencentApi exist when the response calls
		// showContentView, which checks both; repeating it on each resume lets the WeChat and QQ
		// rows follow installs made while the page was hidden.
		updateBindingOptions(this);
		//请求绑定信息，根据http请求的结果更新绑定状态的UI
		loadBindInfo();
	}

	private void initProfile() {
		// A missing extra defaults to 8193, so only an explicit 8194 uses the passed profile;
		// every other value loads the profile from the server.
		int comeFrom = getIntent().getIntExtra("extra_come_from", 8193);
		if (comeFrom == 8194) {
			userProfile = (UserProfile) getIntent().getSerializableExtra("extra_user_data");
			showProfile();

		} else {
			fetchUserProfile();
		}
	}

	/***
	 * 初始化头部
	 */
	private void bindHeaderViews() {
		headIconView = (ImageView) findViewById(R.id.head_icon);
		nickView = (TextView) findViewById(R.id.nick);
		genderView = (TextView) findViewById(R.id.gendar);

		imageSelectedLayout = (RelativeLayout) findViewById(R.id.rl_image_selected);
		nickSelectedLayout = (RelativeLayout) findViewById(R.id.rl_nick_selected);
		genderSelectedLayout = (RelativeLayout) findViewById(R.id.rl_gendar_selected);

		imageSelectedLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				initImagePicker();
				imagePicker.show(headIconView);
			}
		});

		nickSelectedLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignored until userProfile has loaded; the current value sent to MyTextActivity
				// falls back to title when nick is empty, and the edited text returns under
				// request code 4098.
				if (userProfile != null) {
					String nickStr = userProfile.nick;
					if (TextUtils.isEmpty(nickStr)) {
						nickStr = userProfile.title;
					}
					Intent intent = new Intent(MyInfoActivity.this, MyTextActivity.class);
					intent.putExtra(Preference.EXTRA_SELECT_TYPE, 1);
					intent.putExtra(Preference.EXTRA_SELECT_CURRENT_VALUE, nickStr);
					startActivityForResult(intent, 4098);
				}
			}
		});

		genderSelectedLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showGenderDialog();
			}
		});
	}

	/***
	 * 初始化下面的账号绑定信息部分的布局
	 */
	private void bindInfoViews() {
		errorMsgLayout = (RelativeLayout)findViewById(R.id.error_msg_layout);
		retryButton = (Button)findViewById(R.id.btn_click_try);
		phoneNumLayout= (RelativeLayout)findViewById(R.id.rl_user_info_phoneNum);
		weixinAccountLayout = (RelativeLayout) findViewById(R.id.rl_user_info_weixin_account);
		qqAccountLayout = (RelativeLayout) findViewById(R.id.rl_user_info_qq_account);
		weiboAccountLayout = (RelativeLayout) findViewById(R.id.rl_user_info_weibo_account);
		pinganAccountLayout = (RelativeLayout) findViewById(R.id.rl_user_info_pingan_account);
		phoneNumberValueView=(TextView)findViewById(R.id.tv_user_phone_number_value);
		phoneStateText = (TextView) findViewById(R.id.tv_bind_phone_number_state);
		weixinStateText = (TextView) findViewById(R.id.tv_bind_weixin_account_state);
		qqStateText = (TextView) findViewById(R.id.tv_bind_qq_account_state);
		weiboStateText = (TextView) findViewById(R.id.tv_bind_weibo_account_state);
		pinganStateText = (TextView) findViewById(R.id.tv_bind_pingan_account_state);
		weixinArrowIcon = (ImageView) findViewById(R.id.arrow_icon_weixin_account);
		qqArrowIcon = (ImageView) findViewById(R.id.arrow_icon_qq_account);
		weiboArrowIcon = (ImageView) findViewById(R.id.arrow_icon_weibo_account);
		pinganArrowIcon = (ImageView) findViewById(R.id.arrow_icon_pingan_account);
		// Every binding row and the retry button go to this activity's onClick, which dispatches
		// on the view id.
		phoneNumLayout.setOnClickListener(this);
		weixinAccountLayout.setOnClickListener(this);
		qqAccountLayout.setOnClickListener(this);
		weiboAccountLayout.setOnClickListener(this);
		pinganAccountLayout.setOnClickListener(this);
		retryButton.setOnClickListener(this);

		notBoundText = getString(R.string.userinfo_not_bound);// "尚未绑定"的文字提示
		boundText = getString(R.string.userinfo_has_bound);// "已绑定"的文字提示
		changePhoneText=getString(R.string.userinfo_change_phone_number);//换绑的文字提示

		unboundColor=getResources().getColor(R.color.user_info_item_state_unbind_textcolor);//未绑定的文字颜色
		boundColor=getResources().getColor(R.color.user_info_item_state_bind_textcolor);//已绑定的文字颜色
	}

	/**
	 * 选择头像的UI点击事件
	 */
	public void OnImageSelectedClick(View v) {
		// Same action as the header layout's own click listener; taking a View lets these public
		// handlers be wired as click handlers from a layout.
		initImagePicker();
		imagePicker.show(headIconView);
	}

	/**
	 * 选择昵称的UI点击事件
	 * @param v
	 */
	public void OnNickSelectedClick(View v) {
		if (userProfile != null) {
			String nickStr = userProfile.nick;
			if (TextUtils.isEmpty(nickStr)) {
				nickStr = userProfile.title;
			}
			Intent intent = new Intent(this, MyTextActivity.class);
			intent.putExtra(Preference.EXTRA_SELECT_TYPE, 1);
			intent.putExtra(Preference.EXTRA_SELECT_CURRENT_VALUE, nickStr);
			startActivityForResult(intent, 4098);
		}
	}

	/**
	 * 选择性别的UI点击事件
	 * @param v
	 */
	public void OnGendarSelectedClick(View v) {
		showGenderDialog();
	}

	/***
	 * 显示"性别选择"的类型选择窗口
	 */
	private void showGenderDialog() {
		// The tapped index is looked up in the same gender_selection array, and that text goes to
		// updateProfileField under 4099, where Gendar.getServerGendar converts it to the server
		// value.
		DialogHelper.showListDialog(this,
				null,
				getResources().getStringArray(R.array.gender_selection), null,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String gender = getResources().getStringArray(R.array.gender_selection)[which];
						updateProfileField(4099, gender);
						dialog.dismiss();
					}
				});
	}

	final void showProfile() {
		if (userProfile != null) {
			// An empty URL shows the default picture; otherwise a small thumbnail of the URL is
			// loaded with the same picture as placeholder.
			if (TextUtils.isEmpty(userProfile.imgUrl) || userProfile.imgUrl.length() <= 0) {
				headIconView.setImageResource(R.drawable.ic_default_contact_picture2);
			} else {
				ImageHelper.getInstance(this).displayImage(
						this,
						R.drawable.ic_default_contact_picture2,
						ImageUtils.getThumbnailFullPath(userProfile.imgUrl,
								ImageUtils.getSmallImageSize()), headIconView);
			}

			// Display name falls back from nick to name to title; if all three are empty the
			// label_click_setting string is shown.
			String nick = getString(R.string.label_click_setting);
			if (!TextUtils.isEmpty(userProfile.nick)) {
				nick = userProfile.nick;
			} else if (!TextUtils.isEmpty(userProfile.name)) {
				nick = userProfile.name;
			} else if (!TextUtils.isEmpty(userProfile.title)) {
				nick = userProfile.title;
			} 

			nickView.setText(nick);
			genderView.setText(Gendar.getLocalGendar(userProfile.gender));
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Data is read only under RESULT_OK, where MyTextActivity returns the value under
		// EXTRA_SELECT_CURRENT_VALUE; cancelled edits change nothing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// 昵称修改成功
				case 4098:
					// 性别
				case 4099:
					updateProfileField(requestCode,
							data.getStringExtra(Preference.EXTRA_SELECT_CURRENT_VALUE));
					break;
				default:
					break;
			}
		}

		// Forwarded for every request code and result, so the picker and the Weibo handler can
		// pick out their own requests, including cancellations.
		if (imagePicker != null) {
			imagePicker.onActivityResult(requestCode, resultCode, data);
		}

		if (weiboSsoHandler != null) {
			// 微博认证回调
			weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerBindReceiver in onCreate; the field is assigned at construction,
		// before either call.
		if (bindResultReceiver != null) {
			this.unregisterReceiver(bindResultReceiver);
		}
	}

	/***
	 * 上传个人头像
	 * 
	 * @param filePath
	 */
	protected void uploadImage(String filePath) {
		// A null path uploads nothing; otherwise the single path is wrapped in an array for
		// uploadImages.
		if (filePath != null) {
			String[] paths = new String[] { filePath };
			if (paths != null && paths.length > 0) {
				uploadImages(paths);
			}
		}
	}

	/***
	 * 上传个人头像
	 * 
	 * @param filePaths
	 */
	protected void uploadImages(String[] filePaths) {
		// The dialog stays until the server replies. On success the first pair's value is taken as
		// the uploaded image URL and saved as imgUrl under 4097, which starts a second request
		// through saveUserProfile; on failure a non-empty String message is toasted.
		showLoadingDialog(getString(R.string.dlg_msg_uploading_image));
		NetManager.getInstance(this).doUploadImage(filePaths, new NetResponseListener() {
			@Override
			public void onResponseResult(int responseCode, Object responseMessage, Object responseData) {
				hideLoadingDialog();
				if (responseData != null) {
					@SuppressWarnings("unchecked")
					List<NameValuePair> paramList = (List<NameValuePair>) responseData;
					String url = null;
					if (paramList != null && !paramList.isEmpty()) {
						url = paramList.get(0).getValue();
					}
					if (!TextUtils.isEmpty(url)) {
						updateProfileField(4097, url);
					}
				} else if (responseMessage instanceof String
						&& !TextUtils.isEmpty((String) responseMessage)) {
					Toast.makeText(MyInfoActivity.this, (String) responseMessage, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Only the changed field is set on a fresh UserProfile, so each request carries one change:
	 * 4098 nick, 4097 imgUrl, 4099 gender; an unknown type still sends an empty profile.
	 */
	public void updateProfileField(int type, String value) {
		UserProfile profile = new UserProfile();
		switch (type) {
			case 4098:
				profile.nick = value;
				break;
			case 4097:
				profile.imgUrl = value;
				break;
			case 4099:
				profile.gender = Gendar.getServerGendar(value);
				// The title comes from the stored current user, not from userProfile, and is sent
				// together with the new gender.
				profile.title = DbManager.loadCurrentUser(this).title;

				// 处理头衔里的性别更新
				if (profile.gender.equals("MALE")) {
					if (profile.title != null && profile.title.length() > 2) {
						profile.title = profile.title.substring(0, profile.title.length() - 2)
								+ getString(R.string.fist_man);
					}
				} else if (profile.gender.equals("FEMALE")) {
					if (profile.title != null && profile.title.length() > 2) {
						profile.title = profile.title.substring(0, profile.title.length() - 2)
								+ getString(R.string.fist_girl);
					}
				}
				break;
			default:
				break;
		}
		saveUserProfile(profile);
	}

	public void fetchUserProfile() {
		// Shows an empty loading message; when the data is null the header keeps whatever it
		// showed before.
		showLoadingDialog("");
		NetManager.getInstance(this).doGetUserProfile(false,
				new NetResponseListener() {

					@Override
					public void onResponseResult(int responseCode, Object responseMessage, Object responseData) {
						hideLoadingDialog();

						if (responseData != null) {
							userProfile = (UserProfile) responseData;
							showProfile();
						}
					}
				});
	}

	public void saveUserProfile(final UserProfile profile) {
		showLoadingDialog(getString(R.string.toast_updating_profile));
		NetManager.getInstance(this).doPutUserProfile(true, profile, new NetResponseListener() {

			@Override
			public void onResponseResult(int responseCode, Object responseMessage, Object responseData) {
				hideLoadingDialog();

				// Success means the data is the String "0"; any other non-null data neither merges
				// nor reports anything.
				if (responseData != null) {
					// 更新成功则刷新
					if ("0".equals(responseData)) {
						// Only non-empty fields are merged, so the one-field profile from
						// updateProfileField cannot blank the others; if userProfile never loaded,
						// nothing merges and showProfile does nothing.
						if (userProfile != null) {
							if (!TextUtils.isEmpty(profile.nick)) userProfile.nick = profile.nick;
							if (!TextUtils.isEmpty(profile.imgUrl)) userProfile.imgUrl = profile.imgUrl;
							if (!TextUtils.isEmpty(profile.gender)) userProfile.gender = profile.gender;
							if (!TextUtils.isEmpty(profile.title)) userProfile.title = profile.title;
						}
						showProfile();
					}
				} else if (responseMessage instanceof String
						&& !TextUtils.isEmpty((String) responseMessage)) {
					Toast.makeText(MyInfoActivity.this, (String) responseMessage, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onImagePicked(String filePath) {
		// 获取文件成功之后，进行上传
		uploadImage(filePath);
	}

	@Override
	public void onCameraSelected(CameraAction cameraAction) {
		// Crop mode and parameters are set on the action before the picker dialog closes;
		// onGallerySelected does the same with the gallery crop mode.
		cameraAction.setCropMode(CropMode.OPEN_CAMERA_CROP).setCropParams(new CropParams(1, 1, 300, 300));
		dismissCameraDialog();
	}

	@Override
	public void onGallerySelected(CameraAction cameraAction) {
		cameraAction.setCropMode(CropMode.OPEN_GALLERY_CROP).setCropParams(new CropParams(1, 1, 300, 300));
		dismissCameraDialog();
	}

	@Override
	public void onSelectCanceled() {
		
	}

	private void dismissCameraDialog() {
		imagePicker.release();
		if (imagePicker != null) {
			imagePicker.dismiss();
		}
	}

	private void updateBindingOptions(Context context) {
		// The WeChat client and Weibo AuthInfo are rebuilt on each call, while the QQ client is
		// created only once.
		initThirdPartySdks(context);

		// 判断是否安装有微信客户端
		if (wxApi != null && wxApi.isWXAppInstalled()) {
			weixinAccountLayout.setVisibility(View.VISIBLE);
		} else {
			weixinAccountLayout.setVisibility(View.GONE);
		}

		// The QQ row shows only when the SDK reports single sign-on support on this device.
		if (tencentApi != null && tencentApi.isSupportSSOLogin(this)) {
			qqAccountLayout.setVisibility(View.VISIBLE);
		} else {
			qqAccountLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 初始化第三方SDK
	 */
	private void initThirdPartySdks(Context context) {
		initWechat(context);
		initTencent(context);
		initWeibo();
	}

	/**
	 * 初始化 腾讯QQ SDK
	 *
	 * @param context
	 */
	private void initTencent(Context context) {
		if (tencentApi == null) {
			tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", context);
		}
	}

	/**
	 * 初始化 微信 SDK
	 *
	 * @param context
	 */
	public void initWechat(Context context) {
		// A new client is created and registered on every resume, replacing the previous one held
		// in wxApi.
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
		registerWechatApp();
	}

	/**
	 * 将应用注册到微信
	 */
	private void registerWechatApp() {
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * 初始化 新浪微博 SDK
	 */
	private void initWeibo() {
		// Replaced on each resume, but startWeiboAuth builds its SsoHandler only once, so the
		// handler keeps using the AuthInfo it was first built with.
		weiboAuthInfo = new AuthInfo(MyInfoActivity.this,
				"YOUR_WEIBO_APP_KEY",
				"http://www.health.example",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
	}

	/**
	 * 从服务端获取账号绑定信息
 	 */
	private void loadBindInfo() {
		// Runs on every resume and retry; a null response shows the error layout, otherwise the
		// rows are made visible again before their states are filled in.
		showLoadingDialog("");
		NetManager.getInstance(this).getOpenIdBindInfo(null,
				new NetResponseListener() {

					@Override
					public void onResponseResult(int responseCode,
												 Object responseMessage, Object responseData) {
						hideLoadingDialog();

						if (responseData == null) {
							showErrorView();
							return;
						}
						showContentView();
						@SuppressWarnings("unchecked")
						List<UserBindInfoEntity> bindEntities = (List<UserBindInfoEntity>) responseData;
						updateBindStatuses(bindEntities);
					}
				});
	}

	/**
	 * 根据绑定信息逐个更新渠道的绑定状态
	 *
	 * @param bindInfo
	 */
	private void updateBindStatuses(List<UserBindInfoEntity> bindInfo) {
		// A null or empty list leaves every row as laid out or as last set.
		if (bindInfo != null && !bindInfo.isEmpty()) {
			for (UserBindInfoEntity entity : bindInfo) {
				updateBindStatus(entity);
			}
		}
	}

	/**
	 * 调整账号绑定UI状态
	 *
	 * @param entity
	 */
	private void updateBindStatus(UserBindInfoEntity entity) {
		// Channel names match ignoring case. A bound social row shows boundText in boundColor,
		// hides its arrow and stops taking clicks; an unbound row shows the opposite and can be
		// tapped to start binding.
		if (entity.channelType.equalsIgnoreCase("WEIXIN")) { //微信渠道的绑定
			weixinStateText.setText(entity.isBinded ? boundText : notBoundText);
			weixinStateText.setTextColor(entity.isBinded ? boundColor : unboundColor);
			weixinArrowIcon.setVisibility(entity.isBinded ? View.INVISIBLE : View.VISIBLE);
			weixinAccountLayout.setClickable(entity.isBinded ? false : true);
			weixinStateText.invalidate();
		} else if (entity.channelType.equalsIgnoreCase("WEIBO")) { //微博渠道的绑定
			weiboStateText.setText(entity.isBinded ? boundText : notBoundText);
			weiboStateText.setTextColor(entity.isBinded ? boundColor : unboundColor);
			weiboArrowIcon.setVisibility(entity.isBinded ? View.INVISIBLE : View.VISIBLE);
			weiboAccountLayout.setClickable(entity.isBinded ? false : true);
			weiboStateText.invalidate();
		} else if (entity.channelType.equalsIgnoreCase("YIZHANG")) { //平安渠道的绑定
			pinganStateText.setText(entity.isBinded ? boundText : notBoundText);
			pinganStateText.setTextColor(entity.isBinded ? boundColor : unboundColor);
			pinganArrowIcon.setVisibility(entity.isBinded ? View.INVISIBLE : View.VISIBLE);
			pinganAccountLayout.setClickable(entity.isBinded ? false : true);
			pinganStateText.invalidate();
		} else if (entity.channelType.equalsIgnoreCase("QQ")) { //qq渠道的绑定
			qqStateText.setText(entity.isBinded ? boundText : notBoundText);
			qqStateText.setTextColor(entity.isBinded ? boundColor : unboundColor);
			qqArrowIcon.setVisibility(entity.isBinded ? View.INVISIBLE : View.VISIBLE);
			qqAccountLayout.setClickable(entity.isBinded ? false : true);
			qqStateText.invalidate();
		}else if (entity.channelType.equalsIgnoreCase("MOBILE")) { //手机渠道的绑定
			// The phone row stays clickable in both states; when bound it shows the change-number
			// text, and the tap leads to changing the number.
			phoneStateText.setText( entity.isBinded ? changePhoneText : notBoundText);
			//同时保存手机的绑定状态
			if(entity.isBinded){
				isPhoneBound=true;
			}else{
				isPhoneBound=false;
			}
			phoneStateText.invalidate();
		} else {
			Log.i("just", "adjustStatusUIByChannelType() error! Cant Match the channelType!");
		}
	}

	@Override
	public void onClick(View view) {
		// updateBindStatus makes bound rows unclickable, so taps here come from unbound rows, the
		// phone row or the retry button.
		if (view.getId() == R.id.rl_user_info_weixin_account) {
			startWeixinAuth();   //启动微信授权
		} else if (view.getId() == R.id.rl_user_info_weibo_account) {
			startWeiboAuth();
		} else if (view.getId() == R.id.rl_user_info_qq_account) {
			startQqLogin();
		} else if (view.getId() == R.id.rl_user_info_pingan_account) {
			startPinganAuth();
		} else if (view.getId() == R.id.rl_user_info_phoneNum) {
			startPhoneBinding();
		} else if(view.getId()== R.id.btn_click_try){
			//重新向服务端请求绑定状态
			loadBindInfo();
		}
	}

	/**启动到绑定电话的页面
	 * 需要根据绑定状态启动到不同的页面
	 */
	private void startPhoneBinding(){
		// Both branches open the same action with channel MOBILE; key_type is 2 when a number is
		// bound and 1 when it is not.
		if(isPhoneBound){
			Intent unbindPhoneNumIntent=new Intent("android.intent.action.bindphonenum");
			unbindPhoneNumIntent.putExtra("key_type",2);
			unbindPhoneNumIntent.putExtra("key_channel_type","MOBILE");
			startActivity(unbindPhoneNumIntent);
		}else{
			Intent bindPhoneNumIntent =new Intent("android.intent.action.bindphonenum");
			bindPhoneNumIntent.putExtra("key_type",1);
			bindPhoneNumIntent.putExtra("key_channel_type","MOBILE");
			startActivity(bindPhoneNumIntent);
		}
	}


	/**
	 * 启动微信授权
	 */
	private void startWeixinAuth() {
		// The WeChat reply does not come back through this method; WeChat bind outcomes reach the
		// page through bindResultReceiver.
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "sns_weixin_bound_id";
		wxApi.sendReq(req);
	}

	/**
	 * 平安授权
	 */
	private void startPinganAuth() {

		// Only result code 0 binds the returned openId; any other code ends silently after hiding
		// the loading dialog.
		UserCenterAuth.getInstance(this).requestOpenId(false, new OpenIdCallback() {

			@Override
			public void onSuccess(int resCode, String resMsg, String openId) {
				hideLoadingDialog();
				switch (resCode) {
					case 0:
						bindPinganAccount(openId);
						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * QQ授权
	 */
	private void startQqLogin() {
		// Requests scope "all"; qqLoginListener receives the outcome and binds the returned
		// openid.
		tencentApi.login(this, "all", qqLoginListener);
	}

	/**
	 * 绑定用户QQ账号
	 * @param openId
	 */
	private void bindQqAccount(String openId) {

		int typeTitle = R.string.account_name_qq;
		final String type = getString(typeTitle);
		// Unlike the Weibo and YIZHANG binds, no loading dialog is shown. Success is a Boolean
		// true; otherwise the toast shows the server message or, when that is empty, just the QQ
		// account name.
		NetManager.getInstance(this).bindOpenId("QQ", openId, new NetResponseListener() {

			@Override
			public void onResponseResult(int responseCode, Object responseMessage, Object responseData) {
				if (responseData instanceof Boolean && ((Boolean) responseData).booleanValue()) {
					qqStateText.setText(boundText);
					qqStateText.setTextColor(boundColor);
					qqArrowIcon.setVisibility(View.INVISIBLE);
					qqStateText.invalidate();
					qqAccountLayout.setClickable(false);
				} else {
					String msg = responseMessage instanceof String ? (String) responseMessage : null;
					Toast.makeText(MyInfoActivity.this, TextUtils.isEmpty(msg) ? type : msg,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 注册绑定结果监听器
	 */
	private void registerBindReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(bindResultAction);//加入要注册的广播事件
		// RECEIVER_NOT_EXPORTED exists from API 33 and stops other apps from delivering this
		// action to the receiver; older versions use the plain registration.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(bindResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(bindResultReceiver, filter);
		}
	}

	/**
	 * 绑定结果广播
	 */
	BroadcastReceiver bindResultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Missing extras default to false, -1 and 0. The result always goes to the WeChat
			// handler with the WeChat account name, whatever channelType holds.
			String channelType = intent.getStringExtra(channelTypeKey);
			boolean bindResult = intent.getBooleanExtra(bindResultKey, false);
			boolean isBound = intent.getBooleanExtra(isBoundKey, false);
			long userId = intent.getLongExtra(userIdKey, -1);
			int code = intent.getIntExtra(codeKey, 0);
			String message = intent.getStringExtra(messageKey);
			onBindWeixinResult(channelType, bindResult, isBound, userId, code, message,
					getString(R.string.account_name_weixin));
		}
	};

	/**
	 * Base QQ listener: onComplete passes non-empty JSON results to handleResult, which does
	 * nothing here and is overridden by qqLoginListener.
	 */
	class QqAuthListener implements IUiListener {

		@Override
		public void onComplete(Object o) {
			if (o != null) {
				JSONObject result = (JSONObject) o;

				// At this point result is not null, so the check drops only an empty JSON object.
				if (result == null || result.length() != 0) {
					handleResult((JSONObject) o); // 对授权返回结果进行处理
				}
			}
		}

		protected void handleResult(JSONObject jsonObject) {
		}

		@Override
		public void onError(UiError uiError) {

		}

		@Override
		public void onCancel() {
		}
	}

	/**
	 * Same flow as bindWeiboAccount: a loading dialog, then Boolean true marks the YIZHANG row
	 * bound and toasts a success string, while failure toasts the server message or the account
	 * name.
	 */
	private void bindPinganAccount(String openId) {
		int typeTitle = R.string.account_name_pingan;
		final String type = getString(typeTitle);
		showLoadingDialog("");
		NetManager.getInstance(this).bindOpenId("YIZHANG", openId, new NetResponseListener() {

			@Override
			public void onResponseResult(int responseCode, Object responseMessage, Object responseData) {
				hideLoadingDialog();
				if (responseData instanceof Boolean && ((Boolean) responseData).booleanValue()) {
					pinganStateText.setText(boundText);
					pinganStateText.setTextColor(boundColor);
					pinganArrowIcon.setVisibility(View.INVISIBLE);
					pinganStateText.invalidate();
					pinganAccountLayout.setClickable(false);
					Toast.makeText(MyInfoActivity.this, getString(R.string.bind_pingan_success),
							Toast.LENGTH_SHORT).show();
				} else {
					String msg = responseMessage instanceof String ? (String) responseMessage : null;
					Toast.makeText(MyInfoActivity.this, TextUtils.isEmpty(msg) ? type : msg,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 微信绑定结果的处理
	 */
	final void onBindWeixinResult(String channelType, boolean isSuccess, boolean isRepeated, long userId,
			int errorCode, String errorMsg, String accountName) {
		// Checks run in order: success marks the WeChat row bound; otherwise the repeated flag
		// logs an event and shows the dialog with accountName and userId; otherwise the code and
		// message are only logged.
		hideLoadingDialog();
		if (isSuccess) {
			if (weixinStateText != null && weixinArrowIcon != null) {
				weixinStateText.setText(boundText);
				weixinStateText.setTextColor(boundColor);
				weixinArrowIcon.setVisibility(View.INVISIBLE);
				weixinStateText.invalidate();
				weixinAccountLayout.setClickable(false);
			}
		} else if (isRepeated) {
			EventTracker.onEvent(this, "pajk_user_bind_3rd_party_account_error");
			showRepetitionDialog(accountName, userId);
		} else {
			Log.i("just", "BoundWechat Error  errorCode == " + errorCode + "     errorMsg == " + errorMsg);
		}
	}

	/**
	 * 显示账号已被绑定的提示窗口
	 */
	private void showRepetitionDialog(String accountName, long userId) {
		// The width comes from a dimension resource and is applied after show(), once the dialog's
		// window exists.
		int dialogWidth = (int) getResources().getDimension(R.dimen.bind_error_dialog_width);
		RelativeLayout dialogLayout = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.bind_error_dialog_layout, null);
		final Dialog dialog = new AlertDialog.Builder(this).create();
		// The inflated layout is set after show(), replacing the content the AlertDialog builds
		// itself; the format string then gets accountName, userId and accountName again, in that
		// order.
		dialog.show();
		dialog.setContentView(dialogLayout);
		((TextView) dialogLayout.findViewById(R.id.repetition_msg_content))
				.setText(String.format(getString(R.string.bound_repetition_msg_content), accountName,
						Long.valueOf(userId), accountName));
		((RelativeLayout) dialogLayout.findViewById(R.id.rl_konw_it)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Window window = dialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = dialogWidth;
		window.setAttributes(attributes);
	}

	private class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// The access token string itself is sent as the Weibo identifier; a missing or expired
			// token is only logged.
			Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
			if (accessToken != null && accessToken.isSessionValid()) { // 判断返回的Token是否有效
				String openidStr = accessToken.getToken(); //得到微博账号的标识

				bindWeiboAccount(openidStr); // 根据标识对微博账号进行绑定
            } else {
                Log.i("just", "AuthListener Error!!!");
            }
        }

		@Override
		public void onWeiboException(WeiboException e) {
            Log.i("just", "AuthListener onWeiboException()!!!");
		}

		@Override
		public void onCancel() {
            Log.i("just", "AuthListener onCancel()!!!");
		}
	}

	/**
	 * 启动微博授权
	 */
	private void startWeiboAuth() {
		// The handler is built once, and only after initWeibo in onResume has set weiboAuthInfo;
		// it is kept so onActivityResult can pass it the authorization result.
		if (weiboSsoHandler == null) {
			if (weiboAuthInfo != null) {
				weiboSsoHandler = new SsoHandler(this, weiboAuthInfo);
			}
		}
		if (weiboSsoHandler != null) {
			weiboSsoHandler.authorize(weiboAuthListener);
		}
	}

	/**
	 * 绑定用户微博账号
	 * @param openId
	 */
	private void bindWeiboAccount(String openId) {
		int typeTitle = R.string.account_name_weibo;
		final String type = getString(typeTitle);
		showLoadingDialog("");
		NetManager.getInstance(this).bindOpenId("WEIBO", openId, new NetResponseListener() {

			@Override
			public void onResponseResult(int responseCode, Object responseMessage, Object responseData) {
				hideLoadingDialog();
				if (responseData instanceof Boolean && ((Boolean) responseData).booleanValue()) {
					weiboStateText.setText(boundText);
					weiboStateText.setTextColor(boundColor);
					weiboArrowIcon.setVisibility(View.INVISIBLE);
					weiboStateText.invalidate();
					weiboAccountLayout.setClickable(false);
					Toast.makeText(MyInfoActivity.this, getString(R.string.bind_weibo_success),
							Toast.LENGTH_SHORT).show();
				} else {
					String msg = responseMessage instanceof String ? (String) responseMessage : null;
					Toast.makeText(MyInfoActivity.this, TextUtils.isEmpty(msg) ? type : msg,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * Hides every binding row, including the phone row, so only the error layout and its retry
	 * button remain; showContentView reverses this.
	 */
	final void showErrorView() {
		errorMsgLayout.setVisibility(View.VISIBLE);
		phoneNumLayout.setVisibility(View.GONE);
		weixinAccountLayout.setVisibility(View.GONE);
		qqAccountLayout.setVisibility(View.GONE);
		weiboAccountLayout.setVisibility(View.GONE);
		pinganAccountLayout.setVisibility(View.GONE);
	}

	final void showContentView() {
		errorMsgLayout.setVisibility(View.GONE);
		phoneNumLayout.setVisibility(View.VISIBLE);
		//没有安装微信的设备上不显示微信账号绑定
		if (wxApi != null && wxApi.isWXAppInstalled()) {
			weixinAccountLayout.setVisibility(View.VISIBLE);
		} else {
			weixinAccountLayout.setVisibility(View.GONE);
		}
		//不支持QQ登录的设备上不显示QQ账号绑定
		if (tencentApi != null && tencentApi.isSupportSSOLogin(this)) {
			qqAccountLayout.setVisibility(View.VISIBLE);
		} else {
			qqAccountLayout.setVisibility(View.GONE);
		}
		// The Weibo row always shows, while the YIZHANG row is hidden after every successful load
		// even though updateBindStatus still sets its state.
		weiboAccountLayout.setVisibility(View.VISIBLE);
		pinganAccountLayout.setVisibility(View.GONE);
	}

}
