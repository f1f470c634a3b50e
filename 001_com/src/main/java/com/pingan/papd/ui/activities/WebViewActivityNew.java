package com.pingan.papd.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.util.LogUtils;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.ixrovo.analytics.StatLogger;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.usercenter.sdk.android.util.UserTokenStore;
import com.pingan.config.DomainConfig;
import com.pingan.papd.R;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@Instrumented
public class WebViewActivityNew extends BaseActivity {
	protected WebView webView;
	/**
	 * Every message code handled in handleMessage2 goes through this handler; onCreate replaces it
	 * with a fresh instance.
	 */
	WebViewHandler handler = new WebViewHandler(this);
	String webUrl;
	private FrameLayout customViewContainer;
	private RelativeLayout rootLayout;
	protected CustomChromeClient chromeClient;
	protected WebViewClient webViewClient = new WebViewClient() {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			hideNetWorkError();
			showLoadingDialog("");
			// This is an 80000 ms fallback check: if neither onPageFinished nor the close path
			// removes it first, handleMessage2 tests the page progress.
			handler.sendEmptyMessageDelayed(9527, 80000);
			Log.d("ttuu", "TASK_TIME_OUT_IN_MS:" + timeoutMs);
			startTimer();
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			hideLoadingDialog();
			handler.removeMessages(9527);
			stopTimer();
			Log.d("ttuu", "pageFinished:" + url);
			com.pingan.papd.utils.ActionUtils.handleUrl(view, WebViewActivityNew.this, url);
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			hideLoadingDialog();
			// An error sends 9527 at once, so the progress check runs now instead of after 80
			// seconds; the error view still appears only if progress is below 20.
			handler.sendEmptyMessage(9527);
			stopTimer();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView v, String url) {
			Log.i("babababab", "shouldOverrideUrlLoading url: " + url);

			// The close URL ends the activity with no transition animation; the pending check and
			// the timer are cleared first so neither fires after finish.
			if (url.startsWith("pajk://close")) {
				hideLoadingDialog();
				handler.removeMessages(9527);
				stopTimer();
				finish();
				overridePendingTransition(0, 0);
				return true;
			}

			// The returned value follows WebView's rule: true keeps the WebView from loading the
			// URL itself, and false lets it load, in which case cookies are rewritten first so the
			// request carries them.
			boolean isHandled = com.pingan.papd.utils.ActionUtils.dispatchUrl(WebViewActivityNew.this, url,
					null,webView);

			if (url.startsWith("openApp")) {
				System.out.println("open app details");
			} else if (url.startsWith("goHome")) {
				finish();
			}

			if (!isHandled) {
				syncCookies(url);
			}

			return isHandled;
		}

	};

	/**
	 * Keeps an existing Timer but always schedules a new task, because a cancelled TimerTask
	 * cannot be scheduled again; the task first runs after timeoutMs and then every 1 ms, and it
	 * sends 38192 only while timeoutMs is zero or less.
	 */
	final void startTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new TimerTask() {
				@Override
				public void run() {
					if (timeoutMs <= 0) {
						handler.sendEmptyMessage(38192);
					}
				}
			};
		} else {
			timerTask.cancel();
			timerTask = null;
			timerTask = new TimerTask() {
				@Override
				public void run() {
					if (timeoutMs <= 0) {
						handler.sendEmptyMessage(38192);
					}
				}
			};
		}
		if (timer != null && timerTask != null)
			timer.schedule(timerTask, timeoutMs, 1);
	}
	/**
	 * Setting both fields to null lets startTimer build new ones, since a cancelled Timer refuses
	 * further scheduling.
	 */
	final void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	/**
	 * The class is static and holds the activity only weakly, so a queued delayed message such as
	 * the 80-second 9527 does not keep a closed activity alive; messages that arrive after
	 * collection are dropped.
	 */
	static class WebViewHandler extends Handler {
		private WeakReference<WebViewActivityNew> activityRef;

		public WebViewHandler(WebViewActivityNew wvan) {
			activityRef = new WeakReference<WebViewActivityNew>(wvan);

		}

		@Override
		public void handleMessage(Message msg) {
			WebViewActivityNew activity = activityRef.get();

			if (activity != null)
				activity.handleMessage2(msg);

		}

	}

	/**
	 * Hides the loading dialog first for every message code, then branches on msg.what.
	 */
	private void handleMessage2(Message msg) {
		hideLoadingDialog();
		switch (msg.what) {
			case 38192:
				syncCookies(webUrl);
				WebView view = webView;
				String url = webUrl;
				if (view instanceof WebView) {
					WebviewInstrumentation.loadUrl(view, url);
				} else {
					view.loadUrl(url);
				}
				break;
			case 9527:
				// Progress runs from 0 to 100. A page stuck at 10, for example, counts as not
				// loaded and shows the error view, and a click on that view calls loadWebUrl
				// again.
				int progress = webView.getProgress();
				if (progress < 20) {
					if (TextUtils.isEmpty(webUrl)) {
						Message.obtain(handler, 6, null).sendToTarget();
					}
					showNetWorkError(1, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							loadWebUrl();
						}
					});
				}
				break;
			case 6:
				// Acts only when the object is a String URL. A URL that matches the share scheme
				// also shows the more button with the share icon.
				if (msg.obj instanceof String) {
					com.pingan.papd.utils.ActionUtils.handleUrl(webView,
							WebViewActivityNew.this, (String)msg.obj);
					if (com.pingan.papd.utils.ActionUtils.matchScheme((String)msg.obj, "pajk://share?")) {
						showMoreView(R.drawable.jkrl_share_icon, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
							}
						});
					}
				}
				break;

			// Sends the URL to both analytics calls: a String object is recorded under the timeout
			// key, and anything else records the current webUrl under the error key.
			case 38185:

				// 记录url连接
				Map<String, String> param = new HashMap<String, String>();
				if (msg.obj instanceof String) {
					param.put("超时", (String) msg.obj);
				} else {
					param.put("错误", webUrl);

				}
				TCAgent.onEvent(mContext, "web_view_error_url", null, param);
				StatLogger.log(mContext, "web_view_error_url",
						param.toString());

				break;
		}

	}

	/**
	 * Delay in ms before the timer task first runs; it is also the value the task tests before it
	 * asks for a reload.
	 */
	private final int timeoutMs = 15000;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * These match-parent params are used for both the full-screen container and the video view
	 * placed inside it.
	 */
	FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		pageType = getIntent().getIntExtra("type", -1);
		// Defaults to true when the extra is absent, which overrides the field's false default.
		syncCookie = getIntent().getBooleanExtra("is_sync_cookie", true);
		// Lifts the StrictMode thread checks for this thread on API 10 and above before the
		// WebView is set up.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		handler = new WebViewHandler(this);
		initTitle();
		initWebView();
	}
	/**
	 * 页面标题
	 */

	public void initTitle() {

		// A missing title extra gives an empty title.
		String title_ = getIntent().getStringExtra("title");
		if (title_ != null)
			setTitle(title_);
		else
			setTitle("");
		showBackView();
	}
	@SuppressLint("NewApi")
	public void initWebView() {
		// This may be null; loadWebUrl then loads nothing.
		webUrl = getIntent().getStringExtra("web_url");
		LogUtils.d("url:" + webUrl);
		webView = (WebView) findViewById(R.id.webview);
		// startTimer keeps this Timer but cancels this task and schedules a fresh one when the
		// first page starts.
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				if (timeoutMs <= 0) {
					handler.sendEmptyMessage(38192);
				}
			}
		};

		chromeClient = new CustomChromeClient();
		WebSettings webSettings = webView.getSettings();
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// 设置UserAgent
		webSettings.setUserAgentString(webSettings.getUserAgentString() + " pajk");
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		if (android.os.Build.VERSION.SDK_INT > 11) {
			webSettings.setDisplayZoomControls(false);
		}
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(chromeClient);
		// The clients must be set before this call so that onPageStarted and the URL dispatch
		// apply to the very first load.
		loadWebUrl();
	}
	private boolean syncCookie = false;

	/**
	 * Reads the last network location, clears every cookie in the WebView store, then writes token
	 * and location cookies for url under the main configured domain and under each comma-separated
	 * listed domain that the URL's host falls within. Exceptions are caught and ignored, so the
	 * page load goes ahead anyway.
	 */
	private void syncCookies(String url) {
		try {
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// This can be null, for example when no network fix exists; setCookies then skips the
			// latitude and longitude cookies.
			Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null)
				LogUtils.d("lat=" + location.getLatitude() + " lng=" + location.getLongitude());
			CookieSyncManager.createInstance(this).sync();
			CookieManager cm = CookieManager.getInstance();
			// All cookies are removed, not only this domain's, so afterwards only the ones written
			// below remain.
			cm.removeAllCookie();
			String domain = DomainConfig.getDomain();
			if (isHostInDomain(url, domain)) {
				setCookies(url, cm, location, domain);
			}
			for (String host : DomainConfig.getDomainList().split(",")) {
				if (isHostInDomain(url, host)) {
					setCookies(url, cm, location, host);
				}
			}
			CookieSyncManager.getInstance().sync();
		} catch (Exception e) {

		}
	}
	/**
	 * Returns false for a null url or domain, a URL with no host, or a blank domain. Example: "
	 * .Example.com " becomes "example.com", which matches host "m.example.com" and "example.com"
	 * but not "badexample.com", because a suffix match needs a leading dot.
	 */
	private static boolean isHostInDomain(String url, String domain) {
		if (url == null || domain == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		String d = domain.trim();
		if (d.startsWith(".")) {
			d = d.substring(1);
		}
		if (host == null || d.length() == 0) {
			return false;
		}
		host = host.toLowerCase(Locale.US);
		d = d.toLowerCase(Locale.US);
		return host.equals(d) || host.endsWith("." + d);
	}
	/**
	 * _tk holds the URL-encoded user token and is httponly, so page scripts cannot read it. _wtk
	 * holds the web token as is. _lat and _lng are written only when a location exists. Each
	 * cookie's domain attribute is the matched configured entry.
	 */
	private void setCookies(String url, CookieManager cm, Location location, String host) {
		cm.setCookie(url, String.format("_tk=%s;path=/;domain=%s;httponly;", URLEncoder.encode(UserTokenStore.getUserToken(this)), host));
		cm.setCookie(url, String.format("_wtk=%s;path=/;domain=%s", UserTokenStore.getWebToken(this),host));
		if (location != null) {
			cm.setCookie(url, String.format("_lat=%s;path=/;domain=%s", String.valueOf(location.getLatitude()),host));
			cm.setCookie(url, String.format("_lng=%s;path=/;domain=%s", String.valueOf(location.getLongitude()),host));
		}
	}
	@Override
	public void onBackPressed() {
		// The order is: leave full-screen video first, then step back in the web history, and only
		// then close; exceptions are logged instead of thrown.
		hideMoreView();
		try{
			if (chromeClient.customView != null) {
				chromeClient.onHideCustomView();
			}else if (webView.canGoBack()) {
				webView.goBack();
			} else {
				super.onBackPressed();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void finish() {
		((ViewGroup) getWindow().getDecorView()).removeAllViews();
		super.finish();
	}
	int pageType = -1;
	/**
	 * 加载url
	 */
	public void loadWebUrl() {
		if (!TextUtils.isEmpty(webUrl)) {
			if (!webUrl.startsWith("http://") && !webUrl.startsWith("https://") && !webUrl.startsWith("file://")) {
				
				WebView view = webView;
				String url = "http://" + webUrl;
				if (view instanceof WebView) {
					WebviewInstrumentation.loadUrl(view, url);
				} else {
					view.loadUrl(url);
				}
			} else {
				if (syncCookie) {
					if (UserTokenStore.hasWebUserToken(mContext)) {
						syncCookies(webUrl);
					} else {
						fetchUserToken();
					}
				}

				WebView view = webView;
				String url = webUrl;
				if (view instanceof WebView) {
					WebviewInstrumentation.loadUrl(view, url);
				} else {
					view.loadUrl(url);
				}
			}

		}
	}
	
	public void fetchUserToken() {
		LogUtils.d("GetWebUserToken start");
		NetManager.getInstance(mContext).doGetWebUserToken(new WebUserTokenListener(this));
	}
	
	// 设置全屏视频
	class CustomChromeClient extends WebChromeClient{
		
		/**
		 * This is non-null exactly while a full-screen view is shown; onBackPressed checks it so
		 * that back leaves full screen first.
		 */
		private View customView = null;
		
		private CustomViewCallback customViewCallback = null;
		
		public CustomChromeClient() {
			super();
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		@Override
		public void onShowCustomView(View view, final CustomViewCallback callback) {
			try {
				// When a view is already shown, the stored callback is told that view was hidden
				// and the new view is not attached.
				if (customView != null) {
					customViewCallback.onCustomViewHidden();
				} else {
					// The normal layout is hidden and kept in rootLayout so onHideCustomView can
					// later set it back as the content view.
					rootLayout = (RelativeLayout) findViewById(R.id.root);
					rootLayout.setVisibility(View.GONE);
					customViewContainer = new FrameLayout(WebViewActivityNew.this);
					customViewContainer.setLayoutParams(fullScreenParams);
					customViewContainer.setBackgroundResource(android.R.color.black);
					view.setLayoutParams(fullScreenParams);
					customViewContainer.addView(view);
					customViewContainer.setVisibility(View.VISIBLE);
					setContentView(customViewContainer);
					customView = view;
					customViewCallback = callback;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onHideCustomView() {
			try {
			// Reverses the show step: detach the video view, notify the WebView through the stored
			// callback, then restore the root layout as the content.
			if (customView != null) {
				customView.setVisibility(View.GONE);
				customViewContainer.removeView(customView);
				customView = null;
				customViewContainer.setVisibility(View.GONE);
				customViewCallback.onCustomViewHidden();
				rootLayout.setVisibility(View.VISIBLE);
				setContentView(rootLayout);
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
