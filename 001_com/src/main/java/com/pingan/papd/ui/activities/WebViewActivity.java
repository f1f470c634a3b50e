/*
 * Hosts a hybrid web page in a WebView and bridges it to native features such as login, payment
 * results, sharing, image upload, step-count upload and a treasure box. onCreate reads the URL,
 * domain and title from the intent, registers one broadcast receiver for ten actions, installs the
 * chrome and web-view clients, and loads the page 200 ms later after syncing cookies. Most native
 * work goes through the NoLeakHandler: page schemes, broadcasts, upload results and interface
 * callbacks post Messages whose "what" value handleMessage switches on. Results reach the page as
 * "javascript:" URLs calling pajkOnMessage, jsOnMessage or pajkCallBackMessage. The current URL
 * lives in urlModel and is shared by loading, reload and cookie sync, and pending file-chooser
 * callbacks are held until onActivityResult or onCancel answers them.
 */
package com.pingan.papd.ui.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.android.base.monitor.ApmLog;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.cameraphontopop.CameraPop;
import com.ixrovo.cameraphontopop.OpenType;
import com.ixrovo.cameraphontopop.OperateOptions;
import com.ixrovo.cameraphontopop.wrapimpl.ISelectPhotosPop;
import com.ixrovo.cameraphontopop.wrapimpl.OnSelectFileListener;
import com.ixrovo.channel.HybridPlugin;
import com.ixrovo.hm.sdk.android.entity.ShareActionData;
import com.ixrovo.hm.sdk.android.util.DBUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.mobileapi.dns.FbAntiSupport;
import com.ixrovo.modulebasic.util.DirConstants;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.sharemodule.entity.SHARE_MEDIA;
import com.ixrovo.sharemodule.entity.SnsErrorCode;
import com.ixrovo.sharemodule.sns.OnSnsResponseListener;
import com.ixrovo.sharemodule.sns.SNSController;
import com.ixrovo.sharemodule.sns.weibo.WeiBoController;
import com.ixrovo.sharemodule.sns.weixin.WeiXinController;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DeviceInfoUtil;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.support.util.GsonUtil;
import com.ixrovo.support.util.MD5Util;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.utils.H5SafeBrowseSetting;
import com.valrato.webviewsetting.CookieUtil;
import com.valrato.webviewsetting.WebPajkSettings;
import com.pingan.common.EventHelper;
import com.pingan.common.PayResult;
import com.pingan.papd.R;
import com.pingan.papd.adapter.MenuAdapter;
import com.pingan.papd.tfs.upload.TFSUploadWrapper;
import com.pingan.papd.trafficstatus.PajkTrafficStatus;
import com.pingan.papd.treasure.model.TreasureBusinessInfo;
import com.pingan.papd.treasure.ui.TreasureDialog;
import com.pingan.papd.treasure.util.TreasureManager;
import com.pingan.papd.ui.activities.web.CordovaMenuItemList;
import com.pingan.papd.ui.activities.web.WebActControl;
import com.pingan.papd.ui.activities.webviewfunctions.WebViewDownload;
import com.pingan.papd.ui.activities.webviewfunctions.WebViewSelectImageWithPopup;
import com.pingan.papd.utils.ExecuteSchemeUtil;
import com.pingan.papd.utils.JsUtils;
import com.pingan.papd.utils.RealFilePathUtil;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.papd.utils.Utility;
import com.pingan.papd.utils.WebViewIntentUtil;
import com.pingan.repository.upload.UploadServiceWrapper;
import com.pingan.rxjava.RxSchedulersHelper;
import com.pingan.utils.H5Util;
import com.pingan.utils.UrlUtil;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

import org.fentanex.util.MessageUtil;
import org.apache.cordova.IceCreamCordovaWebViewClient;
import org.apache.cordova.h5setup.HybridViewActivity;
import org.apache.cordova.h5setup.InstanceObjectInterface;
import org.apache.cordova.h5setup.SchemeCallBackWeb;
import org.apache.cordova.h5setup.SystemChromeClient;
import org.apache.cordova.h5setup.SystemWebViewClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hybrid container
 */
