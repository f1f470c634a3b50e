/*
 * Sends the login-status request for the mode where the SDK acts as the account system and saves
 * the source member id, and always includes the stored ssoTicket with its signature. Parameter
 * building and URL choice match ADGetLoginInfoManager. Reply handling splits three ways. With no
 * Yzt user in save mode, isNoYztSaveSourceMemberQuest reads only the return code. Otherwise the
 * reply is parsed into a LoginInfo. Transport failures in save mode go through
 * isSaveSourceMemberQuestFailed. Nothing is kept per request, and the result is left in
 * ADLoginManager's save-member-id flag.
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
 * 此管理类为作为账号系统并且存储meid功能提供获取登录信息的方法。
 */
public class ADGetLoginInfoManagerForSaveSouMeId {
	
	/**
	 * Uses the same log tag as ADGetLoginInfoManager, so entries from both managers look alike in
	 * the log.
	 */
	private static final String TAG = "ADGetLoginInfoManager";
	
	/**
	 * 内部静态类实现单例
	 * */
	private static class SingletonHolder {
		private static final ADGetLoginInfoManagerForSaveSouMeId INSTANCE = new ADGetLoginInfoManagerForSaveSouMeId();
	}
	
	/**
	 * 单例的get实例
	 * */
	public static ADGetLoginInfoManagerForSaveSouMeId getInstance() {
		return SingletonHolder.INSTANCE;
	}
	
	private ADGetLoginInfoManagerForSaveSouMeId() {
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
		
		ADLoginTalkingData.getInstance().setRymLoginStatusTd();
		
		if (!Tools.isNetworkAvailable(context)) {
			// 无网络
			ADLoginTalkingData.getInstance().setRymLoginStatusFailedTd();
			return;
		}
		
		Map<String, String> params = HttpConstants.getAnydoorInfoRequestParams();
		
		params.put("appId", ADLoginManager.getInstance().toaAppId);
		
		// The token is added only when non-empty, so a null or "" token omits the key.
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}
		
		// If Tools.getSpart throws, an empty jtSafeKey is sent so the request is not abandoned.
		try {
			params.put("jtSafeKey", Tools.getSpart());
		} catch (Exception e) {
			params.put("jtSafeKey", "");
		}
		
		params.put("mamcAppId", AnydoorInfoInternal.getInstance().appId);
		
		// 使用之前的ssoTicket及其签名去获得sessionid
		String timestamp = "";
		String signValue = "";
		// Unlike the general manager, the ticket is added whether or not it is empty, because
		// every request here reuses the stored session.
		LoginInfo info = ADLoginManager.getInstance().getLoginInfo();
		if (info != null) {
			// Timestamp and signature stay empty strings when getSSOSHA1 returns null; otherwise
			// they are taken from its "timestamp" and "SHA1Value" entries.
			HashMap<String, String> arrya = PAAnydoorLogin.getInstance().getSSOSHA1(info.mamcSsoTicket, info.key);
			if (arrya != null) {
				timestamp = arrya.get("timestamp");
				signValue = arrya.get("SHA1Value");
			}
		}
		
		params.put("ssoTicket", info.mamcSsoTicket);
		params.put("timestamp", timestamp);
		params.put("signature", signValue);
		
		IAnydoorNetApi api = NetAPI.getInstance().create(IAnydoorNetApi.class);
		
