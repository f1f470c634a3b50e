/*
 * Asks the login service for a session and stores the reply as the current login through
 * PAAnydoorLogin. getLoginInfo hands off to doNetwork, which builds the request parameters, adds
 * the stored ssoTicket with a timestamp and signature when that ticket is to be reused, and sends
 * the request. An anonymous INetCallback then parses the JSON reply and reports to the caller's
 * IModuleCallback. The instance field isRequestForOldSSoticket is written by doNetwork and read
 * later by that asynchronous callback. ADLoginTalkingData records a start status, then a success
 * or failure status.
 */
package com.pingan.anydoor.sdk.module.login;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.http.INetCallback;
import com.pingan.anydoor.library.http.NetAPI;
import com.pingan.anydoor.route.IModuleCallback;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorLogin;
import com.pingan.anydoor.sdk.common.http.IAnydoorNetApi;
import com.pingan.anydoor.sdk.common.http.utils.HttpConstants;
import com.pingan.anydoor.sdk.common.utils.Tools;
import com.pingan.anydoor.sdk.module.login.model.LoginInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此管理类提供获取登录信息的方法。
 */
public class ADGetLoginInfoManager {
	
	private static final String TAG = "ADGetLoginInfoManager";
	
	/**
	 * Marks the current request as carrying the stored ssoTicket, so the reply handlers know to
	 * update the save-member-id success flag in ADLoginManager.
	 */
	private boolean isRequestForOldSSoticket = false;
	
	/**
	 * 内部静态类实现单例
	 * */
	private static class SingletonHolder {
		/**
		 * Built once, when getInstance first touches this holder class, so no lock is needed in
		 * getInstance.
		 */
		private static final ADGetLoginInfoManager INSTANCE = new ADGetLoginInfoManager();
	}
	
	/**
	 * 单例的get实例
	 * */
	public static ADGetLoginInfoManager getInstance() {
		return SingletonHolder.INSTANCE;
	}
	
	private ADGetLoginInfoManager() {
	}
	
	/**
	 * 获取登录信息
	 * 
	 * @param context
	 * @param token
	 * @param callback
	 *            回调方法，在请求有结果后回调
	 */
	public void getLoginInfo(Context context, String token, IModuleCallback callback) {
		Logger.d(TAG, "getLoginInfo");
		
		doNetwork(context, token, callback);
	}
	
	private void doNetwork(Context context, String token, final IModuleCallback callback) {
		
		// Reset on every call, so ticket mode from an earlier request does not carry into one that
		// skips the ticket branch.
		isRequestForOldSSoticket = false;
		
		ADLoginTalkingData.getInstance().setRymLoginStatusTd();
		
		if (!Tools.isNetworkAvailable(context)) {
			// 无网络
			ADLoginTalkingData.getInstance().setRymLoginStatusFailedTd();
			// Without a network the request is skipped and the callback reports failure.
			if (callback != null) {
				callback.callback(false, null);
			}
			return;
		}
		
		Map<String, String> params = HttpConstants.getAnydoorInfoRequestParams();
		
		// Two different ids are sent: appId comes from ADLoginManager, and mamcAppId comes from
		// AnydoorInfoInternal.
		params.put("appId", ADLoginManager.getInstance().toaAppId);
		
		// A null or empty token leaves the key out entirely rather than sending an empty value.
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}
		
		// If Tools.getSpart throws, jtSafeKey is sent as an empty string so the request still goes
		// out.
		try {
			params.put("jtSafeKey", Tools.getSpart());
		} catch (Exception e) {
			params.put("jtSafeKey", "");
		}
		
		params.put("mamcAppId", AnydoorInfoInternal.getInstance().appId);
		
		// 如果只作为账号系统使用并且不是第一次登录使用之前的ssoTicket去获得sessionid
		// 同时作为账号系统使用的情况下这个meid如果加密串为空说明是第一次登录
		// 第一次登陆同样用前一种方式获得sessionid
		if (AnydoorInfoInternal.getInstance().isSaveSourceMemberId && !ADLoginManager.getInstance().isSaveSourceMemberIdSuccess()
				&& !TextUtils.isEmpty(ADLoginManager.getInstance().getLoginInfo().mamcSsoTicket)) {
			
			// Both values stay empty when getSSOSHA1 returns null, and the request is sent
			// unsigned. Otherwise they are read from its map under the keys "timestamp" and
			// "SHA1Value", computed from the stored ticket and key.
			String timestamp = "";
			String signValue = "";
			LoginInfo info = ADLoginManager.getInstance().getLoginInfo();
			if (info != null) {
				HashMap<String, String> arrya = PAAnydoorLogin.getInstance().getSSOSHA1(info.mamcSsoTicket, info.key);
				if (arrya != null) {
					timestamp = arrya.get("timestamp");
					signValue = arrya.get("SHA1Value");
				}
			}
			
			params.put("ssoTicket", info.mamcSsoTicket);
			params.put("timestamp", timestamp);
			params.put("signature", signValue);
			isRequestForOldSSoticket = true;
		}
		
