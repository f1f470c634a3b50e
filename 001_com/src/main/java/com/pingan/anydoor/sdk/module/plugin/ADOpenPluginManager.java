package com.pingan.anydoor.sdk.module.plugin;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.http.converter.JsonUtil;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.PluginManagerModule;
import com.pingan.anydoor.sdk.module.login.ADLoginManager;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;
import com.pingan.anydoor.sdk.module.plugin.utils.NativePluginOpenUtil;
import com.pingan.anydoor.sdk.module.plugin.utils.OpenAppUtil;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

@Instrumented
public class ADOpenPluginManager {

	private static final String TAG = ADOpenPluginManager.class.getSimpleName();
	/** 记录当前要打开的插件信息 **/
	private OpenedPlugin mRecordePlugin;
	private String mRedirectUrl;
	/**
	 * String flag that defaults to "N"; in this class it is only stored and returned.
	 */
	private String isOTPLogin ="N"; 

	/**
	 * 是否需要跳转登录界面
	 * @return
	 */
	public String isOTPLogin() {
		return isOTPLogin;
	}
	/**
	 * 设置是否自动跳转登录界面
	 * @param isOTPLogin
	 */
	public void setIsOTPLogin(String isOTPLogin) {
		this.isOTPLogin = isOTPLogin;
	}

	public boolean isNotRequestLogin() {
		return isNotRequestLogin;
	}

	public void setNotRequestLogin(boolean isNotRequestLogin) {
		this.isNotRequestLogin = isNotRequestLogin;
	}

	/**
	 * 返回H5页时是否调用js方法，Y调用，N不调用
	 */
	public String isCloseWebView = "Y";

	/**
	 * Reset to false by releaseRecorde, and by openPluginAfterLogin when no plugin is recorded.
	 */
	private boolean isNotRequestLogin;// 是否需要请求登录成功事件后重新绘制主页面，默认为false需要请求

	private ADOpenPluginManager() {
	}

	public static ADOpenPluginManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Holder idiom: INSTANCE is built on the first getInstance call, and the JVM's class
	 * initialization makes that creation thread-safe.
	 */
	private static class SingletonHolder {
		private static final ADOpenPluginManager INSTANCE = new ADOpenPluginManager();
	}

	/**
	 *  打开插件
	 * @param info
	 */
	public boolean openPlugin(PluginInfo info) {
		// Passing a null redirectUrl also clears any earlier mRedirectUrl, because the
		// two-argument overload always assigns it.
		return openPlugin(info, null);
	}

	/**
	 *  有线上和线下区分
	 * @return
	 */
	private String getHostUrl() {
		String url = "";
		// Any environment other than exactly "prd", null included, selects the staging gateway.
		if ("prd".equals(AnydoorInfoInternal.getInstance().environment)) {
			url = PRD_PLUGIN_URL;
		} else {
			url = STG2_PLUGIN_URL;
		}
		return url;
	}

	/**
	 * 以网关地址为前缀拼接请求参数
	 * @param map
	 * @return
	 */
	private String makeUrl(Map<String, String> map) {
		StringBuilder builder = new StringBuilder();
		builder.append(getHostUrl());
		Set<String> keys = map.keySet();
		int i = 0;
		// Joins entries as key=value with "&" between them but not after the last one, in the
		// map's iteration order, and without URL-encoding; for example {a=1, b=2} gives host +
		// "a=1&b=2", and an empty map gives just the host.
		for (String key : keys) {
			i++;
			if (i == keys.size()) {
				builder.append(key + "=" + map.get(key));
				continue;
			}
			builder.append(key + "=" + map.get(key) + "&");
		}
		return builder.toString();
	}

	
	/**
	 * 线上环境地址
	 */
	private static final String PRD_PLUGIN_URL = "https://gateway.example/lottery/gateway/api/sendGateWayProxy.do?";

	/**
	 *  线下环境地址
	 */
	private static final String STG2_PLUGIN_URL = "https://gateway-stg2.example:9041/lottery/gateway/api/sendGateWayProxy.do?";

