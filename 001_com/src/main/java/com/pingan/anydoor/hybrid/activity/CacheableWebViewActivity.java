/*
 * Hosts a plugin's web page in a full-screen activity: it builds a layered frame (web view,
 * offline panel, loading indicator, close button), slides it in from the right, and only then
 * loads the plugin URL. A login-required plugin is sent a signed, form-encoded POST; other plugins
 * get a plain GET. Web page scripts and other modules drive the screen through EventBus events
 * handled on the main thread, and through static listeners set on the JS bridge scope. Those
 * listeners, the EventBus registration and the web view are all torn down in onDestroy, which must
 * mirror every registration made in onCreate and initWebView.
 */
package com.pingan.anydoor.hybrid.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.SsoHelper;
import com.pingan.anydoor.common.ADConfigManager;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.common.model.H5ShareDataListener;
import com.pingan.anydoor.common.model.LoginInfo;
import com.pingan.anydoor.common.utils.JarUtils;
import com.pingan.anydoor.common.utils.LogUtils;
import com.pingan.anydoor.common.utils.PreferenceUtils;
import com.pingan.anydoor.common.utils.ReflectUtils;
import com.pingan.anydoor.common.utils.CommonUtils;
import com.pingan.anydoor.common.utils.reflect.ShareProxy;
import com.pingan.anydoor.hybrid.bridge.HostJsScope;
import com.pingan.anydoor.hybrid.bridge.InjectedChromeClient;
import com.pingan.anydoor.hybrid.model.WebCloseButtonConfig;
import com.pingan.anydoor.hybrid.view.LoadingViewAct;
import com.pingan.anydoor.hybrid.view.RYMManifestWebView;
import com.pingan.anydoor.hybrid.view.WebViewNetworkView;
import com.pingan.anydoor.module.app.AppManager;
import com.pingan.anydoor.module.pcenter.PersonalCenterManager;
import com.pingan.anydoor.module.plugin.PluginManager;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.core.manifest.ManifestConfig;
import com.pingan.core.manifest.ManifestWebViewClient;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

@Instrumented
public class CacheableWebViewActivity extends Activity {

	private static final String TAG = "CacheableWebViewActivity";

	protected WebView mWebView;
	protected WebViewNetworkView mNetView;
	protected LoadingViewAct mLoadingView;
	protected FrameLayout mHolderLayout;

	/**
	 * View ids that initNetworkView looks up inside WebViewNetworkView and that onClickListener
	 * compares against, so they must match the ids that view assigns to its retry and settings
	 * buttons.
	 */
	protected final int retry = 4;
	protected final int setting = 5;

	protected PluginInfo mPluginInfo;
	protected String mRedirectUrl;

	protected ImageButton mImgBtn;
	protected int closeRight;

	/**
	 * Set when the back key navigates history; while true, loadUrl skips a plain GET. retryPage
	 * and onNewIntent clear it.
	 */
	protected boolean isBack = false;
	/**
	 * Close-button layout state received from an event of type 40; canMove must be exactly "true"
	 * for the scroll listener to react, and mPosition is a percentage string parsed in
	 * setWebCloseButton.
	 */
	protected String canMove = "N";
	protected String mDirection = "right";
	protected String mPosition = "0";

	protected int mScreenWidth;
	/**
	 * Tracks whether the page is scrolled near the top (under 100 px); mOffset holds the close
	 * button's last computed translationX.
	 */
	protected boolean ismove = true;
	protected float mOffset = 0.0F;

	protected ManifestWebViewClient manifestWebViewClient = new ManifestWebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(com.pingan.core.manifest.ManifestWebView view, String url) {

			// A download URL is handed to an external app and consumed by returning true; if no
			// activity can handle it, a toast event is posted and false lets the web view load it
			// itself.
			if (URLUtil.isDownloadUrl(url)) {
				try {
					Intent downloadIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(downloadIntent);
					return true;
				} catch (Exception e) {
					EventBus.getDefault().post(new BusEvent(BusEvent.POST_ANDROID_TOAST, "没有适合下载的应用"));
				}
			}

			return false;
		}

		@Override
		public void onReceivedError(com.pingan.core.manifest.ManifestWebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			LogUtils.e(TAG, "errorCode : " + errorCode + ", description : " + description + ", failingUrl : " + failingUrl);
			// Any load error swaps in the offline panel, except for the voice page (see
			// showNetworkView).
			showNetworkView();
		}