		IAnydoorNetApi api = NetAPI.getInstance().create(IAnydoorNetApi.class);
		
		INetCallback<String> netCallback = new INetCallback<String>() {
			
			@Override
			public void onSuccess(String result) {
				
				Logger.d("getLoginInfo", "success");
				try {
					JSONObject json = new JSONObject(result);
					// Success needs returnCode "0" and a "data" object. Any other code, a missing
					// object, or a JSONException falls through to the shared failure handling
					// after the try block.
					if (json != null && json.optString("returnCode").equals("0")) {
						JSONObject jd = json.optJSONObject("data");
						if (jd != null) {
							LoginInfo info = new LoginInfo();
							info.accessTicket = jd.optString("newAccessTicket");
							info.key = jd.optString("sessionSecret");
							info.mamcID = jd.optString("mamcId");
							info.mamcSsoTicket = jd.optString("ssoTicket");
							info.status = 1;
							
							Logger.i("sobin", "sobin===rymloginsuccess");
							
							// In ticket mode, an empty newAccessTicket confirms only that the
							// member id was saved. The flag is set, the callback gets (true,
							// null), and the new LoginInfo is neither stored nor counted as a
							// successful login.
							if (AnydoorInfoInternal.getInstance().isSaveSourceMemberId && isRequestForOldSSoticket) {
								
								if (TextUtils.isEmpty(info.accessTicket)) {
									ADLoginManager.getInstance().setSaveSourceMemberIdSuccess(true);
									if (callback != null) {
										callback.callback(true, null);
									}
									return;
								}
								
								ADLoginManager.getInstance().setSaveSourceMemberIdSuccess(true);
							}
							
							// The login is stored before the callback runs, so the caller can read
							// it as soon as it gets (true, result), where result is the raw JSON
							// text.
							PAAnydoorLogin.getInstance().setRYMLoginInfo(info);
							ADLoginTalkingData.getInstance().setRymLoginStatusSuccessTd();
							
							if (callback != null) {
								callback.callback(true, result);
							}
							return;
						}
					}
				} catch (JSONException e) {
					Logger.e(e);
				}
				// A reply that arrived but held no usable login still gives the callback true,
				// with null data. The failure status is recorded only when a callback is present.
				if (AnydoorInfoInternal.getInstance().isSaveSourceMemberId && isRequestForOldSSoticket) {
					ADLoginManager.getInstance().setSaveSourceMemberIdSuccess(false);
				}
				
				if (callback != null) {
					Logger.d("getLoginInfo", "isSuccess=true： result=null");
					ADLoginTalkingData.getInstance().setRymLoginStatusFailedTd();
					callback.callback(true, null);
				}
			}
			
			@Override
			public void onFailed(int errorCode, String err) {
				// A transport failure reports false together with the library's error text, and
				// clears the save flag if this was a ticket request.
				if (AnydoorInfoInternal.getInstance().isSaveSourceMemberId && isRequestForOldSSoticket) {
					ADLoginManager.getInstance().setSaveSourceMemberIdSuccess(false);
				}
				
				Logger.d("getLoginInfo", "fail:" + errorCode + "/" + err);
				
				ADLoginTalkingData.getInstance().setRymLoginStatusFailedTd();
				
				if (callback != null) {
					callback.callback(false, err);
				}
			}
		};
		
		NetAPI.getInstance().sendRequest(api.getLoginInfo(getURL(), params), netCallback);
	}
	
	/**
	 * 根据集成的环境选择url地址
	 * */
	private String getURL() {
		String url = "https://login-core.example/paicc-core-web/webapi/sdkGetRymLoginStatus.do";
		// Any environment value other than exactly "prd", including null, selects the staging
		// address.
		if (!"prd".equals(AnydoorInfoInternal.getInstance().environment)) {
			url = "https://login-core-stg.example:30243/paicc-core-web/webapi/sdkGetRymLoginStatus.do";
		}
		return url;
	}
	
	/**
	 * 作为账号系统使用并且meid请求失败情况
	 * */
	private void isSaveSourceMemberQuestFailed(IModuleCallback callback, String err) {
		// Without a Yzt user, the callback gets true plus a fixed marker string instead of an
		// error. With one, it gets false and the given message.
		if (!AnydoorInfoInternal.getInstance().isHasYztUser) {
			if (callback != null) {
				callback.callback(true, "重新road");
			}
		} else {
			ADLoginTalkingData.getInstance().setRymLoginStatusFailedTd();
			if (callback != null) {
				callback.callback(false, err);
			}
		}
	}
}