	/**
	 *  打开插件
	 *
	 * @param info
	 * @param redirectUrl
	 * @return
	 */
	public boolean openPlugin(PluginInfo info, String redirectUrl) {
		if(info == null) {
			return false;
			
		}
		
		// 先判断是否是任意门协议
		if (!TextUtils.isEmpty(info.url)) {
			// The trimmed url is written back into info, so the scheme check here and every later
			// step see the value without surrounding spaces.
			info.url = info.url.trim();
			Logger.i(TAG, "url = " + info.url);
			
			Uri uri = Uri.parse(info.url);
			if (uri != null) {
				// Only the host "anydoor" short-circuits here; any other URL falls through to the
				// normal plugin path below.
				if("anydoor".equals(uri.getHost())) {
					Logger.i(TAG, "是任意门协议");
					// 任意门内部链接
					if ("anydoorsdk".equals(uri.getScheme())) {
						PluginManagerModule.getInstance().getRymRoute().postEvent(uri.toString(), PAAnydoorInternal.getInstance().getContext(), null);
					} else {
						// 外部链接
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							// FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from
							// a context that is not an Activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							PAAnydoorInternal.getInstance().getContext().startActivity(intent);
						} catch (Throwable e) {
							Logger.i(TAG, e.toString());
							// Any failure to start the activity, such as no app handling the URI,
							// is reported as false.
							return false;
						}
					}
					return true;
				}
			}
		}
		
		OpenedPlugin target = new OpenedPlugin();
		target.info = info;
		target.isFromHost = false;

		// Stored before the open so that openWebview can embed it; a null argument clears the
		// previous value.
		mRedirectUrl = redirectUrl;