		@Override
		public void onPageFinished(com.pingan.core.manifest.ManifestWebView view, String url) {
			super.onPageFinished(view, url);
			LogUtils.e(TAG, "onPageFinished:" + url);
			hideLoading();
			// The voice page is marked by the tag "voice" on the web view; once it finishes
			// loading, the bridge is told to inject its agent script.
			String flag = view.getTag() == null ? "" : view.getTag().toString();
			if ("voice".equals(flag)) {
				EventBus.getDefault().post(new BusEvent(BusEvent.POST_JSBRIDGE_CALL, "voice.agent.injected()"));
			}
		}
	};

	protected DownloadListener downloadListener = new DownloadListener() {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {
			// Same hand-off as shouldOverrideUrlLoading, for downloads the web view detects from
			// the response rather than from the link.
			if (URLUtil.isDownloadUrl(url)) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} catch (Exception e) {
					EventBus.getDefault().post(new BusEvent(BusEvent.POST_ANDROID_TOAST, "没有适合下载的应用"));
				}
			}
		}
	};

	protected ShareProxy mProxy;
	private H5ShareDataListener mH5ShareDataListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		LogUtils.d(TAG, "onCreate(), intent = " + intent);
		// EventBus is registered only when there is an intent, yet onDestroy always unregisters.
		if (intent != null) {
			EventBus.getDefault().register(this);

			try {
				mPluginInfo = (PluginInfo) intent.getSerializableExtra("plugin");
				mRedirectUrl = intent.getStringExtra("redirectUrl");
			} catch (Exception e) {
				LogUtils.e(TAG, "getExtra exception");
			}

			// initView must run before enterAnim because the animation targets mHolderLayout, and
			// the animation's end is what triggers the first loadUrl.
			initView();
			enterAnim();

			mH5ShareDataListener = new H5ShareDataListener() {
				@Override
				public void onUpdate(String title, String desc, String url, String icon) {
					if (getActivityContext() == null) {
						LogUtils.d(TAG, "H5ShareDataReceiver.onReceive(), Activity is null.");
						return;
					}
					try {
						// The share proxy is created lazily on the first share request from a page
						// and reused afterwards; onBackPressed and onDestroy only touch it if it
						// exists.
						if (mProxy == null) {
							LogUtils.d(TAG, "H5ShareDataReceiver.onReceive(), mProxy is null.");
							mProxy = new ShareProxy(CacheableWebViewActivity.this);
							mProxy.showShareView(title, desc, url, icon);
						} else {
							mProxy.showShareView(title, desc, url, icon);
						}
					} catch (RuntimeException e) {
						LogUtils.printException("H5ShareDataListener.onUpdate()", e);
					}
				}

			};
			if (mH5ShareDataListener == null)
				LogUtils.d(TAG, "H5ShareDataListener == null");
			// The listener is held statically by the bridge scope, so onDestroy must unregister it
			// to drop the reference to this activity.
			HostJsScope.regH5ShareDataListener(mH5ShareDataListener);
		}
	}

	protected Activity getActivityContext() {
		return this;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			try {
				mPluginInfo = (PluginInfo) intent.getSerializableExtra("plugin");
				mRedirectUrl = intent.getStringExtra("redirectUrl");
			} catch (Exception e) {
				LogUtils.e(TAG, "getExtra exception");
			}
			isBack = false;
			loadUrl();
		}
	}

	protected void enterAnim() {
		// Starts the holder one full width to the right (fromX 1 relative to self) and slides it
		// to 0 over 300 ms.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		animation.setDuration(300);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation anim) {
			}

			@Override
			public void onAnimationRepeat(Animation anim) {
			}

			@Override
			public void onAnimationEnd(Animation anim) {
				if (mHolderLayout != null) {
					mHolderLayout.clearAnimation();
				}
				// Loading is deferred until the slide ends; if mHolderLayout is null the animation
				// never starts and no page is loaded by this path.
				loadUrl();
			}
		});

		if (mHolderLayout != null) {
			mHolderLayout.startAnimation(animation);
		}
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected void initView() {
		// The window feature must be requested before setContentView, which is why it comes first
		// here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		mHolderLayout = new FrameLayout(this);

		// Child order sets the z-order: the web view at the bottom, the offline panel above it,
		// the centred loading indicator, and finally the close button on top.
		mWebView = initWebView(this);
		mHolderLayout.addView(mWebView, params);
		mNetView = initNetworkView(this);
		mHolderLayout.addView(mNetView, params);
		mLoadingView = initLoadingView(this);
		FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		loadingParams.gravity = Gravity.CENTER;
		mHolderLayout.addView(mLoadingView, loadingParams);

		Resources resources = JarUtils.getResources();
		if (resources == null) {
			finish();
			return;
		}
		int closeWidth = (int) resources.getDimension(R.dimen.rym_webview_closebtn_width);
		closeRight = (int) resources.getDimension(R.dimen.rym_webview_closebtn_marginRight);
		int closeTop = (int) resources.getDimension(R.dimen.rym_webview_closebtn_marginTop);
		FrameLayout.LayoutParams imgBtnParams = new FrameLayout.LayoutParams(closeWidth, closeWidth);
		imgBtnParams.gravity = Gravity.TOP | Gravity.RIGHT;
		imgBtnParams.topMargin = closeTop;
		imgBtnParams.rightMargin = closeRight;
		mImgBtn = new ImageButton(this);
		mImgBtn.setContentDescription("closeButton");
		mImgBtn.setBackgroundDrawable(resources.getDrawable(R.drawable.rym_anydoor_webview_close_btn));
		// Click handling, layout insets and setContentView all happen only when plugin info
		// arrived in the intent.
		if (mPluginInfo != null) {
			mImgBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommonUtils.onEvent(getApplicationContext(), resources.getString(R.string.rym_TalkingData_The_plugin_content_page),
							resources.getString(R.string.rym_TalkingData_The_close_button), "Pluginid", mPluginInfo.pluginUid);
					Object tag = mWebView.getTag();
					// For the voice page, the voice manager is closed by reflection before the
					// activity finishes.
					if (tag != null && "voice".equals(tag)) {
						ReflectUtils.init();
						ReflectUtils.invokeStatic("com.pingan.anydoor.module.voice.ADVoiceManager", "close", "getInstance");
					}
					finish();
				}
			});
			mHolderLayout.addView(mImgBtn, imgBtnParams);
			// Screen width feeds setWebCloseButton, which positions the button as a percentage of
			// this width.
			getScreenWidth();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				mHolderLayout.setFitsSystemWindows(true);
			}
			setContentView(mHolderLayout, params);
			mHolderLayout.setTag(mPluginInfo.pluginUid);
		}
	}

	protected void getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
	}

	protected WebViewNetworkView initNetworkView(Context context) {
		WebViewNetworkView webViewNetworkView = new WebViewNetworkView(context);
		View retryButton = webViewNetworkView.findViewById(retry);
		View settingButton = webViewNetworkView.findViewById(setting);
		// If either button is missing the activity finishes; otherwise the panel starts invisible
		// until a load error shows it.
		if (retryButton == null || settingButton == null) {
			finish();
		} else {
			retryButton.setOnClickListener(onClickListener);
			settingButton.setOnClickListener(onClickListener);
			webViewNetworkView.setVisibility(View.INVISIBLE);
		}

		return webViewNetworkView;
	}

	protected LoadingViewAct initLoadingView(Context context) {
		return new LoadingViewAct(context);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@SuppressLint("SetJavaScriptEnabled")
	protected WebView initWebView(Context context) {
		RYMManifestWebView webView = new RYMManifestWebView(context);

		// Allow debugging by ADB on KitKat devices
		String configMode = ADConfigManager.getInstance().getConfig("CONFIG_TAG");
		// Remote debugging of page content is enabled when the config tag is set to anything other
		// than "prd"; the API only exists from KitKat.
		if (!TextUtils.isEmpty(configMode) && !"prd".equals(configMode)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				WebView.setWebContentsDebuggingEnabled(true);
			}
		}

		// A static listener on the bridge scope lets page scripts show or hide this activity's
		// loading indicator; onDestroy sets it back to null.
		HostJsScope.setLoadingControlListener(new HostJsScope.LoadingControlListener() {
			@Override
			public void showLoading() {
				CacheableWebViewActivity.this.showLoading();
			}

			@Override
			public void hideLoading() {
				CacheableWebViewActivity.this.hideLoading();
			}
		});

		webView.setWebChromeClient(new InjectedChromeClient(HostJsScope.class));

		webView.setDownloadListener(downloadListener);
		webView.setWebViewClient(manifestWebViewClient);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);

		// Appends the configured SDK version to the default agent, e.g. "<default UA>/anyDoor_V"
		// followed by the version string.
		String userAgent = webSettings.getUserAgentString() + "/anyDoor_V" + ADConfigManager.getInstance().getConfig("version");
		webSettings.setUserAgentString(userAgent);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setAppCacheEnabled(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.OFF);
		webSettings.setAllowFileAccess(false);
		webSettings.setGeolocationEnabled(false);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLoadWithOverviewMode(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Removes JavaScript interfaces the system can add on older releases, so page scripts
			// cannot reach them.
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}

		// Only plugins flagged "Y" for h5Cacheable get manifest caching keyed by plugin id and
		// base URL.
		if (mPluginInfo != null && "Y".equalsIgnoreCase(mPluginInfo.h5Cacheable)) {
			ManifestConfig.setWebAppConfig(mPluginInfo.pluginUid, true, mPluginInfo.h5BaseUrl);
		}
		PreferenceUtils.put(context, "returnUrl", "");
		webViewScroolChangeListener(webView);
		return webView;
	}

	protected void webViewScroolChangeListener(RYMManifestWebView webView) {
		webView.setOnCustomScroolChangeListener(new RYMManifestWebView.OnCustomScroolChangeListener() {
			@Override
			public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				// Ignored unless an event set canMove to "true"; then ismove is true while the
				// previous scrollY is under 100 and false from 100 on, and it flips only on a
				// change.
				if (!"true".equals(canMove)) {
					return;
				}
				if (oldScrollY < 100) {
					if (!ismove) {
						ismove = true;
					}
				} else if (ismove) {
					ismove = false;
				}
			}
		});
	}

	protected void startCloseBtnAnim(boolean ismove) {
		ObjectAnimator animator = null;
		// ismove false sends the button to the stored mOffset; true returns it to translationX 0,
		// its layout position. Both run as 300 ms accelerating animations from the current
		// translation.
		if (!ismove) {
			animator = ObjectAnimator.ofFloat(mImgBtn, "translationX", new float[] { ViewHelper.getTranslationX(mImgBtn), mOffset });
		} else {
			animator = ObjectAnimator.ofFloat(mImgBtn, "translationX", new float[] { ViewHelper.getTranslationX(mImgBtn), 0 });
		}
		animator.setInterpolator(new AccelerateInterpolator());
		animator.setDuration(300);
		animator.start();
	}

	protected View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == retry) {
				retryPage();
			} else if (id == setting) {
				skipSettingPage();
			}
		}
	};

	protected void finishs2(WebView webView, String cls, String mth) {
		if (webView == null || mPluginInfo == null) {
			return;
		}
		// The close-plugin event is queued on the web view's message queue, so it is delivered
		// after this method returns rather than during it.
		webView.post(new Runnable() {
			@Override
			public void run() {
				EventBus.getDefault().post(new BusEvent(BusEvent.POST_CLOSE_PLUGIN, mPluginInfo.pluginUid));
			}
		});
		// An empty class or method name (the personal-centre case) skips the reflective static
		// call and just finishes.
		if (!TextUtils.isEmpty(cls) && !TextUtils.isEmpty(mth)) {
			ReflectUtils.init();
			ReflectUtils.invokeStatic(cls, mth, "getInstance");
		}
		finish();
	}

	protected String getUrlParam() {
		LoginInfo loginInfo = PAAnydoor.getInstance().getLoginInfo();
		// A null result tells loadUrl to load nothing for a login-required plugin.
		if (loginInfo == null) {
			return null;
		}
		Map<String, String> smModel = SsoHelper.getSSOSHA1(loginInfo.getMamc_sso_ticket(), loginInfo.getKey());
		StringBuilder builder = new StringBuilder();

		AnydoorInfo info = PAAnydoor.getInstance().getAnydoorInfo();

		// Builds a form body such as "SHA1Value=…&timestamp=…&SSOTicket=…&deviceId=…" up to appId,
		// each value URL-encoded, for the POST in loadUrl.
		builder.append("SHA1Value=").append(encode(smModel.get("SHA1Value")));
		builder.append("&timestamp=").append(encode(smModel.get("timestamp")));
		builder.append("&SSOTicket=").append(encode(smModel.get("ssoTicket")));
		builder.append("&deviceId=").append(encode(info.devicedId));
		builder.append("&deviceType=").append(encode(info.deviceType));
		builder.append("&osVersion=").append(encode(info.osVersion));
		builder.append("&anyDoorSdkVersion=").append(encode(info.sdkVersion));
		builder.append("&appVersion=").append(encode(info.appVersion));
		builder.append("&appId=").append(encode(info.appId));

		String urlParam = builder.toString();

		return urlParam;
	}

	protected String encode(String content) {
		String encodeStr = "";

		try {
			// UTF-8 is always supported in Java, so the empty-string fallback is not reached by an
			// unsupported charset.
			encodeStr = URLEncoder.encode(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtils.e("adrWebview", e.toString());
		}

		return encodeStr;
	}

	protected void loadUrl() {
		String url = null;

		// URL choice: a redirect URL wins; otherwise the bad-network URL is used unless it is
		// empty or the device is on a working Wi-Fi connection, in which case the normal plugin
		// URL is used.
		if (mRedirectUrl != null) {
			url = mRedirectUrl;
		} else if (mPluginInfo != null) {
			url = mPluginInfo.getUrl4BadNetwork();
			if (TextUtils.isEmpty(url) || (CommonUtils.isNetworkAvailable(this) && CommonUtils.isWifiConnected(this))) {
				url = mPluginInfo.url;
			}
		}
		// Nothing loads without plugin info, even when a redirect URL is present.
		if (!TextUtils.isEmpty(url) && mPluginInfo != null && mWebView != null) {
			// Any needLogin value other than "N" (case-insensitive) means a POST with the signed
			// parameters; if there is no login info nothing is loaded.
			if (!"N".equalsIgnoreCase(mPluginInfo.needLogin)) {
				String urlParam = getUrlParam();
				if (urlParam != null) {
					try {
						WebviewInstrumentation.postUrl(mWebView, url, urlParam.getBytes("UTF-8"));
					} catch (UnsupportedEncodingException e) {
						LogUtils.e("adrWebview", e.toString());
					}
				}
			} else {
				// After a back navigation the plain GET is skipped so the history entry is not
				// replaced.
				if (!isBack)
					WebviewInstrumentation.loadUrl(mWebView, url);
			}
		}
	}

	protected void hideLoading() {
		if (mLoadingView != null) {
			mLoadingView.setVisibility(View.GONE);
		}
	}

	protected void showLoading() {
		if (mLoadingView != null) {
			mLoadingView.setVisibility(View.VISIBLE);
		}
	}

	protected void hideNetworkView() {
		if (mNetView != null) {
			mNetView.setNetViewVisibility(View.GONE);
		}
	}

	protected void showNetworkView() {
		// The voice page never shows the offline panel.
		if (mNetView != null && !"voice".equals(mWebView.getTag())) {
			mNetView.setNetViewVisibility(View.VISIBLE);
		}
	}

	protected void skipSettingPage() {
		Intent skipIntent = new Intent(Settings.ACTION_SETTINGS);
		skipIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Checks that some activity handles the settings intent before starting it, and only logs
		// otherwise.
		if (skipIntent.resolveActivity(getPackageManager()) != null) {
			startActivity(skipIntent);
		} else {
			LogUtils.e("WebViewNetworkView", "机型不支持打开设置界面！");
		}
	}

	protected void retryPage() {
		// Retry reloads only when a network is available, clearing isBack first so loadUrl does
		// not skip the GET; otherwise a short toast is shown.
		if (CommonUtils.isNetworkAvailable(this)) {
			isBack = false;
			loadUrl();
			hideNetworkView();
			showLoading();
		} else {
			Toast.makeText(this, "请检查您的网络！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * EventBus delivers events to this method on the main thread; each case keys on the event's
	 * numeric type.
	 */
	public void onEventMainThread(BusEvent event) {
		switch (event.getType()) {
		case 36: {
			hideLoading();
			break;
		}
		case 29: {
			WebviewInstrumentation.loadUrl(mWebView, (String) event.getParam());
			break;
		}
		case 38: {
			mWebView.stopLoading();
			break;
		}
		// Shows the loading indicator, then after 10000 ms posts events to stop reloading, stop
		// loading and signal a timeout, whether or not the page has finished by then.
		case 35: {
			showLoading();
			mWebView.postDelayed(new Runnable() {
				@Override
				public void run() {
					EventBus.getDefault().post(new BusEvent(BusEvent.STOP_RELOADPAGE));
					EventBus.getDefault().post(new BusEvent(BusEvent.STOP_LOADING));
					EventBus.getDefault().post(new BusEvent(BusEvent.LOAD_THE_PAGE_TIMEOUT));
				}
			}, 10000);// 停止加载页面，关闭loading
			break;
		}
		case 37: {
			String thirdId = (String) event.getParam();
			// Recognised native-plugin redirects close this screen and open the target module by
			// reflection; every non-null value, recognised or not, then queues a stop-loading
			// event.
			if (thirdId != null) {
				if ("redirecttosdknativeplugin://wifi".equals(thirdId)) {
					String wifiCls = "com.pingan.anydoor.module.wifi.ADWIFIManager";
					String wifiMth = "openWIFI";
					finishs2(mWebView, wifiCls, wifiMth);
				} else if ("redirecttosdknativeplugin://vp".equals(thirdId)) {
					String vpCls = "com.pingan.anydoor.module.vpphone.ADVPPhoneManager";
					String vpMth = "openVP";
					finishs2(mWebView, vpCls, vpMth);
				} else if ("redirecttosdknativeplugin://personalcenter".equals(thirdId)) {
					PersonalCenterManager.getInstance().setUserId(PersonalCenterManager.getInstance().getUserId());
					String personCenterCls = "";
					String personCenterMth = "";
					finishs2(mWebView, personCenterCls, personCenterMth);
				}
				mWebView.post(new Runnable() {
					@Override
					public void run() {
						EventBus.getDefault().post(new BusEvent(BusEvent.STOP_LOADING));// 关闭加载中(快速关闭)
					}
				});
			}
			break;
		}
		case 62: {
			LogUtils.i("CacheableWebViewActivitywfvoice", "close voice plugin");
			this.finish();
			break;
		}
		case 40: {
			Object object = event.getParam();
			// Copies the close-button layout from the config object and moves the button to match;
			// any other parameter type is ignored.
			if (object instanceof WebCloseButtonConfig) {
				WebCloseButtonConfig config = (WebCloseButtonConfig) object;
				canMove = config.canMove;
				mPosition = config.position;
				mDirection = config.direction;
				setWebCloseButton();
			}
			break;
		}
		case 2: {
			String message = event.getParam().toString();
			// A non-empty message is forwarded with the plugin info as an event of type 25, except
			// on the voice page; the activity finishes in every case.
			if (!TextUtils.isEmpty(message) && mWebView != null && !"voice".equals(mWebView.getTag())) {
				EventBus.getDefault().post(new BusEvent(25, mPluginInfo, message));
			}
			finish();
			break;
		}
		default:
			break;
		}
	}

	protected void setWebCloseButton() {

		try {
			// Worked example with a screen 1080 px wide, closeRight 30, a 90 px button, position
			// "50" and direction "right": off = 540, stays above 30, becomes 1080-540-90 = 450,
			// and mOffset = 450-(1080-30-90) = -510, so the button slides 510 px left. Position
			// "0" gives off 30, then 960, and mOffset 0, i.e. its resting spot.
			double offset = Double.parseDouble(mPosition);
			double off = offset < 0 ? 0 : offset;
			off = off > 100 ? 100 : off;
			off = mScreenWidth * off / 100;
			// For "right" the position is measured from the right edge and clamped to at least
			// closeRight; any other direction measures the button's left edge from the left edge.
			if (mDirection.equals("right")) {//动画从右往左移动的逻辑 两个点同时向左
				off = off < closeRight ? closeRight : off;
				off = mScreenWidth - off - mImgBtn.getWidth();
			}
			mOffset = (int) off - (mScreenWidth - closeRight - mImgBtn.getWidth());

			ObjectAnimator animator = ObjectAnimator.ofFloat(mImgBtn, "translationX", new float[] { ViewHelper.getTranslationX(mImgBtn), mOffset });
			animator.setInterpolator(new AccelerateInterpolator());
			animator.setDuration(300);
			animator.start();
		} catch (NumberFormatException e) {
			LogUtils.printException("adrWebview", e);
		}
	}

	@Override
	protected void onDestroy() {
		LogUtils.d(TAG, "onDestroy()");
		super.onDestroy();
		// Teardown order matters: drop the EventBus registration first, release the voice module,
		// then detach clients and listeners and remove the web view from its parent before
		// destroy() is called.
		EventBus.getDefault().unregister(this);
		if (mWebView != null) {
			Object objTag = mWebView.getTag();
			if (objTag != null && "voice".equals(objTag)) {
				ReflectUtils.init();
				ReflectUtils.invokeStatic("com.pingan.anydoor.module.voice.ADVoiceManager", "clear", "getInstance");
			}
			mWebView.destroyDrawingCache();
			mWebView.removeAllViews();
			mWebView.clearFormData();
			mWebView.clearHistory();
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
				mWebView.clearCache(true);
			}
			mWebView.setDownloadListener(null);
			mWebView.setWebChromeClient(null);
			mWebView.setWebViewClient(null);
			if (mWebView.getHandler() != null) {
				// Clears pending runnables posted to the web view, such as the delayed timeout
				// events, so they cannot run after teardown.
				mWebView.getHandler().removeCallbacksAndMessages(null);
			}
			ViewParent parent = mWebView.getParent();
			if (parent != null && parent instanceof ViewManager) {
				((ViewManager) parent).removeView(mWebView);
			}
			mWebView.destroy();
			mWebView = null;

			// Clearing the static bridge listeners releases their references to this activity.
			HostJsScope.setLoadingControlListener(null);
		}
		if (mHolderLayout != null) {
			mHolderLayout.clearAnimation();
			mHolderLayout.removeAllViews();
			mHolderLayout = null;
		}
		if (mLoadingView != null) {
			mLoadingView.clearAnimation();
			mLoadingView.removeAllViews();
			mLoadingView = null;
		}
		if (mNetView != null) {
			mNetView.removeAllViews();
			mNetView = null;
		}
		if (mImgBtn != null) {
			mImgBtn.setBackgroundDrawable(null);
			mImgBtn = null;
		}

		manifestWebViewClient = null;
		downloadListener = null;
		mPluginInfo = null;
		mRedirectUrl = null;
		PAAnydoor.getInstance().setUpdateLocationListener(null);
		AppManager.getInstance().setListener(null);

		HostJsScope.unregH5ShareDataListener(mH5ShareDataListener);
		System.gc();
		mH5ShareDataListener = null;
		if (mProxy != null) {
			mProxy.release();
			mProxy = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			CommonUtils.onEvent(PAAnydoor.getInstance().getContext(),
					JarUtils.getResources().getString(R.string.rym_TalkingData_The_plugin_content_page),
					JarUtils.getResources().getString(R.string.rym_TalkingData_The_back_button), "Pluginid", PluginManager.getInstance().getPluginId());
			// With history, back navigates inside the page and sets isBack; without it, the key
			// falls through to the default handling.
			if (mWebView != null && mWebView.canGoBack()) {
				isBack = true;
				WebBackForwardList backForwardList = mWebView.copyBackForwardList();
				if (backForwardList != null) {
					int historyIndex = backForwardList.getCurrentIndex();
					if (historyIndex > 0) {
						int historyPreIndex = historyIndex - 1;// 得到上个记录的索引
						WebHistoryItem preHistoryItem = backForwardList.getItemAtIndex(historyPreIndex);
						if (preHistoryItem != null) {
							String preTitle = preHistoryItem.getTitle();
							String preUrl = preHistoryItem.getUrl();// 判断上个页面URL是不是登陆页面，如果是，finish当前页面
							LogUtils.i("CacheableWebViewActivitywangfang", "preTitle:" + preTitle + "-->preUrl:" + preUrl);
							String loginUrl = ADConfigManager.getInstance().getConfig("getRYMH5LoginPage");
							if (preUrl != null) {
								// If the previous entry is the configured login page, the activity
								// finishes; goBack still runs below before the key is consumed.
								if (preUrl.startsWith(loginUrl)) {
									LogUtils.i("CacheableWebViewActivitywflogin", "previous page is logining page");
									finish();
								}
							}
						}
					}
				}
				mWebView.goBack();// 返回前一个页面
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onBackPressed() {
		if (mProxy != null) {
			try {
				// An open share panel is dismissed first and consumes the back press; the activity
				// only exits once no panel is withdrawn.
				if (mProxy.withdrawShareView()) {
					LogUtils.d(TAG, "Withdraw shareView first. Activity do not exit!");
					return;
				}
			} catch (RuntimeException e) {
				LogUtils.printException("H5ShareDataListener.onUpdate()", e);
			}
		}
		super.onBackPressed();
	}

	@Override
	public void finish() {
		// Removes all views from the decor view before finishing, so the web content disappears at
		// once instead of during the exit transition.
		ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
		viewGroup.removeAllViews();
		super.finish();
	}

}
