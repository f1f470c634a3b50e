/*
 * Presents a plugin page in a cacheable web view activity. On construction it reads the plugin and
 * redirect URL from the launching intent, sets up the web view helper, registers a hijack
 * broadcast receiver and subscribes to the event bus; release() undoes these registrations.
 * loadStartUrl chooses the start URL and then picks a plain load, a POST carrying login data, or a
 * proxy page whose query holds the SSO ticket plus a hash or an RSA-encrypted hash. Web view and
 * JavaScript bridge events arrive through onEventMainThread. It updates shared state such as
 * currentUrl, titles, share parameters and callback handles, which the title, back, close and
 * lifecycle methods read later. Analytics events are sent for buoy exposure and clicks, page
 * loads, back presses and closes.
 */
package com.pingan.anydoor.hybird.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.WindowManager;
import android.widget.Toast;

import com.pingan.anydoor.common.configure.HFConfigJNI;
import com.pingan.anydoor.hybird.activity.CacheableWebViewActivity;
import com.pingan.anydoor.hybird.activity.view.RYMManifestWebView;
import com.pingan.anydoor.hybird.bridge.ADH5IfManager;
import com.pingan.anydoor.hybird.bridge.ADH5IfShare;
import com.pingan.anydoor.hybird.model.pluginad.PluginAdInfo;
import com.pingan.anydoor.hybird.model.pluginad.TuchaoInfo;
import com.pingan.anydoor.hybird.receiver.HijackReceiver;
import com.pingan.anydoor.hybird.utils.PluginAdManager;
import com.pingan.anydoor.hybird.utils.WebViewHelper;
import com.pingan.anydoor.hybird.utils.HybridModuleHelper;
import com.pingan.anydoor.hybird.utils.LoginParamsBuilder;
import com.pingan.anydoor.hybird.utils.WebViewPluginLookup;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.WebViewBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.hybrid.HFHybridEvent;
import com.pingan.anydoor.library.hybrid.HFJsCallbackParam;
import com.pingan.anydoor.route.IModuleCallback;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.PAAnydoorLocationManager;
import com.pingan.anydoor.sdk.PAAnydoorLogin;
import com.pingan.anydoor.sdk.common.configure.AnydoorConfigConstants;
import com.pingan.anydoor.sdk.common.configure.InitialConfig;
import com.pingan.anydoor.sdk.common.http.utils.HttpConstants;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.common.talkingdata.TDManager;
import com.pingan.anydoor.sdk.common.utils.Tools;
import com.pingan.anydoor.sdk.extramodule.shake.ADShakeManager;
import com.pingan.anydoor.sdk.module.bizmsg.ADCommonBusinessManager;
import com.pingan.anydoor.sdk.module.login.ADLoginManager;
import com.pingan.anydoor.sdk.module.login.ADLoginTalkingData;
import com.pingan.anydoor.sdk.module.login.model.LoginInfo;
import com.pingan.anydoor.sdk.module.plugin.ADOpenPluginManager;
import com.pingan.anydoor.sdk.module.plugin.ADPluginLoginManager;
import com.pingan.anydoor.sdk.module.plugin.ADPluginManager;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;
import com.pingan.anydoor.sdk.module.plugin.utils.OpenAppUtil;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;

import org.json.JSONObject;

/**
 * Works with the CacheableWebViewActivity passed to BasePresenter; getView() returns that activity
 * wherever the presenter needs a context, the web view or to finish the page.
 */
public class CacheWebViewPresenter extends BasePresenter<CacheableWebViewActivity> {

	/**
	 * Created in initWebView during construction and used later by release, onForeground and
	 * goBack.
	 */
	private WebViewHelper webViewHelper;
	/**
	 * Set through setWebTitle; resolveTitle prefers it unless it equals the page-not-found text.
	 */
	private String webTitle;

	/**
	 * Set by event 95 and capped at 48 characters; getDisplayTitle falls back to it when
	 * resolveTitle yields nothing.
	 */
	private String pageTitle;

	public static boolean sEnabled;
	/**
	 * Reset to null before each start load so that the page-start event for the same URL is not
	 * skipped as a repeat.
	 */
	private String currentUrl;
	/**
	 * Set with callbackType by event 100; goBack posts to it instead of navigating back when
	 * callbackType is "y".
	 */
	private HFJsCallbackParam shareCallbackParam;
	/**
	 * Set by event 53; while non-null, onForeground asks for login again and release calls
	 * releaseLogin.
	 */
	private HFJsCallbackParam jsCallbackParam;

	/**
	 * Keyed by the web view's original URL; filled by event 106 and read by
	 * getTitleForOriginalUrl.
	 */
	private Map<String, String> titleByUrl = new HashMap<String, String>();
	/**
	 * Set true by onBackground and false by onForeground; onPause sends the hijack broadcast only
	 * while it is false.
	 */
	private boolean inForeground = false;
	private String callbackType;
	private String redirectUrl;

	/**
	 * Set by event 87; when it is "1", onPause runs goQr() in the page.
	 */
	private String spxPosition = "0";

	/**
	 * init runs after super(view) so that getView() is already available; shake stays closed until
	 * onBackground reopens it.
	 */
	public CacheWebViewPresenter(CacheableWebViewActivity view) {
		super(view);
		init();
		ADShakeManager.getInstance().closeShake();
	}

