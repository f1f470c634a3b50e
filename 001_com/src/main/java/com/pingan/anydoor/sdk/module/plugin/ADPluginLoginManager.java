/*
 * Holds login helpers for plugins. A check ties a plugin to the SDK-wide login state, and two
 * callbacks pass login requests to the host app's or the SDK's registered listener and record the
 * plugin uid with ADLoginTalkingData. Builders produce a query string from five parameters: getMap
 * fills a map, getStringBuffer or getEncodeStringBuffer write it in a fixed key order, and
 * splicingOfURL joins a base URL with the query. getH5LoginURL picks the H5 login page by
 * environment.
 */
package com.pingan.anydoor.sdk.module.plugin;

import android.text.TextUtils;

import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.module.login.ADLoginManager;
import com.pingan.anydoor.sdk.module.login.ADLoginTalkingData;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 统一登录。
 */

public class ADPluginLoginManager {

	private static final String TAG = "ADPluginLoginManager";

	/**
	 * These names serve both as map keys in getMap and as query keys in the builders, so renaming
	 * one changes the generated query.
	 */
	private static final String KEY_APPID = "appId";
	private static final String KEY_REGISTER_URL = "registerURL";
	private static final String KEY_RETURN_URL = "returnURL";
	private static final String KEY_TIMES_TAMP = "timestamp";
	private static final String KEY_MAMC_APPID = "mamcAppId";

	public static boolean isLogin(PluginInfo pluginInfo) {
		boolean login = false;
		if (null == pluginInfo) {
			return login;
		}
		// The result depends only on the global login state from ADLoginManager; the plugin's own
		// fields, such as needLogin, are not consulted.
		login = (pluginInfo != null && ADLoginManager.getInstance().isLogin());
		return login;
	}

	/**
	 * @Title: callBackHostAppLongin
	 * @Description: 回调主应用登录页面
	 * @param pluginInfo
	 * @param resultCode
	 */
	public static void callBackHostAppLongin(PluginInfo pluginInfo,
			int resultCode) {
		// When the host app has registered no login listener, nothing happens at all, not even the
		// tracking record.
		if (null != ADLoginManager.getInstance().getHostLoginListener()) {
			ADLoginManager.getInstance().getHostLoginListener()
					.onCallbackLogin(resultCode);
			// Tracking receives the plugin uid, or an empty string when no plugin was given.
			if (null != pluginInfo) {
                ADLoginTalkingData.getInstance().setHostAppLoginTd(pluginInfo.getPluginUid());
			} else {
                ADLoginTalkingData.getInstance().setHostAppLoginTd("");
			}
		}
	}

	/**
	 * @Title: callBackAnydoorLogin
	 * @Description: 唤起任意门登录页面回调
	 * @param pluginInfo
	 */
	public static void callBackAnydoorLogin(PluginInfo pluginInfo) {
		Logger.i("ADPluginLogin", "回调任意门登录页＝＝pluginInfo＝"+pluginInfo);
		if (null != ADLoginManager.getInstance().anydoorLoginListener) {
			// The plugin is stored on ADOpenPluginManager before the callback fires, so it is
			// already recorded when onCallbackLogin(0) runs; a null plugin leaves any earlier
			// record untouched.
			if(null != pluginInfo){
				ADOpenPluginManager.getInstance().setRecordePlugin(pluginInfo);
			}
			// Always passes 0 as the result code, whereas the host callback forwards the caller's
			// code.
			ADLoginManager.getInstance().anydoorLoginListener
					.onCallbackLogin(0);

			if (null != pluginInfo) {
                ADLoginTalkingData.getInstance().setRymLoginTd(pluginInfo.getPluginUid());
			} else {
                ADLoginTalkingData.getInstance().setRymLoginTd("");
			}
		}
	}

	/**
	 * 拼接 地址+query
	 * 
	 * @param url
	 * @param query
	 * @return
	 */
	private static String splicingOfURL(String url, String query) {
		if (url == null) {
			url = "";
		}
		if (query == null) {
			query = "";
		}
		// The question mark is always added; for example, url "a" with a null query gives "a?".
		return url + "?" + query;
	}