		// The click listener fires for every non-anydoor-URI open, before anyone knows whether the
		// open succeeds.
		if (PAAnydoorInternal.getInstance().mClickPluginListener != null) {
			PAAnydoorInternal.getInstance().mClickPluginListener.clickCallBack();
		}
		return openPlugin(target);
	}

	/**
	 *  打开插件
	 * @param pluginId
	 */
	public boolean openPlugin(String pluginId) {
		PluginInfo info = ADPluginManager.getPluginById(pluginId);
		return openPlugin(info);
	}

	/**
	 * 打开插件
	 * @param pluginId
	 * @param redirectUrl
	 */
	public boolean openPlugin(String pluginId, String redirectUrl) {
		PluginInfo info = ADPluginManager.getPluginById(pluginId);
		if (info != null) {
			// The redirect replaces info.url on the object returned by getPluginById, while
			// mRedirectUrl is reset to null by the delegate.
			info.url = redirectUrl;
		}
		return openPlugin(info);
	}

	/**
	 * 打开插件(宿主调用)
	 *
	 * @param pluginInfo
	 * @return
	 */
	public boolean openPluginForHost(PluginInfo pluginInfo) {
		// A null argument consumes the recorded plugin once; because the record is cleared, a
		// second null call returns false unless a new plugin has been recorded.
		if (pluginInfo == null && mRecordePlugin != null) {
			pluginInfo = mRecordePlugin.info;
			mRecordePlugin = null;
		}

		if (pluginInfo == null) {
			return false;
		}

		OpenedPlugin target = new OpenedPlugin();
		target.info = pluginInfo;
		target.isFromHost = true;

		boolean ret = openPlugin(target);
		return ret;
	}

	/**
	 * 记住当前操作的Plugin
	 * 
	 * @param pluginInfo
	 */
	public void setRecordePlugin(PluginInfo pluginInfo) {
		if(pluginInfo == null) {
			return;
		}
		OpenedPlugin target = new OpenedPlugin();
		target.info = pluginInfo;
		// The recorded copy keeps isFromHost false.
		mRecordePlugin = target;
	}

	/**
	 * 获取记住的当前打开的Plugin
	 * 
	 * @return
	 */
	public PluginInfo getRecordePlugin() {
		if(mRecordePlugin == null) {
			return null;
		} else {
			return mRecordePlugin.info;
		}
	}
	
	/**
	 * 是否有记住当前的打开的Plugin
	 * 
	 * @return
	 */
	public boolean isRecorde() {
		return mRecordePlugin != null;
	}

	/**
	 * 释放掉记录下的Plugin
	 */
	public void releaseRecorde() {
		mRecordePlugin = null;
		PAAnydoorInternal.getInstance().setCurrentPluginId("");
		ADOpenPluginManager.getInstance().setNotRequestLogin(false);
	}

	public void openPluginAfterLogin() {
		if(mRecordePlugin == null) {
			ADOpenPluginManager.getInstance().setNotRequestLogin(false);
		} else {
			Logger.i(TAG, "打开插件逻辑   openPluginAfterLogin");
			// mRecordePlugin is not cleared here; if login is still missing, openH5Plugin records
			// the plugin again and fires a new login callback.
			openH5Plugin(mRecordePlugin);
		}
	}
	
	public void setmRedirectUrl(String url){
		this.mRedirectUrl = url;
	}
	
	/**
	 * 获取H5链接地址
	 * @return
	 */
	public String getRecordeUrl(){
		return mRedirectUrl;
	}
	
	/**
	 *  打开插件实现
	 * @param plugin
	 * @return
	 */
	private boolean openPlugin(OpenedPlugin plugin) {
		PluginInfo info = plugin.info;
		
		// If the app jump fails, handling falls through to the url-based paths instead of failing.
		if("Y".equals(info.getIsJumpingApp())) {
			if(openApp(info)) {
				return true;
			}
		}
		
		if (TextUtils.isEmpty(info.url)) { // url为空则无法打开
		  return false;
	}

		String lowCaseUrl = info.url.toLowerCase(Locale.CHINA);
		if (lowCaseUrl.startsWith("app://")) { // 交给宿主处理
			return openHostApp(lowCaseUrl);
		}
	
		// Only an exact match of the whole url triggers PAX.
		if (lowCaseUrl.equals("redirecttosdknativeplugin://pax")) { // 调起宿主拍客
			NativePluginOpenUtil.openPAX(plugin.info);
			return true;
		}

		return openH5Plugin(plugin);
	}

	private boolean openApp(PluginInfo info) {

		// A clone is passed, so info itself is never handed to getUriParas.
		String uriParas = OpenAppUtil.getUriParas(info.clone());// 这里克隆

		// When no URI parameters come back, two tracking events are logged (attempt, then failure)
		// and the method returns false; otherwise a non-empty jumping link opens the deep page and
		// an empty one opens the app's home page.
		if (TextUtils.isEmpty(uriParas)) {
			OpenAppUtil.jumpAppTD("尝试调起app对应位置", 
					info.getJumpAppPackageAndroid(),
					info.getJumpingLink(),
					info.getPluginUid(), 
					info.getIdeaId(), 
					info.getCategory());
		}

		if (TextUtils.isEmpty(uriParas)) {
			OpenAppUtil.jumpAppTD("未成功调起app对应位置", 
					info.getJumpAppPackageAndroid(), 
					info.getJumpingLink(), 
					info.getPluginUid(), 
					info.getIdeaId(), 
					info.getCategory());
		} else { // 如果需要跳到app内部页面.
			if (!TextUtils.isEmpty(info.getJumpingLink()) ) {
				
				return OpenAppUtil.startLaunch(info.getJumpAppPackageAndroid(), uriParas, null, null, info);
				
			} else {// 如果跳到app首页.
				
				return OpenAppUtil.startLaunch(info.getJumpAppPackageAndroid(), null, null, null, info);
			}
		}
		return false;
	}

	private boolean openHostApp(String url) {
		// Returns false when no host listener is registered, so the caller reports the open as
		// failed.
		PAAnydoorInternal.OnCallAppFunctionListener call = PAAnydoorInternal.getInstance().getOnCallAppFunctionListener();
		if (call != null) {
			call.onCallAppFunction(url); // 操作事件
			return true;
		}
		return false;
	}

	/**
	 * 打开H5插件
	 * @param plugin
	 * @return
	 */
	public boolean openH5Plugin(OpenedPlugin plugin) {
		if (plugin == null) {
			return false;
		}
		Logger.i(TAG, "openH5Plugin");
		PluginInfo info = plugin.info;
		// Only the exact value "Y" requires login; null and every other value open directly.
		String needLogin = info.needLogin;
		if (needLogin == null) {
			needLogin = "";
		}
		if (needLogin.equals("Y")) {// 常登插件
			int loginType = ADLoginManager.getInstance()
					.getHostLoginStatus();
			Logger.i(TAG, "打开插件逻辑   常登插件" + "  loginType=" + loginType);
			// loginType 1 (host logged in) still needs SDK login data or the isHasYztUser flag
			// before the webview opens.
			if (1 == loginType) {
				// 宿主已登录
				if (ADLoginManager.getInstance().isHasLoginData() || AnydoorInfoInternal.getInstance().isHasYztUser) {
					Logger.i(TAG, "打开插件逻辑   常登插件  有登录态"+ " 是否为已整合宿主:"+ AnydoorInfoInternal.getInstance().isHasYztUser);
					return openWebview(info, plugin.isFromHost);
				} else {
					// 宿主未登录,且无登录态
					if (ADLoginManager.getInstance().anydoorLoginListener != null) {
						Logger.i(TAG, "打开插件逻辑  没有登录态打开任意门登陆页");
						// The plugin is recorded before the callback so openPluginAfterLogin can
						// resume it; true here means the open was deferred, not completed.
						mRecordePlugin = plugin;
						ADPluginLoginManager.callBackAnydoorLogin(info);
						return true;
					} else {
						Logger.i(TAG, "打开插件失败");
						return false;
					}
				}
			} else {
				Logger.i(TAG, "宿主未登陆或者验证登陆 要求回调宿主登陆");
				if (ADLoginManager.getInstance().getHostLoginListener() != null && info != null
						) {
					Logger.i(TAG, "宿主未登陆或者验证登陆 回调宿主登录");
					// 回调宿主登陆接口
					mRecordePlugin = plugin;
					// Same deferral for the host's own login callback, called with argument 0.
					ADPluginLoginManager.callBackHostAppLongin(info, 0);
					return true;
				}else {
					return false; 
				}
			}
		} else { // 非常登插件
			Logger.i(TAG, "非常登插件直接打开");
			return openWebview(info, plugin.isFromHost);
		}
	}

	/**
	 * 打开插件H5链接
	 * @param pluginInfo
	 * @param isFromHost
	 * @return
	 */
	private boolean openWebview(PluginInfo pluginInfo, boolean isFromHost) {
		// 链接
		if (PAAnydoorInternal.getInstance().getContext() != null && pluginInfo != null) {
			JSONObject json = new JSONObject();
			try {
				// The plugin is serialized to a JSON string nested inside the outer JSON, and the
				// whole object is URL-encoded as UTF-8 so it travels as a single query value.
				json.put("plugin", JsonUtil.objectToJsonString(pluginInfo));
				json.put("redirectUrl", mRedirectUrl);
				json.put("isFromHost", isFromHost);
				Logger.d("h5container", "param111=" + json.toString());
				String param = URLEncoder.encode(json.toString(), "utf-8");
				String paramuristring = "anydoor://h5Container/startWebview?param=";
				// Dispatched through the anydoorsdk route, the same path used for internal anydoor
				// links.
				PAAnydoorInternal.getInstance().getRymRoute().postEvent("anydoorsdk://anydoor/h5Container/startWebview?param=" + param, PAAnydoorInternal.getInstance().getContext(), null);
				Logger.d("h5container", "paramuristring=" + paramuristring+json.toString());
				return true;
			} catch (Exception e) {
				// JSON or encoding exceptions are logged and the method falls through to return
				// false.
				Logger.i(TAG, "openWebview出错:" + e.toString());
			}

		}
		// Only a null context is logged; a null pluginInfo returns false silently.
		if(PAAnydoorInternal.getInstance().getContext() == null){
			Logger.i(TAG, "context == null");
		}
		return false;
	}

	/**
	 * 打开的Plugin
	 *
	 */
	public static class OpenedPlugin {
		/** 插件的信息 **/
		public PluginInfo info;
		/** 是否从宿主打开 **/
		public boolean isFromHost;
		
		public void setPluginInfo(PluginInfo info) {
			this.info = info;
		}
	}
}