	/**
	 * Both branches put the same Category. IdeaId is empty when no plugin was passed in the
	 * intent.
	 */
	public void reportBuoyExposure(TuchaoInfo tuchaoInfo) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("PluginId", tuchaoInfo.getPluginId());
		if (this.pluginInfo != null) {
			paramsMap.put("IdeaId", pluginInfo.getIdeaId());
			paramsMap.put("Category", AnydoorConfigConstants.getClassTypeStr());
		} else {
			paramsMap.put("IdeaId", "");
			paramsMap.put("Category", AnydoorConfigConstants.getClassTypeStr());
		}
		paramsMap.put("TargetPluginId", tuchaoInfo.getTargetId());
		paramsMap.put("FloatID", tuchaoInfo.getBuoyId());
		TDManager.setTalkingData("插件浮动磁贴", "插件浮动磁贴曝光", paramsMap);
	}

	/**
	 * An exception while reading the extras, such as a "plugin" extra of the wrong type, is only
	 * logged; redirectUrl may already be set at that point, and pluginInfo keeps its earlier
	 * value.
	 */
	public void readIntentExtras(Intent intent) {
		try {
			this.redirectUrl = intent.getStringExtra("redirectUrl");
			pluginInfo = (PluginInfo) intent.getSerializableExtra("plugin");
		} catch (Exception e) {
			Logger.e("CacheWebViewPresetor", e.toString());
		}
	}

	/**
	 * Undoes what init set up: the receiver and event-bus registrations and the static config
	 * callback. It also refreshes business data when this plugin is a sub-plugin.
	 */
	public void release() {
		webViewHelper.releaseWebView();
		List<String> subPluginUidList = ADPluginManager.getSubPluginUidList();
		if (pluginInfo != null && subPluginUidList.contains(pluginInfo.pluginUid)) {
			ADCommonBusinessManager.getInstance().updateBizData(pluginInfo.pluginUid);
		}
		// releaseLogin runs only if the page has sent the event 53 callback.
		if (jsCallbackParam != null) {
			HybridModuleHelper.releaseLogin("", getView(), null);
		}
		EventBus.getDefault().unregister(this);
		pluginInfo = null;
		redirectUrl = null;
		getView().unregisterReceiver(hijackReceiver);
		PAAnydoorLocationManager.getInstance().setUpdateLocationListener(null);
		WebViewHelper.setConfigCallback(null);
	}

	/**
	 * Clears the current plugin id, which onForeground restores from pluginInfo.
	 */
	public void onPause() {
		PAAnydoorInternal.getInstance().setCurrentPluginId("");
		if ("1".equals(spxPosition)) {
			// Posting queues the script call on the web view's thread after any pending work.
			getView().getWebview().post(new Runnable() {
				@Override
				public void run() {
					getView().getWebview().loadUrl("javascript:goQr()");
				}
			});
		}
		// The broadcast reaches the HijackReceiver registered for the same action in init. It
		// fires only when the last started URL contained the H5 login URL.
		if (inForeground == false && hijacked == true) {
			getView().sendBroadcast(new Intent("RYM_INTENT_HIJACK"));
		}
	}

	public PluginInfo getPluginInfo() {
		return pluginInfo;
	}

	/**
	 * Notifies the page through the plugin's own callback handle with code 1001 and its source
	 * code, then reopens the shake that the constructor closed.
	 */
	public void onBackground() {
		inForeground = true;
		if (pluginInfo != null && pluginInfo.jsCallbackParam != null) {
			ADH5IfManager.postEventJson(pluginInfo.jsCallbackParam, 1001, pluginInfo.sourceCode);
		}
		ADShakeManager.getInstance().openShake();
	}

	/**
	 * Re-requests login for a page that registered a callback, deletes downloaded files and marks
	 * the plugin as current.
	 */
	public void onForeground() {
		if (jsCallbackParam != null) {
			notifyPluginLoaded();
		}

		webViewHelper.delDownloadFile();
		inForeground = false;
		PAAnydoorInternal.getInstance().setCurrentPluginId(pluginInfo != null ? pluginInfo.pluginUid : "");
	}

	/**
	 * The start URL comes from the first source that applies: a URL recorded by
	 * ADOpenPluginManager, then redirectUrl, then the plugin's own URL. For example, with an empty
	 * weak-network URL the plugin's normal url is used. url stays null when none of these exist.
	 */
	public void loadStartUrl() {
		currentUrl = null;
		String url = null;
		if (!TextUtils.isEmpty(ADOpenPluginManager.getInstance().getRecordeUrl())) {
			url = ADOpenPluginManager.getInstance().getRecordeUrl();
		} else if (!TextUtils.isEmpty(redirectUrl)) {
			url = redirectUrl;
		} else if (pluginInfo != null) {
			// 网络较慢时优先使用弱网地址
			url = pluginInfo.getUrl4BadNetwork();
			if (TextUtils.isEmpty(url) || Tools.isFastNetwork(getView())) {
				url = pluginInfo.url;
			}
		}

		// A plugin carrying a JS callback always loads by POST with its postParams, so the proxy
		// and login branches below are skipped.
		if (pluginInfo != null && pluginInfo.jsCallbackParam != null) {
			postUrlWithData(url, pluginInfo.postParams);
			return;
		}

		String needLogin = pluginInfo != null ? pluginInfo.needLogin : null;
		// 代理方式：Y 走网关地址并传 RSA 加密值，Z 直接用插件地址并传 SHA1 值
		if (pluginInfo != null && "Y".equalsIgnoreCase(pluginInfo.getIsProxy())) {
			loadProxyPage(needLogin, false);

			return;
		} else if (pluginInfo != null && "Z".equalsIgnoreCase(pluginInfo.getIsProxy())) {
			loadProxyPage(needLogin, true);
			return;
		} else if (pluginInfo != null && !TextUtils.isEmpty(url) && ("Y".equalsIgnoreCase(needLogin) || "H".equalsIgnoreCase(needLogin))) {
			boolean isSuccess = loadPostUrl(url);
			if (isSuccess) {
				return;
			}
		}
		// openType "post" gets a second POST attempt; if that also fails, a plain GET load
		// follows.
		if (pluginInfo != null && "post".equalsIgnoreCase(pluginInfo.openType)) {
			boolean isSuccess = loadPostUrl(url);
			if (isSuccess) {
				return;
			}
		}

		// Plain load used as the last resort; nothing loads when url is empty.
		if (getView().getWebview() != null && !TextUtils.isEmpty(url)) {
			getView().getWebview().loadUrl(url);
		}
	}

	/**
	 * With mySha1 true the base URL is the plugin URL and the raw SHA1Value is sent. With false it
	 * is the gateway URL and RSAValue, the SHA1 value encrypted with the key from HFConfigJNI and
	 * URL-encoded. It returns without loading anything when the request params or pluginInfo are
	 * null.
	 */
	private void loadProxyPage(String needLogin, boolean mySha1) {
		Map<String, String> params = null;
		String encriptedPublickey = HFConfigJNI.getGateWayKey();
		params = HttpConstants.getAnydoorInfoRequestParams();
		String preJumpUrl = null;
		if (params == null || pluginInfo == null) {
			return;
		} else {

			// The shared request params are re-keyed so that the SDK version is sent as
			// anyDoorSdkVersion, and the plugin identity is added.
			params.remove("sdkVersion");
			params.put("anyDoorSdkVersion", AnydoorInfoInternal.getInstance().sdkVersion);
			params.put("pluginId", pluginInfo.pluginUid);
			params.put("displayScenarios", pluginInfo.displayScenarios);

			if (mySha1) {

				preJumpUrl = pluginInfo.url;
			} else {

				preJumpUrl = getGatewayUrl();

			}

			LoginInfo loginInfo = ADLoginManager.getInstance().getLoginInfo();
			// The ticket and its hash are added only when an SSO ticket exists; otherwise the page
			// loads without them.
			if (!TextUtils.isEmpty(loginInfo.mamcSsoTicket)) {
				String str = ADLoginManager.getInstance().getLoginInfo().mamcSsoTicket;
				params.put("ssoTicket", str);
				HashMap<String, String> map = PAAnydoorLogin.getInstance().getSSOSHA1(loginInfo.mamcSsoTicket, loginInfo.key);
				// Hash values are added only if a non-empty SHA1Value came back. If rsaEncrypt
				// returns null, URLEncoder.encode throws, the catch logs it, and neither RSAValue
				// nor timestamp is added.
				if (map != null && map.get("SHA1Value") != null && !"".equals(map.get("SHA1Value"))) {
					try {
						if (mySha1) {
							params.put("SHA1Value", map.get("SHA1Value"));
						} else {
							params.put("RSAValue", URLEncoder.encode(rsaEncrypt(map.get("SHA1Value"), encriptedPublickey), "utf-8"));

						}

						params.put("timestamp", map.get("timestamp"));

					} catch (Exception e) {
						Logger.e("sar加密失败 e=" + e.toString());
					}
				}

			}

			// A stored data sign is appended when one exists in preferences.
			String dataSign = PreferencesUtils.getString(PAAnydoorInternal.getInstance().getContext(), "plugin_data_sign", "");
			if (!TextUtils.isEmpty(dataSign)) {
				params.put("dataSign", dataSign);
			}

		}

		String url = buildUrl(preJumpUrl, params);

		Logger.d("dana---->", preJumpUrl);
		if (getView().getWebview() != null && !TextUtils.isEmpty(url)) {
			getView().getWebview().loadUrl(url);
		}

	}
	/**
	 * The environment value "prd" selects the production endpoint; any other value, null included,
	 * selects the other endpoint. Both end in "?" so query pairs can follow.
	 */
	private String getGatewayUrl() {
		if("prd".equals(AnydoorInfoInternal.getInstance().environment)){
			return "https://gateway.example/lottery/gateway/api/sendGateWayProxy.do?";
		}else{
			return "https://gateway-stg.example:9041/lottery/gateway/api/sendGateWayProxy.do?";

		}
		

	}

	/**
	 * Encrypts with RSA/ECB/PKCS1Padding and Base64-encodes the ciphertext. That Base64 text is
	 * then Base64-encoded again. Line breaks that Base64.DEFAULT inserts are stripped. It returns
	 * null on null input or on any failure, including a bad key.
	 */
	public static String rsaEncrypt(String plain, String base64PublicKey) {
		if (plain == null || base64PublicKey == null) {
			return null;
		}

		try {
			PublicKey publicKey = parsePublicKey(base64PublicKey);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			String sea = Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.DEFAULT);
			String sea2 = Base64.encodeToString(sea.getBytes(), Base64.DEFAULT);
			return stripLineBreaks(sea2);

		} catch (Exception ignored) {
			return null;
		}
	}
	/**
	 * Removes every CR and LF so the value fits on one URL query line.
	 */
	private static String stripLineBreaks(String base) {
		if (base == null) {
			return null;
		}

		String strippedR = base.replaceAll("\\r", "");
		String strippedN = strippedR.replaceAll("\\n", "");

		return strippedN;

	}
	/**
	 * Expects a Base64 X.509 (SubjectPublicKeyInfo) encoded RSA key; invalid input throws, and
	 * rsaEncrypt turns that into null.
	 */
	public static PublicKey parsePublicKey(String base64PublicKey) throws Exception {
		byte[] buffer = Base64.decode(base64PublicKey.getBytes(), Base64.DEFAULT);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		return keyFactory.generatePublic(keySpec);
	}

	/**
	 * Returns false when LoginParamsBuilder builds no query or anything throws, so callers fall
	 * back to another load. If handleNativeRedirect takes over the URL, the activity is finished
	 * instead of posting, and true is still returned.
	 */
	private boolean postUrlWithData(String url, String postParams) {
		String postdata = LoginParamsBuilder.buildLoginQuery(postParams);
		Logger.d("CacheWebViewPresenter", "postdata=" + postdata);
		if (postdata != null) {
			try {
				boolean isHandled = LoginParamsBuilder.handleNativeRedirect(url, pluginInfo);
				if (!isHandled) {
					getView().getWebview().postUrl(url, postdata.getBytes("UTF-8"));
					return true;
				} else {
					getView().finishActivty();
					return true;
				}

			} catch (Exception e) {
				Logger.e("adrWebview", e.toString());
			}
		}
		return false;
	}

	/**
	 * Posts with a null postParams, leaving LoginParamsBuilder to build the login query from its
	 * own data.
	 */
	private boolean loadPostUrl(String url) {

		return postUrlWithData(url, null);
	}

	/**
	 * False when no plugin is present; otherwise true for any navigation version other than "1".
	 */
	public boolean isLegacyNavigation() {
		return pluginInfo != null && !"1".equalsIgnoreCase(pluginInfo.getNavigationVersion());
	}

	/**
	 * Clears currentUrl so that the reloaded start URL is not ignored as a repeat. Without network
	 * it only shows a toast.
	 */
	public void retryLoad() {
		Logger.i("CacheWebViewPresenter", "WebView RETRY page ");

		currentUrl = null;
		if (Tools.isNetworkAvailable(getView())) {
			getView().getWebview().stopLoading();
			loadStartUrl();
		} else {
			Toast.makeText(getView(), "请检查您的网络！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Logs the back action, then either hands back handling to the page (code 1001, returning
	 * true) when callbackType is "y", or lets the helper navigate the web view history.
	 */
	public boolean goBack() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("PageURL", currentUrl);
		params.put("Pluginid", pluginInfo != null ? pluginInfo.pluginUid : "");
		params.put("IdeaId", pluginInfo != null ? pluginInfo.getIdeaId() : "");
		params.put("Category", AnydoorConfigConstants.getClassTypeStr());
		TDManager.setPluginLinkTalkingData("新导航", "返回", params);

		if ("y".equalsIgnoreCase(callbackType)) {
			ADH5IfManager.postEventObject(shareCallbackParam, 1001, "");
			return true;
		} else {
			return webViewHelper.webviewGoBack(getView());
		}
	}

	/**
	 * The loop does not break, so if several of the three personal-centre ids are present, the
	 * last match in the list wins. Nothing opens when none match.
	 */
	public void openPersonalCenter() {
		List<PluginInfo> personals = ADPluginManager.getPersonalPlugins();
		if (personals == null) {
			return;
		}
		String url = null;
		PluginInfo targetInfo = null;
		String pluginId = null;
		for (PluginInfo pInfo : personals) {
			if ("PA01100000000_02_RYMGRZX".equals(pInfo.getPluginUid()) || "PA01100000000_02_GRZX_F".equals(pInfo.getPluginUid())
				|| "PA01100000000_02_GRZX".equals(pInfo.getPluginUid())) {
				url = pInfo.getUrl();
				pluginId = pInfo.getPluginUid();
				targetInfo = pInfo;
			}
		}
		if (targetInfo == null) {
			return;
		}
		Logger.i("CacheWebViewPresenter", "点击个人中心 url = " + url + " ####  pluginId = " + pluginId);
		TDManager.addRecordData(targetInfo);
		ADOpenPluginManager.getInstance().openPlugin(targetInfo);
	}

	/**
	 * Returns false only when there is no plugin. For needLogin "Y"/"H" without syncLogin, the
	 * result is the validity of the current shareParams; every other case returns true.
	 */
	public boolean checkLoginRequired(boolean syncLogin) {
		if (pluginInfo == null) {
			return false;
		}
		String needLogin = pluginInfo.needLogin;
		if ("Y".equalsIgnoreCase(needLogin) || "H".equalsIgnoreCase(needLogin)) {
			if (syncLogin) {
				return true;
			} else {
				return isShareDataValid(shareParams);
			}
		}
		return true;
	}

	/**
	 * A missing or non-numeric messageType makes parseInt throw, which yields false. Type 1 needs
	 * content under 140 chars; types 2 and 3 need an imageUrl. Type 4 needs url, a title under 128
	 * chars and 512 bytes, and content under 512 chars and 1024 bytes, in the default charset. For
	 * example, type 4 with a 130-char title gives false.
	 */
	public boolean isShareDataValid(Map<String, String> mShareDataMap) {
		boolean validFlag = true;
		if (mShareDataMap == null || mShareDataMap.size() == 0) {
			validFlag = false;
		} else {
			int messageType = -1;
			try {
				messageType = Integer.parseInt(mShareDataMap.get("messageType"));
			} catch (Exception ex) {
				return false;
			}

			switch (messageType) {
			case 1:
				if ((mShareDataMap.get("content") != null) && (mShareDataMap.get("content").toCharArray().length < 140)) {
				} else {
					validFlag = false;
				}
				break;

			case 2:
				if (mShareDataMap.get("imageUrl") != null) {
				} else {
					validFlag = false;
				}
				break;

			case 3:
				if (mShareDataMap.get("imageUrl") != null) {
				} else {
					validFlag = false;
				}
				break;

			case 4:
				if ((mShareDataMap.get("url") != null)
						&& (mShareDataMap.get("title") != null)
						&& mShareDataMap.get("title").toCharArray().length < 128
						&& (mShareDataMap.get("title").getBytes().length < 512)
						&& (mShareDataMap.get("content") != null)
						&& (mShareDataMap.get("content").toCharArray().length < 512)
						&& (mShareDataMap.get("content").getBytes().length < 1024)) {
				} else {
					validFlag = false;
				}

				break;

			default:
				validFlag = false;
				break;
			}
		}
		return validFlag;
	}

	/**
	 * Built by event 107 from the page's share data and cleared when a page finishes loading
	 * (event 28).
	 */
	public Map<String, String> shareParams;
	/**
	 * Read from the intent and set to null by release; null when the "plugin" extra was absent.
	 */
	public PluginInfo pluginInfo;

	/**
	 * Returns the first buoy entry whose plugin id matches this plugin, or null.
	 */
	public TuchaoInfo findTuchaoInfo() {
		List<TuchaoInfo> infos = PluginAdManager.getInstance().getmTucaoList();
		if (infos == null || pluginInfo == null || pluginInfo.pluginUid == null) {
			return null;
		}
		for (TuchaoInfo info : infos) {
			if (pluginInfo.pluginUid.equals(info.getPluginId())) {
				return info;
			}
		}

		return null;
	}
	
	
	/**
	 * The first matching ad entry is prepared by preDealPluginAd with the current URL before it is
	 * returned.
	 */
	public PluginAdInfo findPluginAd( ) {
		if (pluginInfo == null) {
			return null;
		}
		 Logger.i("yztest", "插件id = "+ pluginInfo.pluginUid+"");
		List<PluginAdInfo> pluginAdInfos = PluginAdManager.getInstance().getmPluginAdList();
		if (pluginAdInfos == null || pluginInfo == null
				|| pluginInfo.pluginUid == null) {
			 Logger.i("yztest", "没找到广告信息");
			return null;
		}
		for (PluginAdInfo info : pluginAdInfos) {
			if (pluginInfo.pluginUid.equals(info.getPluginId())) {
				 Logger.i("yztest", "找到了配置的广告信息:"+ info.toString());
				PluginAdInfo pluginAdInfo= PluginAdManager.getInstance().preDealPluginAd(info, pluginInfo,getView(),currentUrl);
				return pluginAdInfo;
			}
		}
		 Logger.i("yztest", "没找到广告信息");
		return null;
	}
	public String getDisplayPositionUrl2(){
		return PluginAdManager.getInstance().getDisplayPositionUrl();
	}
	public boolean hasPlugin() {
		return pluginInfo != null;
	}

	/**
	 * Uses resolveTitle, then pageTitle, then an empty string. Titles over 10 characters are cut:
	 * a 12-character title becomes its first 10 characters plus "...".
	 */
	public String getDisplayTitle() {
		String displayTitle = resolveTitle();
		if (TextUtils.isEmpty(displayTitle)) {
			displayTitle = pageTitle;
		}

		if (TextUtils.isEmpty(displayTitle)) {
			return "";
		}

		if (displayTitle.length() > 10) {
			return displayTitle.substring(0, 10) + "...";
		}
		return displayTitle;
	}

	/**
	 * The web view title is rejected when it is only a scheme, is contained in the current URL, or
	 * is the not-found text; the plugin title is used instead.
	 */
	private String resolveTitle() {
		if (!TextUtils.isEmpty(webTitle) && !webTitle.equals("找不到网页")) {
			return webTitle;
		} else if (getView() != null && getView().getWebview() != null && !TextUtils.isEmpty(getView().getWebview().getTitle())) {
			String title = getView().getWebview().getTitle();
			if ("http://".equals(title) || "https://".equals(title) || getView().getWebview().getUrl() != null && title != null && getView().getWebview().getUrl().contains(title)
					|| "找不到网页".equals(title)) {
				return pluginInfo != null ? pluginInfo.getTitle() : "";
			}
			return title;
		} else {
			return pluginInfo != null ? pluginInfo.getTitle() : "";
		}
	}

	/**
	 * Type "3" opens the URL in a plugin web view. "1" opens the target plugin, falling back to
	 * the web view. "0" launches an app by openURL, falling back to the app's H5 URL. "2" appends
	 * spitslotId with "&" if the URL already has "?", else with "?", so "page?b=1" becomes
	 * "page?b=1&spitslotId=T". Other types do nothing.
	 */
	public void onBuoyClick(TuchaoInfo tuchaoInfo) {

		String url = tuchaoInfo.getOpenURL();
		String buoyName = tuchaoInfo.getBuoyName();
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("PluginId", tuchaoInfo.getPluginId());
		if (this.pluginInfo != null) {
			paramsMap.put("IdeaId", pluginInfo.getIdeaId());
			paramsMap.put("Category", AnydoorConfigConstants.getClassTypeStr());
		} else {
			paramsMap.put("IdeaId", "");
			paramsMap.put("Category", AnydoorConfigConstants.getClassTypeStr());
		}
		paramsMap.put("TargetPluginId", tuchaoInfo.getTargetId());
		paramsMap.put("FloatID", tuchaoInfo.getBuoyId());
		TDManager.setPluginLinkTalkingData("插件浮动磁贴", "插件浮动磁贴点击", paramsMap);
		if ("3".equals(tuchaoInfo.getType())) {
			WebViewPluginLookup.openPluginWebView(url, buoyName, tuchaoInfo.getTargetId());
		} else if ("1".equals(tuchaoInfo.getType())) {
			boolean b = ADOpenPluginManager.getInstance().openPlugin(tuchaoInfo.getTargetId());
			if (!b) {
				WebViewPluginLookup.openPluginWebView(tuchaoInfo.getOpenURL(), tuchaoInfo.getBuoyName(), tuchaoInfo.getTargetId());
			}
		} else if ("0".equals(tuchaoInfo.getType())) {
			boolean b = OpenAppUtil.startLaunch(null, tuchaoInfo.getOpenURL(), null, null, null);
			if (!b) {

				WebViewPluginLookup.openPluginWebView(tuchaoInfo.getAppH5Url(), tuchaoInfo.getBuoyName(), tuchaoInfo.getTargetId());
			}
		} else if ("2".equals(tuchaoInfo.getType())) {
			String urlStr;
			if (url.contains("?")) {
				urlStr = url + "&spitslotId=" + tuchaoInfo.getTargetId();
			} else {
				urlStr = url + "?spitslotId=" + tuchaoInfo.getTargetId();
			}
			WebViewPluginLookup.openPluginWebView(urlStr, buoyName, tuchaoInfo.getTargetId());
		}
	}

	/**
	 * Non-empty pluginParams from event 82 are extended in place and reported under two events, so
	 * the additions stay in that map. Otherwise a fresh map is reported under one event.
	 */
	public void onCloseClick() {
		if (pluginInfo == null || getView() == null) {
			return;
		}
		if (pluginParams != null && pluginParams.size() > 0) {
			pluginParams.put("PluginId", pluginInfo.pluginUid);
			pluginParams.put("IdeaId", pluginInfo.getIdeaId());
			pluginParams.put("Category", AnydoorConfigConstants.getClassTypeStr());
			pluginParams.put("PageURL", currentUrl);
			TDManager.setPluginLinkTalkingData("插件内容页", "关闭按钮", pluginParams);
			TDManager.setPluginLinkTalkingData("新导航", "关闭", pluginParams);
		} else {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("PluginId", pluginInfo.pluginUid);
			paramsMap.put("IdeaId", pluginInfo.getIdeaId());
			paramsMap.put("Category", AnydoorConfigConstants.getClassTypeStr());
			paramsMap.put("PageURL", currentUrl);
			TDManager.setPluginLinkTalkingData("插件内容页", "关闭按钮", paramsMap);
		}
		// The ad plugin id gets an extra ad-close event.
		if (pluginInfo != null && "PA01100000000_02_AD".equals(pluginInfo.pluginUid)) {
			HashMap<String, String> paramsTd = new HashMap<String, String>();
			paramsTd.put("PluginId", pluginInfo.pluginUid);
			TDManager.setTalkingData("广告位", "广告关闭", paramsTd);

		}

	}

	/**
	 * Null when event 106 never stored a title for the web view's original URL.
	 */
	public String getTitleForOriginalUrl() {
		return titleByUrl.get(getView().getWebview().getOriginalUrl());
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public void setWebTitle(String title) {
		this.webTitle = title;
	}

	/**
	 * Set when a page starts (event 27) and used when it finishes (event 28) to compute the load
	 * time in milliseconds.
	 */
	private Long pageStartTime;
	private HashMap<String, String> pluginParams;
	/**
	 * True when the most recently started URL contains the H5 login URL; read by onPause.
	 */
	private boolean hijacked;

	/**
	 * An event whose web view id is null applies to this presenter; otherwise the id must equal
	 * the string of this web view's hashCode, and other events are ignored.
	 */
	public void onEventMainThread(WebViewBusEvent event) {
		if (event.getmWebview() == null || event.getmWebview().equals("" + getView().getWebview().hashCode())) {

		} else {
			return;
		}
		switch (event.getType()) {
		// pageStartTime and hijacked are updated before the repeat check, so they change even for
		// about:blank or a repeated URL.
		case 27:
			pageStartTime = System.currentTimeMillis();
			String h5LoginURL = ADPluginLoginManager.getH5LoginURL();
			String paramsurl = event.getParam().toString();
			if (h5LoginURL == null) {
				hijacked = false;
			} else {
				hijacked = paramsurl.contains(h5LoginURL);
			}
			if (paramsurl.equals("about:blank") || paramsurl.equals(currentUrl)) {
				return;
			}
			currentUrl = paramsurl;
			getView().onPageStart(currentUrl);
			break;
		// Share data is dropped on each page finish, so it must be sent again by the new page.
		case 28:
			getView().onPageFinish();

			if (shareParams != null) {
				shareParams.clear();
				shareParams = null;
			}
			// 生成页面耗时log
			Map<String, String> params = new HashMap<String, String>();
			params.put("TimeConsume", "" + (System.currentTimeMillis() - pageStartTime));
			params.put("PageURL", event.getParam().toString());
			if (pluginInfo != null) {
				params.put("PluginId", pluginInfo.pluginUid);
				params.put("Category", AnydoorConfigConstants.getClassTypeStr());
			} else {
				params.put("PluginId", "");
				params.put("Category", AnydoorConfigConstants.getClassTypeStr());
			}
			TDManager.setTalkingData("插件耗时", "插件首页加载", params);

			try {
				Map<String, String> pageParams = new HashMap<String, String>();
				pageParams.put("URL", event.getParam().toString());
				if (pluginInfo != null) {
					pageParams.put("PluginId", pluginInfo.pluginUid);
					pageParams.put("IdeaId", pluginInfo.getIdeaId());
					pageParams.put("Category", pluginInfo.getCategory());
				} else {
					pageParams.put("PluginId", "");
					pageParams.put("IdeaId", "");
				}
				pageParams.put("PageTitle", getDisplayTitle());
				TDManager.setPluginLinkTalkingData("插件内容页", "插件页面访问", pageParams);
			} catch (Exception ex) {
				Logger.e(ex);
			}
			break;

		// If the failing URL is taken by a native redirect, the activity closes; otherwise the
		// error code is shown.
		case 29:
			String param = (String) event.getParam();
			if (param == null) {
				return;
			}
			boolean isHandled = LoginParamsBuilder.handleNativeRedirect(param, pluginInfo);

			if (isHandled) {
				getView().finishActivty();
			} else {
				getView().onPageError(event.getIntParam());
			}
			break;

		// The param is parsed as an error code, using -1 when it is not numeric; loading is then
		// stopped.
		case 30:

			try {
				getView().onPageError(Integer.parseInt(event.getParam().toString()));
			} catch (Exception e) {
				Logger.e(e);
				getView().onPageError(-1);
			}
			getView().getWebview().stopLoading();
			break;

		// Moves through the web view history by the integer step in the param.
		case 50:
			getView().getWebview().goBackOrForward((int) event.getParam());
			break;

		case 100:
			shareCallbackParam = (HFJsCallbackParam) event.getParam();
			callbackType = event.getStrParam();
			break;

		case 23:
			getView().getWebview().loadUrl((String) event.getParam());
			break;
		case 2:
			getView().finishActivty();
			break;
		case 49:
			getView().finishActivty();
			break;
		// Loads a module and posts 1001 on success or 1002 on failure back to the page's callback.
		case 110:
			final HFJsCallbackParam cbp = (HFJsCallbackParam) event.getParam();
			HybridModuleHelper.loadModule("", getView(), new IModuleCallback() {

				@Override
				public void callback(boolean success, String message) {
					if (success) {
						HFHybridEvent actionEvent = new HFHybridEvent(cbp, 1001, message);
						EventBus.getDefault().post(actionEvent);
					} else {
						HFHybridEvent actionEvent = new HFHybridEvent(cbp, 1002, message);
						EventBus.getDefault().post(actionEvent);
					}
				}
			});
			break;
		case 150:
			String otype = String.valueOf(event.getParam());
			HybridModuleHelper.handleModuleParam(otype, getView(), null);
			break;
		case 120:
			HybridModuleHelper.unloadModule("", getView(), null);
			break;
		// Keeps the callback handle and requests login at once; onForeground repeats the request
		// later.
		case 53:
			jsCallbackParam = (HFJsCallbackParam) event.getParam();
			notifyPluginLoaded();
			break;
		// Only a HashMap param is kept; any other type leaves pluginParams unchanged.
		case 82:
			if (event.getParam() instanceof HashMap) {
				pluginParams = (HashMap<String, String>) event.getParam();
			}
			break;
		case 17:
			openSettings();
			break;

		case 16:
			retryLoad();
			break;

		case 87:
			spxPosition = (String) event.getParam();
			Logger.i("CacheWebViewPresenter", "-------->spxPosition=" + spxPosition);
			break;

		// The title applies only when the JSON's webview value equals this web view's toString();
		// a 60-character title is cut to 48.
		case 95:
			String pageinfo = (String) event.getParam();
			try {
				JSONObject json = new JSONObject(pageinfo);
				String newTitle = json.getString("title");
				String webviewId = json.getString("webview");
				if (newTitle != null && !"".equals(newTitle) && getView().getWebview().toString().equals(webviewId)) {
					// 控制标题长度
					int length = newTitle.length();
					int maxlength = 48;
					newTitle = newTitle.substring(0, length > maxlength ? maxlength : length);
					pageTitle = newTitle;
				}
			} catch (Exception e) {
				Logger.e(e);
			}
			break;
		case 106:
			String sharedata = (String) event.getParam();
			try {
				JSONObject jsonObject = new JSONObject(sharedata);
				String title = jsonObject.getString("title");
				titleByUrl.put(getView().getWebview().getOriginalUrl(), title);
			} catch (Exception ex) {
				Logger.e(ex);
			}
			break;
		// The outer JSON's "title" field holds another JSON string with the real share fields, and
		// messageType defaults to "4". Data failing isH5DataRight returns early and leaves the
		// previous shareParams in place.
		case 107:
			String shareDataParam = (String) event.getParam();
			try {
				JSONObject baseJson = new JSONObject(shareDataParam);
				String internalJson = baseJson.optString("title");
				JSONObject internalJsonObject = new JSONObject(internalJson);
				String realTitle = internalJsonObject.optString("title");
				String realContent = internalJsonObject.optString("content");
				String realUrl = internalJsonObject.optString("url");
				String realImageUrl = internalJsonObject.optString("imageUrl");
				String realMsgType = internalJsonObject.optString("messageType", "4");
				String realShareThumbImg = internalJsonObject.optString("shareThumbImage");
				if (!ADH5IfShare.isH5DataRight(realMsgType, realTitle, realContent, realUrl, realImageUrl, realShareThumbImg)) {
					return;
				}
				shareParams = new HashMap<String, String>();
				shareParams.put("title", realTitle);
				shareParams.put("url", realUrl);
				shareParams.put("messageType", realMsgType);
				shareParams.put("imageUrl", realImageUrl);
				shareParams.put("content", realContent);
			} catch (Exception ex) {
				Logger.e(ex);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Wraps the activity's web view in a helper and configures it; called once from init.
	 */
	public void initWebView() {
		webViewHelper = new WebViewHelper(getView().getWebview(), getView());
		webViewHelper.initWebview();

	}

	private HijackReceiver hijackReceiver;

	/**
	 * The intent is read first so that pluginInfo is set before the web view is set up. The
	 * receiver and bus registration are undone in release. The buoy list refresh runs 500 ms later
	 * on the main looper.
	 */
	private void init() {
		readIntentExtras(getView().getIntent());
		initWebView();
		hijackReceiver = new HijackReceiver();
		getView().registerReceiver(hijackReceiver, new IntentFilter("RYM_INTENT_HIJACK"));

		EventBus.getDefault().register(this);

		WebViewHelper.setConfigCallback((WindowManager) getView().getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
		Handler h = new Handler(Looper.getMainLooper());
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				PluginAdManager.getInstance().checkAndUpdatePluginTucaoList();

			}
		}, 500);
	}

	public void openAdPage2(PluginAdInfo pluginAdInfo) {
		PluginAdManager.getInstance().openAdPage(pluginAdInfo, getView(), pluginInfo, currentUrl);
	}

	/**
	 * resolveActivity is checked first so that devices with no settings screen only log the
	 * failure instead of throwing.
	 */
	private void openSettings() {
		Intent intent = new Intent("android.settings.SETTINGS");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (intent.resolveActivity(getView().getPackageManager()) != null) { // 查看是否存在能够响应该Intent的Activity
			getView().startActivity(intent);
		} else {
			Logger.e("WebView", "机型不支持打开设置界面！");
		}
	}

	/**
	 * Requests login for this plugin and posts 1001 on success or 1002 on failure to the stored JS
	 * callback.
	 */
	private void notifyPluginLoaded() {
		if (jsCallbackParam != null) {
			HybridModuleHelper.requestLogin(String.valueOf(pluginInfo.pluginUid), getView(), new IModuleCallback() {

				@Override
				public void callback(boolean success, String message) {
					if (success) {
						HFHybridEvent event = new HFHybridEvent(jsCallbackParam, 1001, message);
						EventBus.getDefault().post(event);
					} else {
						HFHybridEvent event = new HFHybridEvent(jsCallbackParam, 1002, message);
						EventBus.getDefault().post(event);
					}
				}
			});
		}

	}

	public String getCurrentUrl() {
		return currentUrl;
	}

	/**
	 * Appends key=value pairs joined by "&", with none after the last pair, in the map's iteration
	 * order. Values are appended as given, so {a=1, b=2} adds "a=1&b=2". An empty map leaves only
	 * the fixed base URL.
	 */
	private String buildUrl(String url, Map<String, String> params) {
		StringBuilder builder = new StringBuilder();
		builder.append(Tools.fixAppendUrl(url));
		Set<String> keys = params.keySet();
		int index = 0;
		for (String key : keys) {
			index++;
			// 最后一个参数后不加 &
			if (index == keys.size()) {
				builder.append(key + "=" + params.get(key));
				continue;
			}
			builder.append(key + "=" + params.get(key) + "&");
		}
		return builder.toString();
	}

	/**
	 * Finishes the page first. With the upgrade listener set, switch 5 on and the show flag set,
	 * it clears the flag, records the plugin and asks the host for the upgrade login. Otherwise,
	 * when a login listener and a plugin exist, it calls the login callback.
	 */
	public void onRequestFailed() {
		getView().finish();

		Logger.i("CacheWebViewPresenter", "任意门静默请求失败后，需要调起宿主的登陆态合并页面 开关=" + InitialConfig.getInstance().getSwitch(5) + "  是否弹出:"
				+ ADLoginManager.getInstance().isShowUpdatePage());
		if (ADLoginManager.getInstance().showLoginUpgradeViewListener != null && InitialConfig.getInstance().getSwitch(5)
				&& ADLoginManager.getInstance().isShowUpdatePage()) {
			ADLoginManager.getInstance().setShowUpdatePage(false);
			Logger.i("CacheWebViewPresenter", "任意门静默请求失败后，调起宿主的登陆态合并页面 ");
			if (pluginInfo != null) {
				ADLoginTalkingData.getInstance().setAccountTd(pluginInfo.getPluginUid());
			}

			ADOpenPluginManager.getInstance().setRecordePlugin(getPluginInfo());
			ADLoginManager.getInstance().showLoginUpgradeViewListener.setUpgradeLogin();

		} else if (ADLoginManager.getInstance().anydoorLoginListener != null && pluginInfo != null) {
			Logger.i("CacheWebViewPresenter", "任意门静默请求失败后，调起任意门登录页 ");
			ADPluginLoginManager.callBackAnydoorLogin(pluginInfo);

		}
	}
}
