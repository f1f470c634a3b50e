/*
 * Serves the login-related calls that web pages make through the hybrid bridge. getSSOLogin is the
 * main path: it reads the page's JSON parameters and works out a redirect URL. It then either
 * hands off to host account login, or branches on the host app's reported login status to close
 * the plugin page, clear cached login data and call the host's or the SDK's own login. Close
 * requests reach the web container as WebViewBusEvent posts on the EventBus, and results go back
 * to the page through ADH5IfManager.postEventJson. The static fields isLogin and needClosePlugin
 * are shared across calls.
 */
package com.pingan.anydoor.hybird.bridge;

import android.os.Handler;
import android.text.TextUtils;

import com.pingan.anydoor.hybird.utils.WebViewPluginLookup;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.WebViewBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.hybrid.HFJsCallbackParam;
import com.pingan.anydoor.route.IModuleCallback;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.PAAnydoorLogin;
import com.pingan.anydoor.sdk.common.configure.InitialConfig;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.module.bizmsg.ADCommonBusinessManager;
import com.pingan.anydoor.sdk.module.login.ADGetLoginInfoManager;
import com.pingan.anydoor.sdk.module.login.ADLoginManager;
import com.pingan.anydoor.sdk.module.login.ADLoginTalkingData;
import com.pingan.anydoor.sdk.module.login.model.LoginInfo;
import com.pingan.anydoor.sdk.module.pcenter.ADPersonalCenterManager;
import com.pingan.anydoor.sdk.module.plugin.ADOpenPluginManager;
import com.pingan.anydoor.sdk.module.plugin.ADPluginLoginManager;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** 网页登录相关操作 */
public class ADH5IfLogin {
	private static final String TAG = "ADH5IfLogin";
	/**
	 * Set on entry to getSSOLogin and cleared 800 ms later, so repeated SSO requests inside that
	 * window are dropped.
	 */
	private static boolean isLogin = false;
	/**
	 * Written by updateUserInfo and read again inside its asynchronous callback. Because it is
	 * static, the callback sees whatever value the most recent updateUserInfo call stored. An
	 * empty or missing JSON payload leaves the previous value in place.
	 */
	private static String needClosePlugin = "";

	public ADH5IfLogin() {}

	/**
	 * SSOLogin 流程： 当webview 发起sso登录调起插件自身的登录接口
	 * 
	 * @param param
	 */
	public static void getSSOLogin(HFJsCallbackParam param) {
		// Delegates with an empty parameter string, so the redirect falls back to the plugin URL
		// and the plugin is closed by default.
		getSSOLogin(param,"");
	}