@Instrumented
public class WebViewActivity extends HybridViewActivity implements DialogInterface.OnCancelListener,
		NoLeakHandler.HandlerCallback, WebViewSelectImageWithPopup.OnListenerCameraUri, IWeiboHandler.Response,
		InstanceObjectInterface {
	private final String tag = this.getClass().getSimpleName();
	protected NoLeakHandler handler = new NoLeakHandler(this);
	protected String title;
	private String webUrl;
	protected String domain;
	private String pageTitle = "";
	/**
	 * Static, so it is shared by every instance. It starts at -1, and handleMessage sets it to 0
	 * on message 38216 and to 1 on message 38217; both come from the time-check broadcasts.
	 */
	public static int timeCheckResult = -1;// -1 Unknown 0-ok 1-ko
	/**
	 * Raw JSON of the latest select-image request (message 38211). The camera branch of the photo
	 * popup passes it on as OperateOptions params.
	 */
	private String pendingUploadJson;

	protected CookieUtil cookieUtil;
	protected CameraPop cameraPop;
	private MenuAdapter menuAdapter;
	private PopupWindow overflowPopup;
	private ImageView menuIcon;
	private ListView menuListView;
	/**
	 * Holds the URL that loading, reload and cookie sync all use; getCurrentUrl and updateUrl are
	 * the only accessors used here.
	 */
	protected UrlModel urlModel = new UrlModel();
	protected SNSController snsController;

	/**
	 * Gates sendJsLoginResult: when false, login results are not pushed to the page.
	 * initFromIntent and onNewIntent set it to true.
	 */
	protected boolean canSendJs = true;
	protected boolean showCloseIcon = false;
	/**
	 * Set by hideBackIcon and read by refreshNavigationBack to choose between hiding the back icon
	 * and showing a back view.
	 */
	protected boolean hideBackIconFlag = false;
	/**
	 * When true, a back press asks the page to go back through pajkGoBack instead of using WebView
	 * history. useJsBack sets it, and onNewIntent resets it to false.
	 */
	protected boolean jsBackEnabled = false;
	/**
	 * Starts true so the first onResume after creation or a new intent does not fire the page's
	 * onResume events; onResume clears it at its end.
	 */
	protected boolean skipResumeEvents = true;

	private ActionBar actionBar;
	private boolean showTopBar = true;
	/**
	 * Keeps the receiver from being registered twice and lets onDestroy unregister it only if it
	 * was registered.
	 */
	private boolean receiversRegistered = false;
	/**
	 * URL reported with the "pajk_time_enter" and "pajk_time_leave" analytics events; only
	 * onCreate sets it.
	 */
	private String loadedUrl = null;
	private HybridPlugin hybridPlugin = HybridPlugin.getInstance();
	protected WeiBoController weiBoController;
	/**
	 * One receiver serves every registered action. Each branch either posts a handler message or
	 * writes straight into the page through appView.
	 */
	protected BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			if (action == null) {
				return;
			}
			// The sweepstakes path runs only when the "message" extra equals "sweepstakes". It
			// posts 38200 with "DOUBLE_FREE", which handleMessage passes to
			// WebActControl.doSweepstakes.
			if ("action_share_append".endsWith(action)) {// share
															// sweepstakes
				String message = "";
				try {
					message = intent
							.getStringExtra("message");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if ("sweepstakes".equals(message)) {
					Message.obtain(handler,
							38200, "DOUBLE_FREE")
							.sendToTarget();
				}
			} else if ("action_pay".endsWith(action)) {
				// The pay code defaults to -1 when the extra is missing or unreadable. It is boxed
				// into msg.obj, and case 38208 sends it to the page as pay result type "2".
				int code = -1;
				try {
					code = intent.getIntExtra("message", -1);
				} catch (Exception e) {
					code = -1;
				}
				Message.obtain(handler, 38208, code)
						.sendToTarget();
			} else if ("weixin_open_id".equals(action)) {
				String code = "";
				try {
					code = intent.getStringExtra("message");
				} catch (Exception e) {
					e.printStackTrace();
				}

				// errCode defaults to -1. notifyOpenId sends the openId string and this code to
				// the page together.
				int intCode = -1;
				try {
					intCode = intent.getIntExtra("code",
							-1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				notifyOpenId(code, intCode);
				PajkLogger.debug("WXOpenIdActivity", "corvoda webView openId="
						+ code);
			} else if ("action_upload_step_data_ok".equalsIgnoreCase(action)) {
				// The step count travels in arg1. Case 38214 runs notifyStepUploadResult, which
				// reports APM again with scene "scheme"; this call reports it with scene "api".
				int step = intent.getIntExtra("step", 0);
				Message.obtain(handler,
						38214, step, 0)
						.sendToTarget();
				reportStepApm(true, step, "api");
			} else if ("action_upload_step_data_ko".equalsIgnoreCase(action)) {
				int step = intent.getIntExtra("step", 0);
				Message.obtain(handler,
						38215, step, 0)
						.sendToTarget();
				reportStepApm(false, step, "api");
			} else if ("action_time_check_result_ok"
					.equalsIgnoreCase(action)) {
				PajkLogger.debug("WXOpenIdActivity",
						"corvoda ACTION_TIME_CHECK_RESULT_OK openId=");
				// Message 38216 sets the static timeCheckResult to 0; the matching failure branch
				// below posts 38217, which sets it to 1.
				Message.obtain(handler,
						38216)
						.sendToTarget();
			} else if ("action_time_check_result_ko"
					.equalsIgnoreCase(action)) {
				PajkLogger.debug("WXOpenIdActivity",
						"corvoda ACTION_TIME_CHECK_RESULT_KO openId=");
				Message.obtain(handler,
						38217)
						.sendToTarget();
			} else if ("action_msg_native_to_js"
					.equalsIgnoreCase(action)) {
				// The key is quoted as a JS string literal and the params Bundle is turned into
				// JSON, so the call is window.pajkCallBackEvent("key", {...}). Nothing is sent
				// when the key is empty.
				String key = intent.getStringExtra("action_msg_key_name");
				Bundle params = intent.getBundleExtra("action_msg_key_params");
				if (!TextUtils.isEmpty(key)) {
					JsUtils.callJsFunction(appView, "window.pajkCallBackEvent",
							JSONObject.quote(key), JsUtils.bundleToJsonString(params));
				}
			} else if ("action_wx_entrust_result".equals(action)) {
				String msg = intent
						.getStringExtra("message");
				String body = intent.getStringExtra("code");
				// The "code" extra names which WeChat type "message" holds as JSON. At most one of
				// the two objects is filled in; any other name leaves both null.
				ShowMessageFromWX.Req subscribeMsg = null;
				WXOpenBusinessWebview.Resp jumpMpResp = null;
				if (TextUtils.equals(body, "ShowMessageFromWX.Req")){
					subscribeMsg = GsonUtil.fromJson2(msg, ShowMessageFromWX.Req.class);
				} else if (TextUtils.equals(body, "WXOpenBusinessWebview.Resp")) {
					jumpMpResp = GsonUtil.fromJson2(msg, WXOpenBusinessWebview.Resp.class);
				}

				PajkLogger.debug(msg);

				// 回调
                String callBackId = null;
                // handleMessage case 6 stored this id under the MD5 of the scheme key when the
                // page invoked the scheme. Deriving the key the same way finds it again; with no
                // stored id, no result is sent.
                if (schemeCallBackWeb != null) {
                    String wechatScheme = SchemeUtil.getSchemeKey("pajk://global_wx_preentrust");
                    callBackId = schemeCallBackWeb.getCallBackId(MD5Util.md5String(wechatScheme));
                }
                // 发送成功
                int sendStatus;
                // Status is 1 only when msg is non-empty and either the response has errCode 0 or
                // the request has both transaction and openId. Everything else gives -1. For
                // example, a response with errCode -2 gives -1.
                if (TextUtils.isEmpty(msg)) {
                    sendStatus = -1;
                }else if (jumpMpResp != null) {
                    if(jumpMpResp.errCode == 0){
                        sendStatus = 1;
                    }else {
                        sendStatus = -1;
                    }
                } else if (subscribeMsg != null) {
                    if (TextUtils.isEmpty(subscribeMsg.transaction) || TextUtils.isEmpty(subscribeMsg.openId)) {
                        sendStatus = -1;
                    }else {
                        sendStatus = 1;
                    }
                } else {
                    sendStatus = -1;
                }
                if (!TextUtils.isEmpty(callBackId)) {
                    // Stays the literal "null" when msg is empty or not valid JSON. Otherwise it
                    // is parsed and re-serialised so it goes into the script as an object literal.
                    String jsMsg = "null";
                    if (!TextUtils.isEmpty(msg)) {
                        try {
                            jsMsg = new JSONObject(msg).toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Example: callBackId 12, msg {"a":1} and status 1 produce
                    // javascript:pajkCallBackMessage(12,{"a":1},1);
                    String executeJs = "javascript:pajkCallBackMessage(" + callBackId + "," + jsMsg + "," + sendStatus + ");";
                    appView.loadUrl(executeJs);
                }
			}
			// This is a separate if, not part of the else-if chain above, so it is tested for
			// every action received.
			if ("action_share_result".endsWith(action)) {// share
															// result
				int code = -1;
				try {
					code = intent.getIntExtra(
							"code", -1);
					PajkLogger.trace("share-module", "receive share-action broadcast;code:" + code);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					intent.getStringExtra("message");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The code is the SnsErrorCode ordinal sent by broadcastShareResult. Success sends
				// shareResult 0, failure and cancel send the raw ordinal, and any other code sends
				// nothing.
				if (code == SnsErrorCode.SUCCESS.ordinal()) {
					appView.loadUrl("javascript:jsOnMessage({\"action\":30,\"type\":9,\"data\":{\"shareResult\":0}});");
				} else if (code == SnsErrorCode.FAILED.ordinal()) {
					appView.loadUrl("javascript:jsOnMessage({\"action\":30,\"type\":9,\"data\":{\"shareResult\":" + code + "}});");
				} else if (code == SnsErrorCode.CANCEL.ordinal()) {
					appView.loadUrl("javascript:jsOnMessage({\"action\":30,\"type\":9,\"data\":{\"shareResult\":" + code + "}});");
				}
			}
		}
	};
	private SystemWebViewClient webViewClient;
	/**
	 * Callback for the single-Uri openFileChooser path. onActivityResult (request codes 2 and 5)
	 * or onCancel answers it and then clears it.
	 */
	private ValueCallback<Uri> fileCallback;
	/**
	 * Callback for the Uri[] onShowFileChooser path. onActivityResult (request codes 3 and 6) or
	 * onCancel answers it and then clears it.
	 */
	private ValueCallback<Uri[]> fileCallbackArray;
	/**
	 * Chosen by message 38211 from the request's "isPublic" field. It decides whether a picked
	 * photo goes to uploadFileToServer or uploadFileToTfs.
	 */
	private Boolean uploadIsPublic;
	/**
	 * Filled by onCameraUri from the image selector, then handed to the page for the camera
	 * request codes 5 and 6.
	 */
	Uri cameraImageUri;
	private TreasureDialog treasureDialog;
	private WebChromeClient chromeClient;
    private CordovaMenuItemList menuItemList;
	private WebActControl webActControl;

    /**
     * Order matters here. Intent data is read before super.init(), and the web-view setup, delayed
     * load and action bar all come after it. The login check can finish the activity before any of
     * this runs, and the trace is ended on both exits.
     */
    @Override
	public void onCreate(final Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		if (this.shouldRedirectToLauncher()){
			finish();
			ActivityInfo.endTraceActivity(this.getClass().getName());
			return;
		}
		initFromIntent();
		super.init();
		webActControl = new WebActControl(this,handler);
		initWebViews();
		applyTopBarStatus(getIntent());
		initCameraPop();
		// The first load is deferred 200 ms and skipped if the activity is finishing or the URL is
		// empty. Cookies for the URL are synced right before loadUrl so the first request carries
		// them.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if(isFinishing()){
					return;
				}
				if (!TextUtils.isEmpty(getCurrentUrl())) {
					syncCookies(getCurrentUrl());
					appView.loadUrl(getCurrentUrl());
				}
			}
		}, 200);

		initActionBar();

		// The back icon turns white only when the page URL has the query parameter
		// native_back_button_color=1.
		String topBackIconColor = UrlUtil.getParam(webUrl, "native_back_button_color");
		if (!TextUtils.isEmpty(topBackIconColor) && topBackIconColor.equals("1")) {
			Log.d(tag, "Set the back icon as white");
			setNativeBackIcon(R.drawable.arrow_back_white);
		}

		loadedUrl = webUrl;
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}
	
	/**
	 * Returns true only when shouldCheckLogin() allows the check and either the API config needs
	 * login or no default user profile exists. In that case it starts the launcher activity by
	 * explicit component.
	 */
	private boolean shouldRedirectToLauncher() {
		if (!shouldCheckLogin()) {
			return false;
		}
		if (!(MobileApiConfig.GetInstant().needLogin() || DBUtil.getDefaultUserProfile(this) == null)){
			return false;
		}
		Intent mIntent = new Intent(Intent.ACTION_MAIN);
		ComponentName componentName = new ComponentName("com.pingan.papd", "com.pingan.papd.ui.activities.JKLogoActivity");
		mIntent.setComponent(componentName);
		mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		startActivity(mIntent);
		return true;
	}

	/**
	 * The menu icon starts hidden. It becomes visible through message 38212 once the page supplies
	 * menu items, and a tap opens the overflow popup.
	 */
	private void initActionBar() {
		actionBar = getSupportActionBar();
		if (actionBar != null) {
			menuIcon = (ImageView) actionBar.getCustomView()
					.findViewById(R.id.menu_icon);
			if (menuIcon != null) {
				menuIcon.setVisibility(View.GONE);
				menuIcon.setImageResource(R.drawable.system_user_more);
				menuIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						CrashTrail.getInstance().onClickEventEnter(view, WebViewActivity.class);
						showOverflowMenu();
					}
				});
			}
		}
	}
	/**
	 * Does nothing without menu items. The popup sits 15 dp from the right, with its top at the
	 * visible frame's top plus the action bar height minus 25 px. Example: top 72 and bar height
	 * 168 give a y offset of 215.
	 */
	private void showOverflowMenu() {
	    if(menuItemList ==null ||menuItemList.menuItems==null||menuItemList.menuItems.isEmpty()){
	        return;
        }
		// menu popup window
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		View activityMain = getLayoutInflater().inflate(
				R.layout.base_activity_layout, null);
		int offsetX = DisplayUtil.dpToPx(this, 15);
		int offsetY = rect.top + getSupportActionBar().getHeight() - 25;
		View popupView = getLayoutInflater().inflate(
				R.layout.action_overflow_popwindow, null);
		menuListView = (ListView) popupView
				.findViewById(R.id.menu_list);
		menuListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						CrashTrail.getInstance().onItemClickEnter(view, position, WebViewActivity.class);
						// The clicked position indexes menuItems, the same list given to the
						// adapter, so the ids line up with the rows shown.
						notifyMenuItemClicked(menuItemList.menuItems
								.get(position).getMenuId());
					}
				});
		if (menuItemList.menuItems != null && !menuItemList.menuItems.isEmpty()) {
			menuAdapter = new MenuAdapter(this, menuItemList.menuItems);
			menuListView.setAdapter(menuAdapter);
		}
		// Create overflow popup window menu
		overflowPopup = new PopupWindow(popupView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Set background to transparent
		Drawable another = new BitmapDrawable(getResources(),
				(Bitmap) null);
		// A non-null background drawable, even one built from a null bitmap, is what lets an
		// outside touch dismiss the popup on older platform versions.
		overflowPopup.setBackgroundDrawable(another);
		overflowPopup.setOutsideTouchable(true);
		overflowPopup.setAnimationStyle(android.R.style.Animation_Dialog);
		overflowPopup.showAtLocation(activityMain, Gravity.TOP | Gravity.RIGHT,
				offsetX, offsetY);
	}
	/**
	 * Sends pajkOnMessage with action 9, type 11 and the menuId, but only when both the stored URL
	 * and the WebView's URL are present. The popup is dismissed either way.
	 */
	private void notifyMenuItemClicked(int id) {
        if (getCurrentUrl() != null && appView.getUrl() != null && !TextUtils.isEmpty(appView.getUrl())) {
            appView.loadUrl("javascript:pajkOnMessage({\"action\": 9 , \"type\": 11 , \"data\": { \"menuId\": " + id + "}});");
        }
		if (overflowPopup != null && overflowPopup.isShowing()) {
			overflowPopup.dismiss();
		}
	}

	/**
	 * Reuses this instance for a new URL. It resets domain, cookieUtil, resume-event skipping, JS
	 * back handling and scheme state, then reapplies the top-bar status from the new intent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		skipResumeEvents = true;
		try {
			domain = intent.getStringExtra("domain");
		} catch (Exception e) {
			e.printStackTrace();
			domain="";
		}
		cookieUtil = new CookieUtil(this, domain);
		title = getTitleFromIntent();
		canSendJs = true;
		appView.setVisibility(View.VISIBLE);
		SchemeUtil.reset();
		jsBackEnabled = false;
		String url = "";
		try {
			url = intent.getStringExtra("web_url");
		} catch (Exception e) {
			e.printStackTrace();
		}
		applyTopBarStatus(intent);
		// Only a non-empty web_url replaces the page. It loads at once through loadUrlNow, without
		// the 200 ms delay used in onCreate, and closes any treasure box. With no URL, the current
		// page stays.
		if (url != null && !TextUtils.isEmpty(url)) {
			webUrl = url;
			updateUrl(url);
			syncCookies(getCurrentUrl());
			appView.loadUrlNow(getCurrentUrl());
			hideTreasureBox();
			PajkLogger.debug("onNewIntent  to load url : " + url);
		}
	}

	/**
	 * Built once. The camera branch carries pendingUploadJson as params. A selected file is
	 * uploaded to the server when uploadIsPublic is true and to TFS otherwise, and an empty path
	 * is only logged.
	 */
	private void initCameraPop() {
		if(cameraPop==null){
			cameraPop = new CameraPop(this, new ISelectPhotosPop() {
				@Override
				public void onTakePhoto(OperateOptions operateOptions) {
					operateOptions.setOpenType(OpenType.OPEN_CAMERA);
					operateOptions.setParams(pendingUploadJson);
					cameraPop.start();
				}

				@Override
				public void onPickAlbum(OperateOptions operateOptions) {
					operateOptions.setOpenType(OpenType.OPEN_GALLERY);
					cameraPop.start();
				}

				@Override
				public void onCancel() {

				}

			}, new OnSelectFileListener() {

				@Override
				public void onFileSelected(String imgPath) {
					if (!TextUtils.isEmpty(imgPath)) {
						if (uploadIsPublic){
							uploadFileToServer(imgPath);
						} else {
							uploadFileToTfs(imgPath);
						}
					}else{
						PajkLogger.warn(tag,"onSelectedAsy()---> selected imgPath="+imgPath);
					}
				}
			});
		}
	}

	/**
	 * Uploads the image to the server and passes the result on to the page.
	 * @param path
	 */
	private void uploadFileToServer(String path) {
		// On success the returned image URL is posted as message 38210, which notifyImageUploaded
		// sends to the page. On failure the error text is shown as a toast and nothing reaches the
		// page.
		showLoadingDialog("");
		UploadServiceWrapper.uploadFile(new File(path))
				.compose(RxSchedulersHelper.<String>applySchedulers())
				.subscribe(new Consumer<String>() {
					@Override
					public void accept(String serverImgUrl) throws Exception {
						hideLoadingDialog();
						Message.obtain(handler,
								38210, serverImgUrl).sendToTarget();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						hideLoadingDialog();
						MessageUtil.showShortToast(WebViewActivity.this, throwable.getMessage());
						throwable.printStackTrace();
					}
				});
	}

	/**
	 * 上传文件至 TFS
	 * @param imgPath 文件路径
	 */
	private void uploadFileToTfs(String imgPath) {
		// An empty key sends nothing. On failure the throwable's message is posted under 38210 as
		// well, so the page receives that text in the "img" field.
		showLoadingDialog("");
		TFSUploadWrapper.uploadFileWithPath2(imgPath)
				.compose(RxSchedulersHelper.<String>applySchedulers())
				.subscribe(new Consumer<String>() {
					@Override
					public void accept(String tfsKey) throws Exception {
						hideLoadingDialog();
						if (!TextUtils.isEmpty(tfsKey)) {
							Message.obtain(handler,
									38210, tfsKey).sendToTarget();
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						hideLoadingDialog();
						Message.obtain(handler,
								38210
								,throwable.getMessage()).sendToTarget();
						throwable.printStackTrace();
					}
				});
	}

	/**
	 * Reads web_url into both webUrl and urlModel, and builds cookieUtil for the intent's domain.
	 * A failed extra read falls back to an empty string.
	 */
	private void initFromIntent() {
		Intent intent = getIntent();
		title = getTitleFromIntent();
		try {
			webUrl = intent.getStringExtra("web_url");
		} catch (Exception e) {
			e.printStackTrace();
			webUrl="";
		}
		updateUrl(webUrl);
		try {
			domain = intent.getStringExtra("domain");
		} catch (Exception e) {
			e.printStackTrace();
			domain="";
		}
		cookieUtil = new CookieUtil(this, domain);
		canSendJs = true;

		/** register receiver */
		if (!receiversRegistered) {
			// All ten actions go to the same receiver instance. The four registered with the
			// package-specific permission accept only senders that hold it.
			registerReceiver(actionReceiver, new IntentFilter(
					"action_share_append"));// for sweepstakes
			registerReceiver(actionReceiver, new IntentFilter(
					"action_pay"));// for pay
			registerReceiver(actionReceiver, new IntentFilter(
					"weixin_open_id"));// for weixin
			registerReceiver(actionReceiver, new IntentFilter(
					"action_share_result"));// for share-module
			registerReceiver(actionReceiver, new IntentFilter(
					"action_upload_step_data_ok"), getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);// for upload
			registerReceiver(actionReceiver, new IntentFilter(
					"action_upload_step_data_ko"), getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);// for upload
			registerReceiver(actionReceiver, new IntentFilter(
					"action_time_check_result_ok"), getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);// for corvoda
			registerReceiver(actionReceiver, new IntentFilter(
					"action_time_check_result_ko"), getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);// for corvoda
			registerReceiver(actionReceiver, new IntentFilter(
					"action_msg_native_to_js"));// for corvoda
			registerReceiver(actionReceiver, new IntentFilter(
					"action_wx_entrust_result"));// for wx entrust
			receiversRegistered = true;
		}
	}

	/**
	 * Apply the status of top bar according to the intent
	 * 
	 * @param intent
	 */
	protected void applyTopBarStatus(Intent intent) {
		// "show" or "hide" in topbar_status overrides the global H5 top-bar setting; any other
		// value, including none, follows H5Util. When the bar is hidden, a native back control is
		// shown inside the H5 area instead.
		String topBarStatus = "";
		try {
			topBarStatus = intent.getStringExtra("topbar_status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// show_topbar: true -- hide_topbar: false
		if ("show".equals(topBarStatus)) {
			showTopBar = true;
		} else if ("hide".equals(topBarStatus)) {
			showTopBar = false;
		} else {
			// otherwise follow the global navigation bar setting
			showTopBar = H5Util.isH5TopBarEnabled();
		}

		/* apply top bar status */
		if (showTopBar) {
			if (getSupportActionBar() != null) {
				getSupportActionBar().show();
				showNativeBackInH5(false);
			}
		} else {
			if (getSupportActionBar() != null) {
				getSupportActionBar().hide();
				showNativeBackInH5(true);
			}
		}
		// topbar_title
		if(title!=null){
			setTitle(title);
		}
		else{
			setTitle("");
		}
		refreshNavigationBack();
	}

	/**
	 * Returns null when the extra is absent, and "" only if reading it throws. A null title lets
	 * onReceivedTitle use the page's own title.
	 */
	protected String getTitleFromIntent() {
		try {
			return getIntent().getStringExtra("title");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Choose one state from back or close icon.
	 */
	protected void refreshNavigationBack() {
		// Rebuilt from showCloseIcon and hideBackIconFlag on every call. The interface setters
		// post 38195 so the rebuild happens through the handler.
		if (showCloseIcon) {
			showCloseButton();
		} else {
			hideCloseButton();
		}
		if (hideBackIconFlag) {
			super.hideBackIcon();
		} else {
			showBackView(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CrashTrail.getInstance().onClickEventEnter(view, WebViewActivity.class);
					onBackPressed();
				}
			});
		}
	}

	/**
	 * Installs the chrome client (title, progress, file choosers, window close) and the web client
	 * (URL routing, errors, page finish), then applies settings and the user-agent suffix.
	 */
	private void initWebViews() {
		chromeClient = new SystemChromeClient(appView) {
			@Override
			public void onReceivedTitle(WebView view, String receivedTitle) {
				// The page title is always recorded for traffic stats, but a title from the intent
				// wins over it on screen.
				pageTitle = receivedTitle;
				PajkTrafficStatus.recordPageVisit(WebViewActivity.this, receivedTitle, true);
				if (title != null) {
					setTitle(title);
				} else {
					setTitle(receivedTitle);
				}
				refreshNavigationBack();
				super.onReceivedTitle(view, receivedTitle);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

				// The load progress bar shows progress below 100 and hides itself at 100.
				if (newProgress < 100) {
					pb_current_load.setVisibility(View.VISIBLE);
					pb_current_load.setProgress(newProgress);
				} else {
					pb_current_load.setVisibility(View.GONE);
				}
			}

			@Override
			public void onCloseWindow(WebView window) {
				if (!isFinishing()) {
					finish();
				}
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				openFileChooser(uploadMsg, "image/*");
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
										String acceptType) {
				openFileChooser(uploadMsg, acceptType, null);
			}

			@Override
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
										String acceptType, String capture) {
				// The callback is kept until onActivityResult or onCancel answers it; the chooser
				// popup reports back to this activity for both.
				fileCallback = uploadMsg;
				WebViewSelectImageWithPopup selectImage = new WebViewSelectImageWithPopup(
						WebViewActivity.this);
				selectImage.showImageChooser(null, WebViewActivity.this,WebViewActivity.this);
			}

			@Override
			@TargetApi(21)
			public boolean onShowFileChooser(WebView webView,
											 ValueCallback<Uri[]> uploadMsg,
											 WebChromeClient.FileChooserParams fileChooserParams) {
				// Any earlier pending array callback is answered with null before being replaced,
				// so that request is not left unanswered.
				if (fileCallbackArray != null) {
					fileCallbackArray.onReceiveValue(null);
				}
				fileCallbackArray = uploadMsg;
				WebViewSelectImageWithPopup selectImage = new WebViewSelectImageWithPopup(
						WebViewActivity.this);
				selectImage.showImageChooser(fileChooserParams, WebViewActivity.this, WebViewActivity.this);
				// Returning true tells the WebView that the app shows the chooser and will answer
				// the callback itself.
				return true;
			}
		};

		// Assign the listeners
		webViewClient = new IceCreamCordovaWebViewClient(appView) {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				PajkTrafficStatus.recordActivityState(WebViewActivity.this, true);
			}

			// There are three routes. App scheme URLs become handler message 6 and are not loaded.
			// Intent-style URLs are handled by WebViewIntentUtil. Anything else updates the
			// current URL and syncs its cookies before the default handling.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String newUrl) {
				PajkLogger.debug("url:"+newUrl);
				hideMoreIcon();
				if (SchemeUtil.isPajkScheme(newUrl)) {
					Message.obtain(handler, 6,
							newUrl).sendToTarget();
					return true;
				} else if (WebViewIntentUtil.handleIntent(getActivity(), newUrl)) {
					return true;
				} else {
					// HTTP URL event logging happens only when the "webview-http-filter"
					// preference is on.
					if (SharedPreferenceUtil.getBoolean(getActivity(), "log_status",
							"webview-http-filter",false)
                            && appView != null) {
						appView.eventForHttpUrl(newUrl, newUrl);
					}
					updateUrl(newUrl);
					syncCookies(getCurrentUrl());
					return super.shouldOverrideUrlLoading(view, newUrl);
				}
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				if (error != null) {
					PajkLogger.debug(tag, error.toString());
				}
				// Whether the SSL error is accepted or refused is left to FbAntiSupport. The
				// analytics event afterwards is best-effort, and its failures are swallowed.
				FbAntiSupport.onReceivedSslError(view, handler, error);
				if (error != null) {
					try {
						String errStr = error.toString();
						EventHelper.onEvent(view.getContext(), "Pajk_Develop_WebView_Ssl_Error", errStr);
					} catch(Throwable thr) {

					}
				}
			}

			// Failures of app scheme URLs are ignored. For others, the error is reported, message
			// 38184 (a no-op case) is posted, and the network-error view is shown with a retry
			// that reloads the current URL.
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				PajkLogger.debug(tag, "errorCode:" + errorCode + "  description:"
						+ description);
				if (SchemeUtil.isPajkScheme(failingUrl)){
					return;
				}
				String errorString = "errorCode :"+errorCode+"description :"+description+" ;  failingUrl : "+failingUrl;
				try {
					EventHelper.onEvent(view.getContext(), "Pajk_Develop_WebView_Received_Error", errorString);
				} catch(Throwable thr) {

				}
				super.onReceivedError(view, errorCode, description, failingUrl);
				Message.obtain(handler, 38184).sendToTarget();
				// A null failingUrl posted as message 6 is ignored there, because case 6 acts only
				// when msg.obj is a String.
				if (TextUtils.isEmpty(failingUrl)) {
					Message.obtain(handler, 6,
							failingUrl).sendToTarget();
				}
				showNetWorkError(1, new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						CrashTrail.getInstance().onClickEventEnter(view, WebViewActivity.class);
						if (!TextUtils.isEmpty(getCurrentUrl())) {
							hideNetWorkError();
							reloadPage();
						}
					}
				});
			}

			@Override
			@SuppressLint("NewApi")
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				return super.shouldInterceptRequest(view, url);
			}

			// Cookies are logged only in the test environment. The 38184 message posted afterwards
			// falls into an empty case.
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (cookieUtil != null && EnvWrapper.isTestEnv()) {
					cookieUtil.logCookies(url);
				}
				Message.obtain(handler, 38184).sendToTarget();

			}
		};

		// The web client is set through the instrumentation helper. History is cleared so back
		// navigation cannot return to pages from before this setup.
		appView.setDownloadListener(new WebViewDownload(this, appView));
		appView.setWebChromeClient(chromeClient);
		WebViewInstrumentation.setsetWebViewClient(appView,webViewClient);
		appView.clearHistory();

		boolean isBrowserSupported = true;
		// Safe browsing is turned on only on API 26 and above, and only when the H5 safe-browse
		// setting is enabled.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			isBrowserSupported = H5SafeBrowseSetting.isSafeBrowseEnabled(getApplicationContext());
		} else {
			isBrowserSupported = false;
		}
		WebPajkSettings webPajkSettings = new WebPajkSettings();
		webPajkSettings.applyTo(appView).setSafeBrowsing(isBrowserSupported)
				.setAppCachePath(DirConstants.WEB_CACHE_DIR);
		// Tags the user agent with the app's version code. reloadPage appends the same suffix to
		// the current user-agent string before each reload.
		String UA = " pajkCordova hybridwebview pajkAppVersion/" + LocalUtils.getVersionCode(this.getApplicationContext());
		webPajkSettings.appendUserAgent(UA);
	}

	/**
	 * Every message first hides the loading dialog, whatever its "what" value, then dispatches on
	 * the code.
	 */
	@Override
	public void handleMessage(Message msg) {
		hideLoadingDialog();
		switch (msg.what) {
		case 1:// toast
			LocalUtils.showToast(getApplicationContext(),
					(String) msg.obj);
			break;
		case 6:// scheme from the page
			if (msg.obj instanceof String) {

				// Stores the page's callback id under the MD5 of the scheme key. Native results
				// that arrive later, such as step counts and WeChat entrust results, rebuild the
				// same key to find it.
				if (schemeCallBackWeb!=null) {
					String callBackScheme = (String) msg.obj;
					// get the call back id added to the javascript scheme request
					String ifaceCallBackId = SchemeCallBackWeb.getCallBackIdFromUrl(callBackScheme);
					schemeCallBackWeb.putCallBackId(MD5Util.md5String(SchemeUtil.getSchemeKey(callBackScheme)), ifaceCallBackId);
				}
				// Shared scheme dispatch runs first. The branches below add local UI handling for
				// a few schemes matched against template strings.
				SchemeUtil.dispatchScheme(appView, this, (String) msg.obj);

				// The content JSON of the right-side-menu scheme is parsed into menu items. When
				// the list is non-empty, message 38212 shows the menu icon.
				if(SchemeUtil.matchScheme((String)msg.obj, "pajk://navigationbar_show_rightsidemenu?content={\"menuItems\": [{\"menuId\": \"\", \"menuTitle\": \"\"}]}")) {
					try {
						String str = SchemeUtil.getContent((String)msg.obj);
						showActionMenuIcon(str);
					} catch (JSONException e){
						e.printStackTrace();
					}
				}
				else if(SchemeUtil.matchScheme((String)msg.obj, "pajk://navigationbar_hide_rightsidemenu?")) {
					hideActionMenuIcon();
				}
				else if(SchemeUtil.matchScheme((String)msg.obj, "pajk://global_share_close?")) {
					SchemeUtil.shareHandler.close();
					hideMoreView();
				}
				else if(SchemeUtil.matchScheme((String)msg.obj, "pajk://global_h5_getNavigationBarIsHidden?")) {
					notifyNavbarHidden(!H5Util.isH5TopBarEnabled());
				}
				else if(SchemeUtil.matchScheme((String)msg.obj, "pajk://hybrid?")) {
					// The hybrid scheme's content is handed to HybridPlugin, together with this
					// interface and activity.
					String str = SchemeUtil.getContent((String)msg.obj);
					hybridPlugin.analysisHybridParams(str, this, getActivity());
				}
				else if(SchemeUtil.matchScheme((String)msg.obj, "pajk://share?")){
					// The share scheme shows a share icon. Tapping it shares with getShareTag(),
					// which is "ceping" unless a subclass overrides it; changeShareData reaches
					// this branch too.
					showMoreView(R.drawable.jkrl_share_icon,new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							CrashTrail.getInstance().onClickEventEnter(view, WebViewActivity.class);
							SchemeUtil.shareHandler.share(WebViewActivity.this, getShareTag());
						}
					});
				}
			}
			break;
		// The error view appears only while load progress is below 20. With an empty current URL,
		// the message 6 posted with a null object is dropped by case 6.
		case 38183:
			if (appView.getProgress() < 20) {
				if (TextUtils.isEmpty(getCurrentUrl())) {
					Message.obtain(handler, 6, null).sendToTarget();
				}
				showNetWorkError(1, new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						CrashTrail.getInstance().onClickEventEnter(view, WebViewActivity.class);
						if (!TextUtils.isEmpty(getCurrentUrl())) {
							hideNetWorkError();
							reloadPage();
						}
					}
				});
			}
			break;
		case 38184:
			break;
		// 38192 reloads the current URL after a cookie sync, and 38193 reloads it without one.
		case 38192:
			syncCookies(getCurrentUrl());
			appView.loadUrl(getCurrentUrl());
			break;
		case 38193:
			appView.loadUrl(getCurrentUrl());
			break;
		// Opens a new instance of this activity for the URL in msg.obj; no domain or title extras
		// are passed.
		case 38194: {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("web_url", (String) msg.obj);
			startActivity(intent);
			break;
		}
		case 38195:// refresh navigation back
			refreshNavigationBack();
			break;
		case 38196:// renew token
			renewTokenInPage();
			break;
		case 38197:
			sendJsLoginResult(true);
			break;
		case 38198:
			sendJsLoginResult(false);
			break;
		case 38199:// share
			SchemeUtil.shareHandler.share(this, "Cordova_h5");
			break;
		case 38200:// sweepstakes
			WebActControl.doSweepstakes(this, (String) msg.obj);
			break;
		case 38201:
			try {
				// Pay results go to the page with type "0" for this parsed result string, "2" for
				// the integer broadcast code and "3" for a raw status string. Failures in any of
				// them are swallowed.
				PayResult payResult = new PayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				PajkLogger.info("PayResult ", (String) msg.obj + " what :" + msg.what);
				notifyPayResult("0" , resultStatus);
			} catch (Exception e){

			}
			break;
		case 38208:
			try {
				notifyPayResult("2" , String.valueOf(((Integer)msg.obj).intValue()));
			} catch (Exception e){

			}
			break;
		case 38209:
			try {
				String resultStatus = (String) msg.obj;
				notifyPayResult("3" , resultStatus);
			} catch (Exception e){

			}
			break;
		case 38210:// image uploaded
			notifyImageUploaded((String) msg.obj);
			break;
		case 38211:// select image from js
			// A parse failure, or a null object, leaves uploadIsPublic and pendingUploadJson as
			// they were. optBoolean gives false when "isPublic" is missing, which picks the TFS
			// upload.
			if (msg.obj != null) {
				try {
					JSONObject obj = new JSONObject((String) msg.obj);
					uploadIsPublic = obj.optBoolean("isPublic");
					pendingUploadJson = (String) msg.obj;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The photo popup opens whether or not the request JSON parsed.
			cameraPop.show(appView);
			break;
		case 38212:// show more icon
            if(menuIcon!=null) {
                menuIcon.setVisibility(View.VISIBLE);
            }
			break;
		case 38213:// hide more icon
            if(menuIcon!=null) {
                menuIcon.setVisibility(View.GONE);
            }
			if (overflowPopup != null && overflowPopup.isShowing()) {
				overflowPopup.dismiss();
			}
			break;
		// arg1 carries the step count from the upload broadcasts.
		case 38214:
			notifyStepUploadResult(msg.arg1, true);
			break;
		case 38215:
			notifyStepUploadResult(msg.arg1, false);
			break;
		case 38216:
			PajkLogger.verbose("TimeCheckResult ok");
			timeCheckResult=0;
			break;
		case 38217:
			PajkLogger.verbose("TimeCheckResult ko");
			timeCheckResult=1;
			break;
		default:
			break;
		}
	}

	/**
	 * @param step
	 * @param isOK
	 */
	private void notifyStepUploadResult(int step, boolean isOK) {
		String ifaceCallBackId = null;

		if (schemeCallBackWeb!=null) {
			String scheme = "pajk://updatecount?";
			scheme = SchemeUtil.getSchemeKey(scheme);
			ifaceCallBackId = schemeCallBackWeb.getCallBackId(MD5Util.md5String(scheme));
		}

		JSONObject jsonObject;
		try {
			// Example: step 8000 with isOK true builds
			// {"action":1001,"type":1,"data":{"today":"8000","isOK":true}} and sends it with
			// status 1. A JSON failure sends null with status -1 instead.
			jsonObject = new JSONObject(
					"{\"action\": 1001 ,\"type\": 1 , \"data\": { \"today\":\"" + step
							+ "\", \"isOK\":" + isOK+ "}}");
			ExecuteSchemeUtil.callBackSystemWebView(appView, ifaceCallBackId, jsonObject, 1);
			reportStepApm(isOK, step, "scheme");
		} catch (JSONException e) {
			//failed to build the result json
			ExecuteSchemeUtil.callBackSystemWebView(appView,ifaceCallBackId,null,-1);
			reportStepApm(isOK, step, "scheme exception-"+e.getCause());
			e.printStackTrace();
		}
	}

	/**
	 * Sends a "pedometer" record with result, step and scene to APM. The outer catch keeps APM
	 * failures from escaping into the receiver or handler that called it.
	 */
	private void reportStepApm(boolean isOK, int step, String path) {
		try {
			// Reporting is off unless the "enable-health-apm" preference is true.
			if (!SharedPreferenceUtil.getBoolean(this, "log_status", "enable-health-apm", false)) {
				return;
			}
			JSONObject o = new JSONObject();
			try {
				o.put("module", "pedometer");
				o.put("result", isOK);
				o.put("step", step);
				o.put("scene", path);
				PajkLogger.debug(tag, "Upload to APM: " + (o instanceof JSONObject ? JSONObjectInstrumentation.toString(o) : o.toString()));
				ApmLog.send("health", o instanceof JSONObject ? JSONObjectInstrumentation.toString(o) : o.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}catch (Exception e){//catch the exception from APM
		  e.printStackTrace();
		}
	}

	/**
	 * JSONObject.quote escapes the URL into a JS string. The message goes out only when both the
	 * stored URL and the WebView's URL are present.
	 */
	private void notifyImageUploaded(String imgUrl) {
		if (getCurrentUrl() != null && appView.getUrl() != null && !TextUtils.isEmpty(appView.getUrl())) {
			PajkLogger.verbose("javascript:pajkOnMessage({\"action\": 8 ,\"type\": 10 , \"data\": { \"img\":"
					+ JSONObject.quote(imgUrl) + "}});");
			appView.loadUrl("javascript:pajkOnMessage({\"action\": 8 ,\"type\": 10 , \"data\": { \"img\":"
					+ JSONObject.quote(imgUrl) + "}});");
		}
	}

	/**
	 * Both values are concatenated unquoted into the script. For example, type "2" with code -1
	 * yields pajkOnMessage({"action": 2 , "data": { "type": 2, "code":-1}}).
	 */
	private void notifyPayResult(String type, String result) {
		if (getCurrentUrl() != null
				&& appView.getUrl() != null
				&& !TextUtils.isEmpty(appView.getUrl())) {
			PajkLogger.verbose("doAliPay resultStatus :" + result);
			appView.loadUrl("javascript:pajkOnMessage({\"action\": 2 , \"data\": { \"type\": "
					+ type + ", \"code\":" + result + "}});");
			PajkLogger.verbose("doAliPay result logs :javascript:pajkOnMessage({\"action\": 2 , \"data\": { \"type\": "
					+ type + ", \"code\":" + result + "}});");
		}
	}

	/**
	 * The renewal itself happens later in handleMessage case 38196, through
	 * WebActControl.doRenewToken.
	 */
	@Override
	public void renewToken() {
		Message.obtain(handler, 38196).sendToTarget();
	}

	@Override
	public void jumpToLogin() {
		Utility.gotoLogin(this);
	}

	/**
	 * Renews the token without re-login.
	 */
	private void renewTokenInPage() {
	    webActControl.doRenewToken();
	}

	/**
	 * The icon setters change only their flags and post 38195. The handler then rebuilds the close
	 * and back controls through refreshNavigationBack.
	 */
	@Override
	public void hideCloseIcon() {
		showCloseIcon = false;
		Message.obtain(handler, 38195).sendToTarget();
	}

	@Override
	public void showCloseIcon() {
		showCloseIcon = true;
		Message.obtain(handler, 38195).sendToTarget();
	}

	@Override
	public void hideBackIcon() {
		hideBackIconFlag = true;
		Message.obtain(handler, 38195).sendToTarget();
	}

	/**
	 * A delay of 0 closes at once. 1 closes after 1000 ms if the activity is not already
	 * finishing. 2 closes only when the running class's simple name differs from
	 * WebViewActivity's. Any other value closes at once.
	 */
	@Override
	public void closeActivity(int delay) {
		switch (delay) {
			case 0:
				closeSelf();
				break;
			case 1:
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(!isFinishing()){
							closeSelf();
						}
					}
				}, 1000);
				break;
			case 2:
				if (this.getClass().getSimpleName()
						.equalsIgnoreCase(WebViewActivity.class.getSimpleName())) {
					PajkLogger.info("closeActivity is not call");
				} else {
					closeSelf();
				}
				break;
			default:
				closeSelf();
				break;
		}
	}

	@Override
	public void useJsBack(Boolean jsBack) {
		jsBackEnabled = jsBack;
	}

	/**
	 * Hands back navigation to the page's pajkGoBack.
	 */
	private void goBackInPage() {
		if (appView != null) {
			appView.loadUrl("javascript:pajkGoBack();");
		}
	}

	public void closeSelf() {
		finish();
	}

    /**
     * Parses the page's menu JSON into menuItemList, which showOverflowMenu reads later. The icon
     * is shown only when at least one item is present.
     */
    @Override
    public void showActionMenuIcon(String jsonStr) throws JSONException {
        if (jsonStr == null) {
            return;
        }
        menuItemList = CordovaMenuItemList.fromJsonString(jsonStr);
        if (menuItemList != null && menuItemList.menuItems.size() > 0) {
            Message.obtain(handler, 38212).sendToTarget();
        }
    }

	/**
	 * Shows the treasure box described by the given json, or hides it when its action is "hidden".
	 * @throws JSONException
	 */
	@Override
	public void showTreasureBox(String boxJson) throws JSONException {
		// A null string or a failed parse leaves the current box as it is.
		if (boxJson == null) {
			PajkLogger.info("treasurebox json string is null in webviewactivity, so invisiable");
			return;
		}

		TreasureBusinessInfo businessInfo = TreasureBusinessInfo.deserialize(boxJson);
		if (businessInfo == null) {
			PajkLogger.warn("TreasureBusinessInfo deserialize null or failed!");
			return;
		}

		// The "hidden" action, in any letter case, hides an existing box instead of showing one.
		if (!TextUtils.isEmpty(businessInfo.action) && "hidden".equalsIgnoreCase(businessInfo.action)) {
			PajkLogger.warn("TreasureBusinessInfo action hidden!");
			hideTreasureBox();
			return;
		}

		// The dialog is created once and reused for later calls. It is shown in the view two
		// parents above root, with vibration on unless novibrate is set.
		if (treasureDialog == null) {
			treasureDialog = new TreasureDialog(this, this);
		}
		treasureDialog.show((ViewGroup)root.getParent().getParent(),
				businessInfo.boxInfo, businessInfo.pageId, !businessInfo.novibrate, businessInfo.autoOpen);
	}

	/**
	 * hide treasure box.
	 */
	@Override
	public void hideTreasureBox() {
		if (treasureDialog != null) {
			treasureDialog.hide();
		}
	}

	@Override
	public void hideActionMenuIcon() {
		Message.obtain(handler, 38213)
				.sendToTarget();
	}

	@Override
	public NoLeakHandler getHandler() {
		return handler;
	}

	@Override
	public void doShare() {
		Message.obtain(handler, 38199).sendToTarget();
	}

	@Override
	public void changeShareData(String sharemsg) {
		if (sharemsg != null
				&& !TextUtils.isEmpty(sharemsg)) {
			PajkLogger.verbose("changesharedata :" + sharemsg);
			Message.obtain(handler, 6,
					SchemeUtil.buildContentScheme("pajk://share?", sharemsg)).sendToTarget();
		}
	}

	/**
	 * Type 1 shares an image to a WeChat chat, type 2 to WeChat Moments and type 3 sends text to
	 * Weibo. Missing content gives an error toast through message 1, and unknown types or parse
	 * failures do nothing.
	 */
	@Override
	public void shareAction(JSONObject jsonObject) {
		PajkLogger.debug(tag, "option jsonObject = " + (jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : String.valueOf(jsonObject)));
		if (jsonObject == null) {
			return;
		}
		ShareActionData shareData = null;
		try {
			shareData = ShareActionData.deserialize(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (shareData == null) {
			return;
		}
		try {
			switch (shareData.share_type) {
				case 1 :
					if (TextUtils.isEmpty(shareData.image_url)) {
						Message.obtain(handler,
								1,
								getString(R.string.share_content_get_error)).sendToTarget();
					} else {
						shareImageWithPlatform(this,
								ImageUtils.getImageFullUrl(shareData.image_url),
								1,
								shareData);
					}
					break;
				case 2 :
					if (TextUtils.isEmpty(shareData.image_url)) {
						Message.obtain(handler,
								1,
								getString(R.string.share_content_get_error)).sendToTarget();
					} else {
						shareImageWithPlatform(this,
								ImageUtils.getImageFullUrl(shareData.image_url), 2,
								shareData);
					}
					break;
				// Weibo needs at least one of page_desc or page_url; the text sent is the
				// description, a space and the URL.
				case 3 :
					if (TextUtils.isEmpty(shareData.page_desc)
							&& TextUtils.isEmpty(shareData.page_url)) {
						Message.obtain(handler,
								1,
								getString(R.string.share_content_get_error)).sendToTarget();
					} else {
						String shareMessage = shareData.page_desc + " "
								+ shareData.page_url;
						shareToWeibo(shareMessage);
					}
					break;
				default :
					break;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Sets up the Weibo controller with this intent and this activity as the response handler,
	 * then sends the text. The result arrives both as the listener toast and through onResponse.
	 */
	protected void shareToWeibo(String shareMessage) {
		weiBoController = WeiBoController.getInstance(this);
		weiBoController.init(getIntent(), this);
		weiBoController.setResponse(getIntent(), this);
		try {
			weiBoController.setResponse(getIntent(), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		weiBoController.sendTextMessage("", shareMessage, null, null, null, null,
				new OnSnsResponseListener() {
					@Override
					public void response(SnsErrorCode errcode, String message) {
						showShareResultToast(errcode, message);
					}
				});
	}

	/**
	 * Only refreshes cookies for the current URL and does not reload the page. sendJsLoginResult
	 * follows it with a login message to the page.
	 */
	private void reloadUrlOnly() {
		PajkLogger.verbose("reloadUrl the activity");
		if (appView.getUrl() != null) {
			syncCookies(getCurrentUrl());
		} else {
			syncCookies(getCurrentUrl());
		}
	}

	/**
	 * Syncs cookies, then reloads. When the WebView has a URL, the user-agent suffix is appended
	 * again before the reload.
	 */
	private void reloadPage() {
		PajkLogger.verbose("reloadUrl the activity");
		if (appView.getUrl() != null) {
			syncCookies(getCurrentUrl());
			if (!TextUtils.isEmpty(" pajkCordova hybridwebview pajkAppVersion/" + LocalUtils.getVersionCode(this.getApplicationContext())) &&
					appView.getSettings() != null) {
				appView.getSettings().setUserAgentString(appView.getSettings().getUserAgentString() + " pajkCordova hybridwebview pajkAppVersion/" + LocalUtils.getVersionCode(this.getApplicationContext()));
			}
			appView.reload();
		} else {
			syncCookies(getCurrentUrl());
			appView.reload();
		}
	}

	/**
	 * Sends login code "0" for success and "-1" for failure. On success, cookies are refreshed
	 * first so the page's next requests carry the new session.
	 */
	private void sendJsLoginResult(boolean loginResult) {
		if (!canSendJs || appView == null)
			return;

		if (loginResult) {
			reloadUrlOnly();
			PajkLogger.info("loza javascript:jsOnMessage   0");
			appView.loadUrl("javascript:jsOnMessage({\"action\": 1 ,\"type\": 3 , \"data\": { \"code\":\"0\"}});");
		} else {
			PajkLogger.info("loza javascript:jsOnMessage   -1");
			appView.loadUrl("javascript:jsOnMessage({\"action\": 1 ,\"type\": 3 , \"data\": { \"code\":\"-1\"}});");
		}
	}

	private void syncCookies(String url) {
		cookieUtil.syncCookies(url);
	}

	/**
	 * Any treasure box and more view are closed first. Back then goes to the page, then to WebView
	 * history, and finishes the activity when neither applies; any exception also finishes it.
	 */
	@Override
	public void onBackPressed() {
		try {
			hideTreasureBox();
			hideMoreView();
			if (jsBackEnabled) {
				goBackInPage();
			} else if (appView.canGoBack()) {
				appView.goBack();
			} else {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	/**
	 * The WebView is resumed even on the first resume after a load. Page events are fired only
	 * once a page has loaded and skipResumeEvents is false.
	 */
	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
		PajkLogger.debug("onResume " + this);
		super.onResume();
		if (appView == null) {
			ActivityInfo.endResumeTrace(this.getClass().getName());
			return;
		}
		try {
			appView.onResume();
			if (getCurrentUrl() != null && appView.getUrl() != null && !TextUtils.isEmpty(appView.getUrl())) {
				// Four page entry points get the resume signal, because pages listen through
				// different bridges.
				if (!skipResumeEvents) {
					JsUtils.callJsFunction(appView, "dispatchJSEvent","\"onResume\"");
					JsUtils.callJsFunction(appView, "window.pajkCallBackEvent","\"onResume\"");
					JsUtils.callJsFunction(appView, "pajkOnMessage","{\"action\": 1}");
					JsUtils.callJsFunction(appView, "jsOnMessage","{\"action\": 1}");
				}
			}
		} catch (Exception e) {
			//ignore
		}
		// Cleared here so that every later resume, after a pause, notifies the page.
		skipResumeEvents = false;
		if (showTopBar) {
			showNativeBackInH5(false);
		} else {
			showNativeBackInH5(true);
		}
		if (treasureDialog != null) {
			treasureDialog.onViewResume();
		}

		// The analytics enter event is sent only when the "WebViewEventAnalysis" config is exactly
		// "TRUE".
		if (mActivity != null && "TRUE".equals(EnvWrapper.getConfigContent("WebViewEventAnalysis"))) {
			EventHelper.onEvent(this.mActivity, "pajk_time_enter", "", new Pair<String, Object>("url", loadedUrl));
		}

        ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	/**
	 * Unlike onResume, the pause events go to the page on every pause while appView exists, with
	 * no skip flag.
	 */
	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		if (appView!=null) {
			appView.onPause();
			JsUtils.callJsFunction(appView,"dispatchJSEvent","\"onPause\"");
			JsUtils.callJsFunction(appView, "window.pajkCallBackEvent","\"onPause\"");
		}
		super.onPause();
		boolean isCustomActionBarShown = showTopBar;
		if (mActivity != null && "TRUE".equals(EnvWrapper.getConfigContent("WebViewEventAnalysis"))) {
			EventHelper.onEvent(this.mActivity, "pajk_time_leave", "", new Pair<String, Object>("url", loadedUrl));
		}
	}

	/**
	 * One unregisterReceiver call removes all ten filters registered for actionReceiver in
	 * initFromIntent.
	 */
	@Override
	public void onDestroy() {
		if (receiversRegistered) {
			unregisterReceiver(actionReceiver);
			receiversRegistered = false;
		}
		if (appView != null) {
			appView.setVisibility(View.GONE);
		}
		if (treasureDialog != null) {
			treasureDialog.destoryTreasure();
		}
		super.onDestroy();
	}

	/**
	 * A cancelled chooser answers both pending callbacks with null and clears them, so the page
	 * can open a chooser again.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		if (fileCallback != null) {
			fileCallback.onReceiveValue(null);
			fileCallback = null;
		}
		if (fileCallbackArray != null) {
			fileCallbackArray.onReceiveValue(null);
			fileCallbackArray = null;
		}
	}

	@Override
	public void onCameraUri(Uri uri) {
		cameraImageUri = uri;
	}

	/**
	 * Request code 0 carries a secure-password check result: 10 or 13 send code "1" to the page
	 * and anything else sends "0". The file, barcode, camera and result-code-7 cases follow, and
	 * unknown codes go to cameraPop.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		PajkLogger.debug(tag, "onActivityResult()---> mCameraPop=" + cameraPop);
		if (requestCode == 0) {
			// secure password verification result
			if (resultCode != 10 && resultCode != 13) {
				appView.loadUrl("javascript:jsOnMessage({\"action\": 100 ,\"type\": 1, \"data\": { \"code\":\"0\"}});");
				PajkLogger.info(tag, "SecurePWD the H5 verify error: " + String.valueOf(resultCode));
			} else {
				appView.loadUrl("javascript:jsOnMessage({\"action\": 100 ,\"type\": 1, \"data\": { \"code\":\"1\"}});");
				Log.d(tag, "Secure Password the H5 verify successfully");
			}
			super.onActivityResult(requestCode, resultCode, intent);
			return;
		}
		switch (requestCode) {
			// Resolves the picked content to a real file path. Files that need copying are copied
			// into the cache "uploadimg" folder, which is recreated first. The page gets a
			// FileProvider URI on API 24 and above, or a file URI below that.
			case 2:// gallery
				if (null == fileCallback) {
					return;
				}
				if (resultCode != RESULT_OK) {
					if (null != fileCallback) {
						fileCallback.onReceiveValue(null);
						fileCallback = null;
					}
					return;
				}
				Uri uriTemp = null;
				if (intent != null && resultCode == RESULT_OK) {
					uriTemp = intent.getData();
				}
				if (uriTemp != null) {
					String mFilePathTemp = RealFilePathUtil.getRealPath(mActivity,uriTemp);
					String imgFilePath = "";
					if(RealFilePathUtil.needCopy(mFilePathTemp)) {
						String imgDirPath = DirConstants.CACHE_DIR + "uploadimg" + File.separator;
						//删除uploadimg 文件夹,重建文件夹
						RealFilePathUtil.recreateDir(this, DirConstants.CACHE_DIR + "uploadimg");
						try {
							RealFilePathUtil.copyFile(mFilePathTemp, imgDirPath, "uploadimg" + mFilePathTemp.substring(mFilePathTemp.lastIndexOf(".")));
						} catch (IOException e) {
							e.printStackTrace();
						}
						// Example: /sdcard/DCIM/a.jpg becomes CACHE_DIR/uploadimg/uploadimg.jpg,
						// keeping the original extension.
						imgFilePath = imgDirPath + "uploadimg" + mFilePathTemp.substring(mFilePathTemp.lastIndexOf("."));
						if (android.os.Build.VERSION.SDK_INT >= 24) {
							uriTemp = FileProvider.getUriForFile(this, "com.pingan.papd.fileProvider", new File(imgFilePath));
						} else {
							uriTemp = Uri.fromFile(new File(imgFilePath));
						}
					} else {
						File imgFile = new File(mFilePathTemp);
						if (imgFile.isFile() && imgFile.exists()) {
							imgFilePath = mFilePathTemp;
							if (android.os.Build.VERSION.SDK_INT >= 24) {
								uriTemp = FileProvider.getUriForFile(this, "com.pingan.papd.fileProvider", new File(imgFilePath));
							} else {
								uriTemp = Uri.fromFile(new File(imgFilePath));
							}
						}
					}
					fileCallback.onReceiveValue(uriTemp);
					fileCallback = null;
				}
				break;
			// A cancelled result (0) answers null. Otherwise each returned URI is resolved and,
			// where needed, copied the same way as in the single-file case.
			case 3:// gallery, Lollipop and above
				if (null == fileCallbackArray) {
					return;
				}

				String mFilePathTempValue = "";
				String imgFilePath = "";
				// Becomes 0 when a selected file already is the cached uploadimg.jpg. The folder
				// is then kept rather than recreated, so that file is not deleted before it is
				// read.
				int isMatch = 1;
				String imgDirPath = DirConstants.CACHE_DIR + "uploadimg" + File.separator;
				if (resultCode == 0) {
					if (null != fileCallbackArray) {
						fileCallbackArray.onReceiveValue(null);
						fileCallbackArray = null;
					}
					return;
				}
				Uri[] uris = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
				if (uris != null) {
					Uri[] uriTemps = new Uri[uris.length];
					for(int i=0;i<uris.length;i++) {
						mFilePathTempValue = RealFilePathUtil.getRealPath(mActivity, uris[i]);
						if(!TextUtils.isEmpty(mFilePathTempValue)) {
							if (mFilePathTempValue.equals(imgDirPath + "uploadimg.jpg")){
								isMatch = 0;
								break;
							}
						}
					}
					if (isMatch != 0){
						//删除uploadimg 文件夹,重建文件夹
						RealFilePathUtil.recreateDir(this, DirConstants.CACHE_DIR + "uploadimg");
					}
					for(int i=0;i<uris.length;i++) {
						mFilePathTempValue = RealFilePathUtil.getRealPath(mActivity, uris[i]);
						imgFilePath = "";
						if(!TextUtils.isEmpty(mFilePathTempValue) && RealFilePathUtil.needCopy(mFilePathTempValue)) {

							try {
								RealFilePathUtil.copyFile(mFilePathTempValue, imgDirPath, "uploadimg" + mFilePathTempValue.substring(mFilePathTempValue.lastIndexOf(".")));
							} catch (IOException e) {
								e.printStackTrace();
							}
							imgFilePath = imgDirPath + "uploadimg" + mFilePathTempValue.substring(mFilePathTempValue.lastIndexOf("."));
							if (android.os.Build.VERSION.SDK_INT >= 24) {
								uriTemps[i] = FileProvider.getUriForFile(this, "com.pingan.papd.fileProvider", new File(imgFilePath));
							} else {
								uriTemps[i] = Uri.fromFile(new File(imgFilePath));
							}
						} else if(!TextUtils.isEmpty(mFilePathTempValue)){
							File imgFile = new File(mFilePathTempValue);
							if (imgFile.isFile() && imgFile.exists()) {
								imgFilePath = mFilePathTempValue;
								if (android.os.Build.VERSION.SDK_INT >= 24) {
									uriTemps[i] = FileProvider.getUriForFile(this, "com.pingan.papd.fileProvider", new File(imgFilePath));
								} else {
									uriTemps[i] = Uri.fromFile(new File(imgFilePath));
								}
							}
						}
					}
					// Falls back to the original URIs when no converted entry was produced for the
					// first position.
					if (uriTemps==null || uriTemps.length==0 || uriTemps[0] ==null){
						fileCallbackArray.onReceiveValue(uris);
					}else {
						fileCallbackArray.onReceiveValue(uriTemps);
					}
					fileCallbackArray = null;
				}
				break;
			case 4:// bar code scan
				// The scanned code is quoted into pajkOnMessage with action 400.
				if (intent != null) {
					String barCode = intent.getStringExtra("barcode");
					appView.loadUrl("javascript:pajkOnMessage({\"action\": 400 ,\"type\": 1 , \"data\": { \"barcode\":"
							+ JSONObject.quote(barCode) + "}});");
				}
				break;
			case 5:// camera photo
				// The camera result hands the page cameraImageUri, which onCameraUri stored,
				// instead of data from the intent.
				if (null == fileCallback) {
					return;
				}
				if (resultCode != RESULT_OK) {
					if (null != fileCallback) {
						fileCallback.onReceiveValue(null);
						fileCallback = null;
					}
					return;
				}
				fileCallback.onReceiveValue(cameraImageUri);
				fileCallback = null;
				break;
			case 6:// camera photo, Lollipop and above
				if (null == fileCallbackArray) {
					return;
				}
				// Only RESULT_CANCELED (0) answers null here; any other result code delivers the
				// camera URI.
				if (resultCode == 0) {//RESULT_OK resultCode = -1; RESULT_CANCELED = 0;
					if (null != fileCallbackArray) {
						fileCallbackArray.onReceiveValue(null);
						fileCallbackArray = null;
					}
					return;
				}
				Uri[] uris2 = {cameraImageUri};
				fileCallbackArray.onReceiveValue(uris2);
				fileCallbackArray = null;
				break;
            // The callback name comes from the intent and the payload object is built around it.
            // Example: callback "cb", code 0, message "ok", key "k" and device "d" give
            // javascript:cb({"code":"0", "message":"ok", "tfskey":"k", "machineId":"d"}).
            case 7:
                String deviceId = DeviceInfoUtil.getImei(getApplicationContext());
                int resultCode1 = intent.getIntExtra("resultCode",1);
                String tfsKey = intent.getStringExtra("url");
                String callback = intent.getStringExtra("callback");
                String msg = intent.getStringExtra("message");

                String params = "({\"code\":\"" + resultCode1 + "\", \"message\":\"" + msg + "\", \"tfskey\":\"" + tfsKey + "\", \"machineId\":\"" + deviceId + "\"";

                appView.loadUrl("javascript:" + callback + params + "})");
                break;
			default:
				// Request codes not handled above belong to the photo popup, which handles its own
				// camera and gallery results.
				if (cameraPop != null) {
					cameraPop.onActivityResult(requestCode, resultCode, intent);
				}
				break;
		}

		super.onActivityResult(requestCode, resultCode, intent);
	}

	protected String getShareTag() {
		return "ceping";
	}

	@Override
	public void setCordovaTitle(String cordovaTitle) {
		setTitle(cordovaTitle);
	}

	/**
	 * Builds {"isPublic":…} and posts 38211, the same message showSelectImage posts with the
	 * page's own JSON, so both go through one selection flow.
	 */
	@Override
	public void setUpLoadImg(boolean isPublic) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("isPublic", isPublic);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Message.obtain(handler, 38211, jsonObject.toString()).sendToTarget();
	}

	@Override
	public void showSelectImage(String json) {
		Message.obtain(handler, 38211, json).sendToTarget();
	}

	/**
	 * Scheme state is reset before finishing. After super.finish(), all views are removed from the
	 * decor view, which also detaches the WebView.
	 */
	@Override
	public void finish() {
		ActivityInfo.finishActivity(this.getClass().getName());
		SchemeUtil.reset();
		super.finish();
		ViewGroup root = (ViewGroup) getWindow().getDecorView();
		root.removeAllViews();
	}

	// Notify the page of the WeChat openId result
	private void notifyOpenId(String result, int code) {
		// A null or empty openId is sent as "". The errCode is inserted as a raw number.
		if (TextUtils.isEmpty(result)) {
			result = "";
		}
		if (getCurrentUrl() != null && appView.getUrl() != null && !TextUtils.isEmpty(appView.getUrl())) {
			PajkLogger.verbose("javascript:pajkOnMessage({\"action\": 8 ,\"type\": 9 , \"data\": { \"openId\":"
					+ JSONObject.quote(result) + ", \"errCode\":" + code + "}});");
			appView.loadUrl("javascript:pajkOnMessage({\"action\": 8 ,\"type\": 9 , \"data\": { \"openId\":"
					+ JSONObject.quote(result) + ", \"errCode\":" + code + "}});");
		}
	}

	@Override
	public void deleteTask(long pageKey, long messageId) {

	}

	/**
	 * Replies with code 1 when the navigation bar is hidden and 0 when it is shown.
	 */
	private void notifyNavbarHidden(boolean isHidden) {
		if (appView == null){
			return ;
		}
		appView.loadUrl("javascript:jsOnMessage({\"action\": 30 ,\"type\": 1 , \"data\": { \"code\":" + (isHidden?1:0) + "}});");
	}

	/**
	 * Loads the image, saves it as a PNG and sends it to a WeChat chat (1) or Moments (2) if
	 * WeChat is supported, otherwise shows a toast. Only the load-complete callback acts.
	 */
	protected void shareImageWithPlatform(final Activity activity, String avatarUrl,
										  final int platform, final ShareActionData data) {
		DisplayImageOptions options = ImageLoaderUtil.getImageOptionsPress(0, 0, true);
		ImageLoaderUtil.getImageLoader(this).loadImage(ImageUtils.getImageFullUrl(avatarUrl),
				options, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
												FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
												  Bitmap loadedImage) {
						// A missing bitmap, or a failed save, ends with the image-load-failed
						// toast through message 1.
						if (loadedImage == null) {
							Message.obtain(handler,
									1,
									getString(R.string.toast_image_load_failed))
									.sendToTarget();
							return;
						}
						String saveImgPath = saveShareBitmap(loadedImage);
						if (TextUtils.isEmpty(saveImgPath)) {
							Message.obtain(handler,
									1,
									getString(R.string.toast_image_load_failed))
									.sendToTarget();
							return;
						}
						snsController = SNSController.getInstance(getActivity());
						snsController.initAll();
						switch (platform) {
							case 1 :
								if (WeiXinController.getInstance(getActivity()).isSupported()) {
									snsController.sendText(
											"",
											"",
											"", saveImgPath,
											"", null,
											SHARE_MEDIA.WEIXIN,
											new OnSnsResponseListener() {
												@Override
												public void response(
														SnsErrorCode errcode,
														String message) {
													showShareResultToast(
															errcode, message);
												}
											});
								} else {
									Message.obtain(handler,
											1,
											getString(R.string.weixin_not_installed))
											.sendToTarget();
								}
								break;
							case 2 :
								if (WeiXinController.getInstance(getActivity()).isSupported()) {
									try {
										snsController.sendText("", "",
												"", saveImgPath, "", null,
												SHARE_MEDIA.WEIXIN_CIRCLE,
												new OnSnsResponseListener() {
													@Override
													public void response(
															SnsErrorCode errcode,
															String message) {
														showShareResultToast(
																errcode, message);
													}
												});
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									Message
											.obtain(
													handler,
													1,
													getString(R.string.weixin_not_installed))
											.sendToTarget();
								}
								break;
							default :
								break;
						}
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}
				});
	}

	/**
	 * Writes to the single file share_invite.png in IMAGE_DIR, so each share overwrites the last
	 * image. Returns the path, or null when the bitmap is null or writing fails.
	 */
	protected String saveShareBitmap(Bitmap bitmap) {
		String strFileName = DirConstants.IMAGE_DIR + "share_invite.png";
		String strDirName = DirConstants.IMAGE_DIR;

		File f = new File(strFileName);

		if (f.exists() == false) {

			try {
				f.createNewFile();
			} catch (IOException e) {

				// If the first create attempt fails, the directory is created and the file is
				// tried once more.
				File tempF = new File(strDirName);
				if (!tempF.exists()) {
					tempF.mkdirs();
				}
				File file_cache = new File(strDirName, "share_invite.png");
				if (!file_cache.exists()) {
					try {
						file_cache.createNewFile();
						strFileName = file_cache.getPath();
					} catch (IOException t) {
						t.printStackTrace();
					}
				} else {
					strFileName = file_cache.getPath();
				}

			}
		}

		if (null != bitmap) {
			PajkLogger.debug(tag, "bitmap got!");
			try {
				FileOutputStream out = new FileOutputStream(strFileName);
				// PNG is lossless, so the quality value of 100 does not change the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				PajkLogger.debug(tag, "file " + strFileName + "output done.");
			} catch (Exception e) {
				strFileName = null;
				e.printStackTrace();
			}
		} else {
			PajkLogger.debug(tag, "bitmap is NULL!");
			strFileName = null;
		}

		return strFileName;
	}

	/**
	 * Success and cancel use fixed strings. Failure shows the platform's own message, and any code
	 * other than success or failure counts as cancel.
	 */
	protected void showShareResultToast(SnsErrorCode errcode, String ErrorMsg) {
		if (SnsErrorCode.SUCCESS == errcode) {
			Message
					.obtain(handler, 1,
							getString(R.string.toast_share_success))
					.sendToTarget();
		} else if (SnsErrorCode.FAILED == errcode) {
			Message.obtain(handler, 1,
					ErrorMsg).sendToTarget();
		} else {
			Message.obtain(handler, 1,
					getString(R.string.toast_share_cancel))
					.sendToTarget();
		}
	}


	/**
	 * Mutable holder for the current URL. Replacing the object is not needed to change the URL;
	 * updateUrl sets it in place.
	 */
	protected class UrlModel {

		private String url;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

	}

	/**
	 * Returns "" only when urlModel is null. Otherwise it can return null, for example when the
	 * intent had no web_url.
	 */
	public String getCurrentUrl() {
		return urlModel == null ? "" : urlModel.getUrl();
	}

	private void updateUrl(String url) {
		if (urlModel == null) {
			return;
		}
		urlModel.setUrl(url);
	}

    /**
     * implement IWeiboHandler.Response method.
     */
    @Override
    public void onResponse(BaseResponse baseResp) {
        // Weibo codes 0, 1 and 2 map to success, cancel and failure. Each is broadcast as
        // action_share_result, which this activity's receiver turns into a jsOnMessage
        // shareResult, and each shows a toast.
        PajkLogger.info("loza-SnsShareActivity-onResponse:"+baseResp.errCode+";"+baseResp.errMsg);
        switch (baseResp.errCode) {
            case 0:
                broadcastShareResult(SnsErrorCode.SUCCESS.ordinal(), null);
                Message.obtain(handler, 1,
                        getString(R.string.toast_share_weibo_success)).sendToTarget();
                break;
            case 1:
                broadcastShareResult(SnsErrorCode.CANCEL.ordinal(), null);
                Message.obtain(handler, 1,
                        getString(R.string.toast_share_cancel)).sendToTarget();
                break;
            case 2:
                broadcastShareResult(SnsErrorCode.FAILED.ordinal(), baseResp.errMsg);
                Message.obtain(handler, 1,
                        getString(R.string.toast_share_fail)).sendToTarget();
                break;
            default:
                break;
        }
    }

	/**
	 * The broadcast carries the SnsErrorCode ordinal as "code" and an optional "message" extra.
	 */
	protected void broadcastShareResult(int code, String msg) {
		Intent broadcastIntent = new Intent("action_share_result");
		broadcastIntent.putExtra("code", code);
		broadcastIntent.putExtra("message", msg);
		sendBroadcast(broadcastIntent);
	}

	/**
	 * Does nothing without a WebView or callback id.
	 */
	@Override
	public void setResult(final String callBackId,final JSONObject result,final int resultCode){
		if (appView==null||TextUtils.isEmpty(callBackId)){
			PajkLogger.verbose("setResult is calling,but is failed");
			return;
		}
		// Example: id 7, result {"ok":true} and code 1 give
		// javascript:pajkCallBackMessage(7,{"ok":true},1); a null result is written as null by
		// string concatenation.
		final String executeJS = "javascript:pajkCallBackMessage(" +callBackId + ","+result+","+resultCode+ ");";
		appView.loadUrl(executeJS);
	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	@Override
	public void getLocationForTreasureMap(String px) {
		TreasureManager.getInstance().locate(this, this.appView, px, mActivity.getWindow().getDecorView());
	}

	/**
	 * Reports to AppStaticUtils that app loading ended each time window focus changes.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		AppStaticUtils.onAppLoadEnded(hasFocus,this.getClass().getName());
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public InstanceObjectInterface getInterface() {
		return this;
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

	/**
	 * Hook read by shouldRedirectToLauncher. Returning false skips the login redirect entirely.
	 */
	protected boolean shouldCheckLogin() {
		return true;
	}

}