		INetCallback<String> netCallback = new INetCallback<String>() {
			
			@Override
			public void onSuccess(String result) {
				
				// With no Yzt user in save mode, the reply is not turned into a LoginInfo at all.
				// Only its return code is checked, to record whether the member id was saved.
				if (!AnydoorInfoInternal.getInstance().isHasYztUser && AnydoorInfoInternal.getInstance().isSaveSourceMemberId) {
					// 仅仅作为账号系统使用
					isNoYztSaveSourceMemberQuest(result, callback);
				} else {
					
					Logger.d("getLoginInfo", "success");
					try {
						JSONObject json = new JSONObject(result);
						if (json != null && json.optString("returnCode").equals("0")) {
							JSONObject jd = json.optJSONObject("data");
							if (jd != null) {
								LoginInfo info = new LoginInfo();
								info.accessTicket = jd.optString("newAccessTicket");
								info.key = jd.optString("sessionSecret");
								info.mamcID = jd.optString("mamcId");
								info.mamcSsoTicket = jd.optString("ssoTicket");
								info.status = 1;
								
								// No ticket-mode flag is checked here, since every request from
								// this class carries the ticket. An empty newAccessTicket
								// therefore always ends as (true, null) without storing a login.
								if (AnydoorInfoInternal.getInstance().isSaveSourceMemberId) {
									
									if (TextUtils.isEmpty(info.accessTicket)) {
										ADLoginManager.getInstance().setSaveSourceMemberIdSuccess(true);
										if (callback != null) {
											callback.callback(true, null);
										}
										return;
									}
									
									ADLoginManager.getInstance().setSaveSourceMemberIdSuccess(true);
								}
								
								Logger.i("sobin", "sobin===rymloginsuccess");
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
					// Reached when returnCode is not "0", the data object is missing, or parsing
					// fails.
					if (AnydoorInfoInternal.getInstance().isSaveSourceMemberId) {
						ADLoginManager.getInstance().setSaveSourceMemberIdSuccess(false);
					}
					
					if (callback != null) {
						// In save mode the caller gets false and a fixed server-error message.
						// Otherwise it gets true with null data, as the general manager does, and
						// a failure status is recorded.
						if (AnydoorInfoInternal.getInstance().isSaveSourceMemberId) {
							callback.callback(false, "服务器异常");
						} else {
							Logger.d("getLoginInfo", "isSuccess=true： result=null");
							ADLoginTalkingData.getInstance().setRymLoginStatusFailedTd();
							callback.callback(true, null);
						}
					}
				}
			}
			
			@Override
			public void onFailed(int errorCode, String err) {
				
				Logger.d("getLoginInfo", "fail:" + errorCode + "/" + err);
				
				// In save mode the flag is cleared and the error text is replaced by a fixed
				// message. isSaveSourceMemberQuestFailed runs only when a callback exists.
				if (AnydoorInfoInternal.getInstance().isSaveSourceMemberId) {
					ADLoginManager.getInstance().setSaveSourceMemberIdSuccess(false);
					
					if (callback != null) {
						// 作为账号系统使用并且meid请求失败
						isSaveSourceMemberQuestFailed(callback, "服务器异常");
					}
				} else {
					ADLoginTalkingData.getInstance().setRymLoginStatusFailedTd();
					
					if (callback != null) {
						callback.callback(false, err);
					}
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
		// Any environment other than exactly "prd", null included, selects the staging address.
		if (!"prd".equals(AnydoorInfoInternal.getInstance().environment)) {
			url = "https://login-core-stg.example:30243/paicc-core-web/webapi/sdkGetRymLoginStatus.do";
		}
		return url;
	}
	
	/**
	 * 作为账号系统使用并且meid请求失败情况
	 * */
	private void isSaveSourceMemberQuestFailed(IModuleCallback callback, String err) {
		// With no Yzt user the callback gets true plus a fixed marker string, so the caller is not
		// handed an error. Otherwise a failure status is recorded and false is passed with the
		// message.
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
	
	/**
	 * 仅作为账号系统时，根据返回码记录meid是否保存成功
	 * */
	private void isNoYztSaveSourceMemberQuest(String result, IModuleCallback callback) {
		// The caller checks the same condition first, so from onSuccess this guard always holds.
		// If it ever failed, no callback would run.
		if (AnydoorInfoInternal.getInstance().isSaveSourceMemberId) {
			
			try {
				JSONObject json = new JSONObject(result);
				// For example, returnCode "0" sets the flag to true; "5" or unparseable text sets
				// it to false. Either way the callback gets (true, result), so callers must read
				// the flag to tell the outcomes apart.
				if (json != null && json.optString("returnCode").equals("0")) {
					ADLoginManager.getInstance().setSaveSourceMemberIdSuccess(true);
					
					if (callback != null) {
						callback.callback(true, result);
					}
					return;
				}
			} catch (Exception e) {
			}
			
			// Reached for a non-"0" code or any exception while parsing, because the catch block
			// above swallows it.
			ADLoginManager.getInstance().setSaveSourceMemberIdSuccess(false);
			if (callback != null) {
				callback.callback(true, result);
			}
		}
	}
}