	public static void getSSOLogin(final HFJsCallbackParam param,String jsonParams) {
        if(isLogin) return;
        isLogin = true;
        // The Handler is bound to the calling thread's Looper, so this method must run on a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isLogin = false;
            }
        }, 800);

		boolean notNeedAccountLogin = false;
		// Uses redirectURL from the JSON when present, otherwise the URL of the plugin hosting
		// this WebView.
		String redirectUrl = getRedirectUrl(jsonParams, WebViewPluginLookup.findPluginInfoByWebview(param.getmWebview()));
		PluginInfo info = WebViewPluginLookup.findPluginInfoByWebview(param.getmWebview());
        // The redirect target and tracking data are stored only when the WebView belongs to a
        // known plugin; info may stay null for the rest of the method.
        if(info!=null){
        	ADOpenPluginManager.getInstance().setmRedirectUrl(redirectUrl);
        	ADLoginTalkingData.getInstance().setPluginCallBackLoginTd(info.getPluginUid());
    		PreferencesUtils.putString(PAAnydoorInternal.getInstance().getContext().getApplicationContext(), "returnUrl", redirectUrl);
        	Logger.i("ADH5IfLogin", "----->getSSOLogin:" + redirectUrl);
		}
        // Defaults to closing; it is switched back to N below when the page asks to keep the
        // plugin open.
        ADOpenPluginManager.getInstance().isCloseWebView = "Y";
        
		// A true result means host account login has already been triggered, so nothing else runs
		// and the OTP flag set inside isNeedAccountLogin is kept; otherwise the flag is reset to
		// N.
		notNeedAccountLogin = isNeedAccountLogin(redirectUrl, info, jsonParams);
		if(notNeedAccountLogin){
			return;
		}else{
			ADOpenPluginManager.getInstance().setIsOTPLogin("N");
		}
		
		// For example {"needClosePlugin":"N"} keeps the page open. An empty string, {} or a
		// payload without the key yields a value other than N, and the plugin is closed.
		String isCloseWebView = isNeedColseWebView(jsonParams);
		if("N".equals(isCloseWebView)){	//不关闭插件（查账户的情况）
		    // Keeping the page means no plugin should be reopened after login, so any earlier
		    // record is released.
		    ADOpenPluginManager.getInstance().releaseRecorde();
		    ADOpenPluginManager.getInstance().isCloseWebView = "N";
		}
		
		// When saving the source member id is enabled but has not succeeded, the user is treated
		// as logged out, whatever the host status listener would report.
		if(AnydoorInfoInternal.getInstance().isSaveSourceMemberId && !ADLoginManager.getInstance().isSaveSourceMemberIdSuccess()){
			Logger.i(TAG, "----->getSSOLogin:未登录");
		    // The plugin is recorded only when it is being closed, so it can be reopened after the
		    // host login completes.
		    if(!"N".equals(isCloseWebView)){
				ADOpenPluginManager.getInstance().setRecordePlugin(info);
		    }
			//  回调宿主登录  关闭插件
			closeWebView(isCloseWebView,redirectUrl,true);
			if(ADLoginManager.getInstance().getHostLoginListener() != null){
				Logger.i(TAG, "----->getSSOLogin:回调宿主登录");
				ADPluginLoginManager.callBackHostAppLongin(info,0);
			}
			return ;
		}
		
		// Without a status listener the status stays 0, which takes the verify-login branch. Any
		// value other than -1, 1 or 0 falls through every branch and does nothing.
		int hostAPPLoginSatus =  0;
		if(ADLoginManager.getInstance().hostAPPLoginSatusListener != null){
			hostAPPLoginSatus = ADLoginManager.getInstance().hostAPPLoginSatusListener.getHostAPPLoginStatus();
		}
		
		if (-1 == hostAPPLoginSatus) { // 未登录
			Logger.i(TAG, "----->getSSOLogin:未登录");
			if(!"N".equals(isCloseWebView)){
				ADOpenPluginManager.getInstance().setRecordePlugin(info);
			}
			//  回调宿主登录  关闭插件
			closeWebView(isCloseWebView,redirectUrl,true);
			if(ADLoginManager.getInstance().getHostLoginListener() != null){
				Logger.i(TAG, "----->getSSOLogin:回调宿主登录");
				ADPluginLoginManager.callBackHostAppLongin(info,0);
			}
		} else if (1 == hostAPPLoginSatus) { // 已登录 先静默请求 然后 执行刷新回调
			Logger.i(TAG, "----->getSSOLogin:回调宿主已登录，先静默请求");
			hostAppLoginAlready(isCloseWebView,redirectUrl,info);
			
		} else if (0 == hostAPPLoginSatus) { // 回调宿主验证登录  关闭插件
			if(!"N".equals(isCloseWebView)){
				ADOpenPluginManager.getInstance().setRecordePlugin(info);
			}
			// Passing false clears only personal center data, instead of the wider login info
			// cleared in the logged-out branches.
			closeWebView(isCloseWebView,redirectUrl,false);
			Logger.i(TAG, "----->getSSOLogin:回调宿主验证登录，关闭插件");
			
			// 回调宿主验证登录  关闭插件  弹宿主登录页面
			if(ADLoginManager.getInstance().getHostLoginListener() != null){
				Logger.i(TAG, "----->getSSOLogin:回调宿主验证登录，关闭插件，弹宿主验证登录页");
				ADPluginLoginManager.callBackHostAppLongin(info,1);
			}
		}
	}

	/**
	 * 是否需要全量登录逻辑
	 * @param redirectUrl
	 * @param info
	 * @param jsonParams
	 * @return 已回调宿主账密登录时返回 true
	 */
	private static boolean isNeedAccountLogin(String redirectUrl, PluginInfo info, String jsonParams) {
		// Defaults used when no JSON is given. Once a non-empty object is parsed, each missing key
		// reads as an empty string, so a payload without needClosePlugin does not post the close
		// event here.
		String sNeedAccountLogin = "N";
		String sClosePlugin = "Y";
		String sIsOTPLogin = "N";
		try {
			if(!TextUtils.isEmpty(jsonParams)){
				JSONObject json = new JSONObject(jsonParams);
				if(json != null && json.length() > 0){
					sNeedAccountLogin = json.optString("needAccountLogin");
					sClosePlugin = json.optString("needClosePlugin" );
					sIsOTPLogin = json.optString("isOTPLogin" );
				}
			}
		} catch (JSONException e) {
			com.pingan.anydoor.library.hflog.Logger.e(e);
			Logger.e(TAG, "------JS----->sNeedAccountLogin: 异常  json解析错误");
			// A parse error reports false, so getSSOLogin continues with its normal flow.
			return false;
		}
		
        if ("Y".equals(sNeedAccountLogin)){
        	Logger.i(TAG, "----->getSSOLogin: 回调宿主账密登录");
        	if("Y".equals(sClosePlugin)){ 	//关闭插件 场景
        		Logger.i(TAG, "----->getSSOLogin: 回调宿主账密登录 关闭插件");
        		ADOpenPluginManager.getInstance().setRecordePlugin(info);
              	// Posts the same event type that closeWebView uses to close the page, carrying the
              	// redirect URL.
              	WebViewBusEvent message = new WebViewBusEvent(
            			2, redirectUrl);
              	EventBus.getDefault().post(message);
        	}
        	
            // Returns true only when a host login listener exists. With Y but no listener, the
            // caller still falls through to the status-based flow, even if the close event was
            // already posted.
            if(ADLoginManager.getInstance().getHostLoginListener() != null){
            	ADOpenPluginManager.getInstance().setIsOTPLogin(sIsOTPLogin);
    			Logger.i(TAG, "----->getSSOLogin:回调宿主登录");
    			ADPluginLoginManager.callBackHostAppLongin(info,2);
    			return true;
            }
        }
        return false;
	}

	/**
	 * 查询对应json中是否有 needClosePlugin对应的key值
	 * @param jsonParams
	 * @return
	 */
	private static String isNeedColseWebView(String jsonParams) {
		// A JSON parse error leaves this default, so malformed input closes the plugin.
		String sNeedColsePlugin = "Y";	//默认关闭插件
		try {
			if(!TextUtils.isEmpty(jsonParams)){
				JSONObject json = new JSONObject(jsonParams);
				if(json != null && json.length() > 0){
					sNeedColsePlugin = json.optString("needClosePlugin" );
				}
			}
		} catch (JSONException e) {
			com.pingan.anydoor.library.hflog.Logger.e(e);
			Logger.e(TAG, "------JS----->sNeedAccountLogin: 异常  json解析错误");
		}
		return sNeedColsePlugin;
	}

	/**
	 * 宿主已登陆， 先静默请求查询信息，根据传递过来的参数判断 是否关闭插件。然后执行调用宿主的刷新接口代理回调
	 * 
	 * @param isCloseWebView
	 * 关闭插件
	 * @param redirectUrl
	 * 如果关闭插件的话 直接进入重定向的链接 否者仅回调接口
	 */
	private static void hostAppLoginAlready(String isCloseWebView, String redirectUrl, PluginInfo info) {
		// Keeping the plugin open: the first matching branch wins, so a valid access ticket always
		// takes the silent request ahead of the upgrade page and the SDK login callback.
		if ("N".equals(isCloseWebView)){
			// 先静默请求身份信息 	接口前置条件 必须有accessTicket 
			if(ADLoginManager.getInstance().getLoginInfo() != null && !TextUtils.isEmpty(ADLoginManager.getInstance().getLoginInfo().accessTicket)){
				// 先静默请求bizData  pCenter 服务 
				getLoginInfoByYZTService();
			}
			
			  // 当时左屏插件外呼起alert 提示登录态合并弹窗的
            else if(ADLoginManager.getInstance().showLoginUpgradeViewListener != null && InitialConfig.getInstance().getSwitch(5)
                    && ADLoginManager.getInstance().isShowUpdatePage())
            {
                // Cleared before showing, so the merge page is shown once until something sets the
                // flag again.
                ADLoginManager.getInstance().setShowUpdatePage(false);

                Logger.i(TAG, "H5 左屏插件外呼起登录，调起宿主的登陆态合并页面 ");
                ADLoginTalkingData.getInstance().setAccountTd("");
                ADLoginManager.getInstance().showLoginUpgradeViewListener.setUpgradeLogin();
            }
			else if(ADLoginManager.getInstance().anydoorLoginListener != null){
				ADPluginLoginManager.callBackAnydoorLogin(info);
			}
			
		} else {
			// Closing case: when the host user is already merged, only an event is posted and no
			// login data is cleared.
			if(AnydoorInfoInternal.getInstance().isHasYztUser){
				Logger.i(TAG, "----->getSSOLogin:宿主已登录场景，已整合一账通用户");
				WebViewBusEvent message = new WebViewBusEvent(
						155, null);
				EventBus.getDefault().post(message);
			} else{
				//  关闭插件
				Logger.i(TAG, "----->getSSOLogin:宿主已登录场景，未整合，关闭插件，打开任意门登陆页");
				ADOpenPluginManager.getInstance().setRecordePlugin(info);
				closeWebView(isCloseWebView,redirectUrl,true);
				if(ADLoginManager.getInstance().anydoorLoginListener != null){
					ADPluginLoginManager.callBackAnydoorLogin(info);
				}
			}
		}
	}
		
	
	
	// 先静默请求身份信息 	接口前置条件 必须有accessTicket 
	private static void getLoginInfoByYZTService() {
		// The result is only logged; the page that called getSSOLogin gets no callback from this
		// request.
		ADGetLoginInfoManager.getInstance().getLoginInfo(PAAnydoorInternal.getInstance().getContext(),null, new IModuleCallback(){
			@Override
			public void callback(boolean isSuccess, String data) {
				Logger.d("是否静默请求成功  isSuccess="+isSuccess);
			}
		});
	}

	/**
	 * 关闭插件（needClosePlugin 不为 N 时发送关闭窗口消息），并清除登录相关信息
	 * 
	 * @param isCloseWebView
	 *            是否关闭插件，"N" 表示不关闭
	 * @param redirectURL
	 *            重定向地址，随关闭消息一起发送
	 * @param isExcludeMsgCenter
	 *            true 时清除登录信息（不含消息中心），否则仅清除个人中心信息
	 */
	private static void closeWebView(String isCloseWebView,String redirectURL,boolean isExcludeMsgCenter) {
		// Any value other than N, including an empty string, closes the page.
		if (!"N".equals(isCloseWebView)) {  //关闭插件时
			WebViewBusEvent message = new WebViewBusEvent(2, redirectURL);
			EventBus.getDefault().post(message);
		}
		if (isExcludeMsgCenter) {
			ADLoginManager.getInstance().clearLoginInfoExcludeMSGCenter(PAAnydoorInternal.getInstance().getContext());
		} else {
			ADPersonalCenterManager.getInstance().clearInfo();
		}
	}

	/**
	 * 获取登录入参，
	 * 
	 * @param param
	 * @param jsonParams
	 */
	public static void notifyLogin(HFJsCallbackParam param, String jsonParams) {
		try {
			// A null or malformed jsonParams throws and is reported back as 1002 error.
			JSONObject json = new JSONObject(jsonParams);
			String mamcID = json.optString("mamcId");
			String key = json.optString("key");
			String mamcSsoToken = json.optString("SSOTicket");
			LoginInfo loginInfo = new LoginInfo();
			if (null == loginInfo)
				return;
			// Login info is stored only when all three fields are present. Otherwise nothing is
			// stored, but the page still receives success.
			if (!TextUtils.isEmpty(mamcID) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(mamcSsoToken)) {
				loginInfo.mamcSsoTicket = mamcSsoToken;
				loginInfo.mamcID = mamcID;
				loginInfo.key = key;
				loginInfo.status = 1;
				PAAnydoorLogin.getInstance().setLoginInfo(loginInfo);
			}
			ADH5IfManager.postEventJson(param, 1001, "success");
			Logger.e("notifyLogin", "notifyLogin==>>>");
		} catch (Exception e) {
			com.pingan.anydoor.library.hflog.Logger.e(e);
			ADH5IfManager.postEventJson(param, 1002, "error");
		}
	}
	
	/**
	 * 刷新登录态
	 * @param param
	 * @param jsonParams
	 */
    public static void loginUpgrade(HFJsCallbackParam param, String jsonParams) {
        Logger.e(TAG, "loginUpgrade==>>>");

        try {
            JSONObject json = new JSONObject(jsonParams);
            String mamcID = json.optString("mamcId");
            String key = json.optString("key");
            String mamcSsoToken = json.optString("SSOTicket");
            // Updates the existing login object in place, so the SDK's current session must
            // already exist.
            LoginInfo loginInfo = ADLoginManager.getInstance().getLoginInfo();
            // With no current session the method returns without posting any result to the page.
            if(null == loginInfo) return;
            if(!TextUtils.isEmpty(mamcID) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(mamcSsoToken)){
                
                loginInfo.mamcSsoTicket = mamcSsoToken;
                loginInfo.mamcID = mamcID;
                loginInfo.key = key;
                loginInfo.status = 1;
                
                PAAnydoorLogin.getInstance().setRYMLoginInfo(loginInfo);
            }

            else {
            	// When the ticket fields are incomplete, the existing session is kept and personal
            	// center and business data are refreshed instead.
            	ADPersonalCenterManager.getInstance().requestPCenterInfo(null);
            	ADCommonBusinessManager.getInstance().updateBizData(null);
            }
            ADH5IfManager.postEventJson(param, 1001, "success");
        }
        catch (Exception e) {
            Logger.e(TAG, "loginUpgrade fail==>>>"+e.toString());
            ADH5IfManager.postEventJson(param, 1002, "error");

        }
    }


	/*
	 * 获取js中传递入参里获得登陆后重定向的链接，未传时取插件的 url
	 * @param jsonParams
	 * @param info
	 * @return
	 */
	private static String getRedirectUrl(String jsonParams, PluginInfo info){
		String redirectURL = "";
		try {
			if(!TextUtils.isEmpty(jsonParams)){
				JSONObject json = new JSONObject(jsonParams);
				if(json != null && json.length() > 0){
					redirectURL = json.optString("redirectURL" );
				}
			}
		} catch (JSONException e) {
			com.pingan.anydoor.library.hflog.Logger.e(e);
			Logger.e(TAG, "------JS----->getSSOLogin: 异常  json解析错误");
		}
        // An empty redirectURL value and a missing key both fall back to the plugin URL; with no
        // plugin the result is an empty string.
        if(TextUtils.isEmpty(redirectURL) && info != null){
        	redirectURL = info.url;
        }
        
        return redirectURL;
	}

	/**
	 * 退出登陆态
	 * @param param
	 */
	public static void loginOut(HFJsCallbackParam param) {
		Logger.e(TAG, "loginOut==>>>");
		// Success is reported unconditionally right after the clear call.
		ADLoginManager.getInstance().clearLoginInfo();
        ADH5IfManager.postEventJson(param, 1001, "success");
	}
	
	/**
	 * 重新请求个人信息
	 * 
	 * @param param
	 * @param jsonParams
	 */
	public static void updateUserInfo(final HFJsCallbackParam param, String jsonParams) {
		Logger.d(TAG, "updateUserInfo----params:" + jsonParams);
		// Without a completion listener nothing can refresh the user info, so the page gets an
		// error at once.
		if (ADLoginManager.getInstance().compUserInfoListener == null) {
			ADH5IfManager.postEventJson(param, 1002, "error");
			return;
		}
		
		String redirectUrl = "";
		String extParam = "";
		try {
			if(!TextUtils.isEmpty(jsonParams)){
				JSONObject json = new JSONObject(jsonParams);
				if(json != null && json.length() > 0){
					redirectUrl = json.optString("redirectURL" );
					needClosePlugin = json.optString("needClosePlugin");
					extParam = json.optString("exParams");
				}
			}
		} catch (JSONException e) {
			com.pingan.anydoor.library.hflog.Logger.e(e);
			Logger.e(TAG, "------JS----->updateUserInfo: 异常  json解析错误");
			ADH5IfManager.postEventJson(param, 1002, "error");
			return;
		}
		
		// Unless the page asks to stay open, the plugin and redirect are recorded, the next login
		// request is suppressed, and the page is closed with an empty URL before the listener
		// runs. The result is then delivered by reopening the plugin rather than by a JS callback.
		if(!"N".equals(needClosePlugin)){
			PluginInfo info = WebViewPluginLookup.findPluginInfoByWebview(param.getmWebview());
	        if(TextUtils.isEmpty(redirectUrl) && info != null){
	        	redirectUrl = info.url;
	        }
	        
			ADOpenPluginManager.getInstance().setmRedirectUrl(redirectUrl);
			ADOpenPluginManager.getInstance().setRecordePlugin(info);
			ADOpenPluginManager.getInstance().setNotRequestLogin(true);
			
			WebViewBusEvent message = new WebViewBusEvent(2, "");
			EventBus.getDefault().post(message);
		}
		
		
		// Results are routed by needClosePlugin. When the page stayed open, it gets a 1001 or 1002
		// callback. When it was closed, success reopens the recorded plugin and failure discards
		// the record.
		ADLoginManager.getInstance().compUserInfoListener.compUserInfo(extParam,new IModuleCallback() {
			@Override
			public void callback(boolean isSuccess, String data) {
				if (isSuccess) {
					if("N".equals(needClosePlugin)){
					  ADH5IfManager.postEventJson(param, 1001, "success");
					}else{
					  ADOpenPluginManager.getInstance().openPluginAfterLogin();
					}
					Logger.d(TAG, "updateUserInfo----params:  成功－－");
				} else {
					if("N".equals(needClosePlugin)){
                      ADH5IfManager.postEventJson(param, 1002, "error");
					}else{
					  ADOpenPluginManager.getInstance().releaseRecorde();
					}
					Logger.d(TAG, "updateUserInfo----params:  失败－－");
				}
			}
		});
	}
}