	/**
	 * 拼接签名query.<br/>
	 * 
	 * 这里给出了需要签名的参数.<br/>
	 * <p>
	 * appId: 申请的app_id.<br/>
	 * registerURL: 注册地址.<br/>
	 * returnURL: 成功后跳转地址.<br/>
	 * timestamp: 签名时间戳
	 * 
	 * </p>
	 * 
	 * @return
	 */
	private static StringBuffer getStringBuffer(Map<String, String> params) {
		StringBuffer url = new StringBuffer();
		// Keys are written in a fixed order rather than in HashMap order; for example, appId a,
		// timestamp 1 and three empty values give
		// appId=a&timestamp=1&mamcAppId=&returnURL=&registerURL=. A missing key appends the text
		// null, but maps from getMap always hold all five keys.
		if (!params.isEmpty()) {
			url.append(KEY_APPID).append("=");
			url.append(params.get(KEY_APPID));
			url.append("&").append(KEY_TIMES_TAMP).append("=");
			url.append(params.get(KEY_TIMES_TAMP));
			url.append("&").append(KEY_MAMC_APPID).append("=");
			url.append(params.get(KEY_MAMC_APPID));
			url.append("&").append(KEY_RETURN_URL).append("=");
			url.append(params.get(KEY_RETURN_URL));
			url.append("&").append(KEY_REGISTER_URL).append("=");
			url.append(params.get(KEY_REGISTER_URL));
		}
		return url;
	}

	/**
	 * URL encode.
	 * 
	 * @param url
	 * @return
	 */
	private static String encode(String url) {
		if (url == null) {
			url = "";
		}
		// URLEncoder turns spaces into + and reserved characters into percent escapes, so a/b
		// becomes a%2Fb.
		return URLEncoder.encode(url);
	}

	/**
	 * 封装参数.
	 * 
	 * @return
	 */
	private static Map<String, String> getMap(String appId, String mamcAppId,
			String returnURL, String registerURL, String timeStamp) {
		Map<String, String> apiParams = new HashMap<String, String>();
		// Null or empty inputs become empty strings, so every map holds all five keys with
		// non-null values.
		apiParams.put(KEY_APPID, TextUtils.isEmpty(appId) ? "" : appId);
		apiParams.put(KEY_MAMC_APPID, TextUtils.isEmpty(mamcAppId) ? ""
				: mamcAppId);
		apiParams.put(KEY_RETURN_URL, TextUtils.isEmpty(returnURL) ? ""
				: returnURL);
		apiParams.put(KEY_REGISTER_URL, TextUtils.isEmpty(registerURL) ? ""
				: registerURL);
		apiParams.put(KEY_TIMES_TAMP, TextUtils.isEmpty(timeStamp) ? ""
				: timeStamp);
		return apiParams;
	}

	/**
	 * encode参数.<br/>
	 * 
	 * 这里给出了需要encode的参数key.<br/>
	 * <p>
	 * appId: 申请的app_id.<br/>
	 * registerURL: 注册地址.<br/>
	 * returnURL: 成功后跳转地址.<br/>
	 * timestamp: 签名时间戳
	 * 
	 * </p>
	 * 
	 * @return
	 */
	private static StringBuffer getEncodeStringBuffer(Map<String, String> params) {
		StringBuffer url = new StringBuffer();
		if (!params.isEmpty()) {
			url.append(KEY_APPID).append("=");
			// Same keys and order as getStringBuffer, but each value is URL-encoded, and a missing
			// key becomes empty instead of the text null.
			url.append(encode(params.get(KEY_APPID)));
			url.append("&").append(KEY_TIMES_TAMP).append("=");
			url.append(encode(params.get(KEY_TIMES_TAMP)));
			url.append("&").append(KEY_MAMC_APPID).append("=");
			url.append(encode(params.get(KEY_MAMC_APPID)));
			url.append("&").append(KEY_RETURN_URL).append("=");
			url.append(encode(params.get(KEY_RETURN_URL)));
			url.append("&").append(KEY_REGISTER_URL).append("=");
			url.append(encode(params.get(KEY_REGISTER_URL)));
		}
		return url;
	}

	/**
	 * 获取H5登录地址.
	 * 
	 * @return
	 */
	public static String getH5LoginURL() {

		// Only the exact value prd selects the production page; any other environment, including
		// null, gets the staging page.
		if ("prd".equals(AnydoorInfoInternal.getInstance().environment)) {
			return "https://login.example/login/toaLogin.html";
		}

		return "https://login-stg.example:43443/login/toaLogin.html";
	}
}
