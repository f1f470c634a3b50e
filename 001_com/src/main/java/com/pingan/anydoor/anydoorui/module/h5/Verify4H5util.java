/*
 * Builds environment-specific gateway and H5 page URLs from the SDK request parameters, then, on a
 * background thread, asks the gateway for a redirect, downloads the page it points to and compares
 * it with the copy kept in preferences. initUrl must run before verifyNet, because the thread
 * reads vpnRootViewUrl. Results are written to shared volatile flags and to the preference keys
 * for the real URL, the HTML and its MD5. The UI is told through EventBus: event 52 carries the
 * HTML and URL for a refresh, and event 59 is posted on failures when offline-first is set and
 * offline loading failed.
 */
package com.pingan.anydoor.anydoorui.module.h5;

import android.content.Context;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.HttpInstrumentation;
import com.pingan.anydoor.anydoorui.UINetApi;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hfcache.utils.ManifestTools;
import com.pingan.anydoor.library.hfendecrypt.MD5Coder;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.http.INetCallback;
import com.pingan.anydoor.library.http.NetAPI;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.common.http.utils.HttpConstants;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.module.plugin.ViewConfig;

import java.net.URL;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

/**
 * One shared instance holds the URLs and flags, so every caller sees the same state.
 */
public class Verify4H5util {

	/**
	 * Set when verifyNet starts; both the thread and the callback log elapsed time against it.
	 */
	long netTime = 0;
	public String vpnRootViewUrl;
	public String mDefaultRootViewUrl;// 默认URL的根视图地址
	public String vpnBuleViewUrl;
	public String mDefaultBlueViewUrl;// 默认URL的蓝色条地址
	/*
	 * 测试环境2 stg2.0
	 */
	private final static String STG2_ANYDOORVIEW_BULEVIEW_URL = "https://gateway-stg.example:9041/lottery/redirect/api/h5GateWayRedirect.do?";
	private final static String S_ANYDOORWEBVIEW_URL = "https://res-test.example/web/anydoor_h5_main/dist/anydoor_h5.html#/left2-center-right?";//根视图
	private final static String S_BULEWEBVIEW_URL = "https://res-test.example/web/anydoor_h5_main/dist/message_bar.html?";//蓝色条

	/*
	 * 生产环境
	 */
	private  final static String PRD_ANYDOORVIEW_BULEVIEW_URL = "https://gateway.example/lottery/redirect/api/h5GateWayRedirect.do?";
	private final static String R_ANYDOORWEBVIEW_URL = "https://res.example/web/anydoor_h5_main/dist/anydoor_h5.html#/left2-center-right?";//根视图
	private final static String R_BULEWEBVIEW_URL = "https://res.example/web/anydoor_h5_main/dist/message_bar.html?";//蓝色条

	public String mHtmlText = "";// 获取到的html的内容
	public String mRealUrl = "";//302后的url




	/**
	 * This class only reads mIsOfflineFail and mIsOfflineSuccess; they gate the failure event and
	 * the first-load refresh below.
	 */
	public  volatile boolean mIsOfflineFail = false;// 判断offline是否Fail
	public volatile boolean mIsGetHtmlFinish = false;// 判断是否获取第一次h5内容
	public volatile boolean mIsGetHtmlFail = false;// 判断是否获取第一次h5内容fail
	public volatile boolean mIsOfflineSuccess = false;
	public volatile boolean mCanRefresh = false;
	/**
	 * Only read here, in the first-load check; nothing in this class sets it.
	 */
	public volatile boolean mIsFirstLoad302Url = false;


	/**
	 * The holder class is initialised on the first getInstance call, and JVM class initialisation
	 * creates INSTANCE exactly once.
	 */
	private static class SingletonHolder {
		private static final Verify4H5util INSTANCE = new Verify4H5util();
	}


	public static Verify4H5util getInstance() {
		return SingletonHolder.INSTANCE;
	}


	/**
	 * userId is removed before any URL is built, so none of the four URLs carry it.
	 */
	public void initUrl(){
		mDefaultBlueViewUrl = getBlueUrl();
		Map<String,String> mapParams= HttpConstants.getAnydoorInfoRequestParams();
		mapParams.remove("userId");
		mDefaultRootViewUrl = makeUrl(getHostUrl(),mapParams);
		mDefaultBlueViewUrl=makeUrl(getBlueUrl(),mapParams);
		// viewType is added only after the default URLs are built, so they lack it; put replaces
		// the value, so the blue gateway URL ends with viewType=02 alone, not both values.
		mapParams.put("viewType", "01");
		vpnRootViewUrl = makeUrl(getNetHostUrl(), mapParams);
		mapParams.put("viewType", "02");
		vpnBuleViewUrl = makeUrl(getNetHostUrl(), mapParams);

	}

	/**
	 * 请求网关，返回跳转地址
	 */
	public void verifyNet(final Context context) {
		netTime = System.currentTimeMillis();

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Logger.d("rymOffline verifyh5 start to get 302 real url ： " + vpnRootViewUrl);
				HttpsURLConnection connection = null;
				try {
					// The cast throws if the connection is not HTTPS; the catch below then handles
					// it like any other failure.
					connection = (HttpsURLConnection) HttpInstrumentation.openConnection(new URL(vpnRootViewUrl).openConnection());
					if(connection != null){
						connection.setRequestMethod("GET");
						connection.setConnectTimeout(5000);
						connection.setReadTimeout(5000);
						// Redirects are not followed, so the 302 response's own Location header
						// can be read.
						connection.setInstanceFollowRedirects(false);//设置请方法不会自动跳转
						connection.connect();

						// A 200 normally has no Location header, so anydoorRealUrl is null,
						// mRealUrl becomes null and no content is fetched.
						if (connection.getResponseCode() == 302 || connection.getResponseCode() == 200) {
							String anydoorRealUrl = connection.getHeaderField("Location");
							Logger.d("rymOffline verifyh5 302 real url: " + anydoorRealUrl + " ==spend time== total" + (System.currentTimeMillis()
									- netTime));
							mRealUrl = anydoorRealUrl;
							Logger.d("rymOffline verifyh5 获取h5 html getH5HtmlContent");
							if (!TextUtils.isEmpty(anydoorRealUrl)) {
								getH5HtmlContent(context, anydoorRealUrl);
							}
						} else {
							// isOfflineFirst defaults to true when it was never stored.
							mIsGetHtmlFail =true;
							if (PreferencesUtils.getBoolean(context, "isOfflineFirst", true)
									&& mIsOfflineFail) {
								EventBus.getDefault().post(new PluginBusEvent(59, null));

							}
						}
					}
				} catch (Exception e) {
					// Timeouts (5 s connect or read), bad URLs and cast failures reach this
					// branch; unlike a bad status code, mIsGetHtmlFail is not set here.
					if (PreferencesUtils.getBoolean(context, "isOfflineFirst", true)
							&& mIsOfflineFail) {
						EventBus.getDefault().post(new PluginBusEvent(59, null));
					}
					Logger.d(e.toString());
				}
				finally{
					if(connection != null){
						connection.disconnect();
					}
				}
			}
		});
		// Raising the priority only hints to the scheduler; the request still runs off the calling
		// thread.
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();

	}

	private void getH5HtmlContent(final Context context, final String realUrl) {
		UINetApi uiNetApi = NetAPI.getInstance().create(UINetApi.class, 5);
		NetAPI.getInstance().sendRequest(uiNetApi.verifyH5(realUrl), new INetCallback<String>() {

			@Override
			public void onSuccess(final String content) {
				mHtmlText = content;
				Logger.d("rymOffline verifyh5 getH5 Html Content ==" + content);
				Logger.d("rymOffline verifyh5:网关耗时" + (System.currentTimeMillis() - netTime));
				final String md5 = MD5Coder.encodeToString(content);

				String oldRealUrl = PreferencesUtils.getString(context,
						"h5anydoor_realurl", "noData");
				String lastHtmlCodeMd5 = PreferencesUtils.getString(context,
						"h5anydoor_htmlcontent_md5", "noData");
				Logger.d("rymOffline verifyh5 html md5 == " + md5);
				Logger.d("rymOffline verifyh5 trim last" + ManifestTools.trimParamsWithoutPound(oldRealUrl));
				Logger.d("rymOffline verifyh5 trim realurl" + ManifestTools.trimParamsWithoutPound(realUrl));

				// Stored values are rewritten only if the MD5 or the URL differs; an unchanged
				// page and URL leave preferences alone.
				if (lastHtmlCodeMd5.equals(md5) && oldRealUrl.equals(realUrl)) {
					Logger.d("rymOffline verifyh5 html md5 and url 与上次相同，不执行刷新");
				} else {
					PreferencesUtils.putString(context,
							"h5anydoor_htmlcontent_md5", md5);
					PreferencesUtils.putString(context,
							"h5anydoor_htmlcontent", mHtmlText);
					PreferencesUtils.putString(context,
							"h5anydoor_realurl", realUrl);


					// This post needs isOfflineFirst false, while the first-load post below needs
					// it true, so one response posts event 52 at most once.
					if (!PreferencesUtils.getBoolean(context, "isOfflineFirst", true)) {
						Logger.d("rymOffline verifyh5 html md5 or url 与上次不同，执行刷新");
						mCanRefresh = true;
						EventBus.getDefault().post(new PluginBusEvent(52, mHtmlText, realUrl));
					}
				}
				//判断第一次getH5HtmlContent 的url与 默认url是否相同
				if (ViewConfig.getInstance().isH5View  && PreferencesUtils.getBoolean(context, "isOfflineFirst", true)
						&& (mIsOfflineFail || !mIsOfflineSuccess)&& !mIsFirstLoad302Url) {
					// Both URLs go through trimParamsWithoutPound before comparing, so the refresh
					// fires only when the trimmed gateway URL differs from the trimmed default
					// root URL.
					if(!ManifestTools.trimParamsWithoutPound(realUrl).equals(ManifestTools.trimParamsWithoutPound(getInstance().mDefaultRootViewUrl))){
						Logger.d("rymOffline verifyh5 第一次 getH5HtmlContent 且 网关返回的url与默认的h5url 不相同，执行刷新加载");
						mIsGetHtmlFinish = true;
						mCanRefresh = true;
						EventBus.getDefault().post(new PluginBusEvent(52, mHtmlText, realUrl));
					}
				}
			}

			@Override
			public void onFailed(int errorCode, String msg) {
				Logger.d("rymOffline verifyh5 getH5 Html Fail errorCode="+errorCode+"||||msg="+msg);
				// Marks the fetch as failed even when no fallback event is posted.
				mIsGetHtmlFail = true;
				if (PreferencesUtils.getBoolean(context, "isOfflineFirst", true) && mIsOfflineFail) {
					Logger.d("rymOffline verifyh5 getH5 Html Fail && IS_OFFLINE_FIRST，执行切换Native");
					EventBus.getDefault().post(new PluginBusEvent(59, null));
				}
			}

		});

	}
	/**
	 * Joins entries as key=value with & between them and none after the last; for example, host
	 * "h?" with {a=1, b=2} gives "h?a=1&b=2". Order follows the map's key iteration, values are
	 * not encoded, a null value becomes "null", and an empty map returns the host unchanged.
	 */
	private String makeUrl(String host,Map<String,String>mapParams){
		StringBuilder sb = new StringBuilder();
		sb.append(host);
		int i=0;
		Set<String> keys=mapParams.keySet();
		for(String key:keys){
			++i;
			if(i==keys.size()){
				sb.append(key+"="+mapParams.get(key));
			}else{
				sb.append(key+"="+mapParams.get(key)+"&");
			}
		}
		return sb.toString();
	}


	/**
	 * Only the exact, case-sensitive "prd" selects production; any other value, null included,
	 * selects the test gateway.
	 */
	private String getNetHostUrl(){
		if("prd".equals(AnydoorInfoInternal.getInstance().environment)) {
			return PRD_ANYDOORVIEW_BULEVIEW_URL;
		}else{
			return STG2_ANYDOORVIEW_BULEVIEW_URL;
		}

	}

	/**
	 * Same environment rule as getNetHostUrl, for the root view page.
	 */
	private String getHostUrl(){
		if("prd".equals(AnydoorInfoInternal.getInstance().environment)) {
			return R_ANYDOORWEBVIEW_URL;
		}else{
			return S_ANYDOORWEBVIEW_URL;
		}
	}

	/**
	 * Same environment rule, for the blue bar page.
	 */
	private String getBlueUrl(){
		if("prd".equals(AnydoorInfoInternal.getInstance().environment)) {
			return R_BULEWEBVIEW_URL;
		}else{
			return S_BULEWEBVIEW_URL;
		}
	}
}
