/*
 * Bridges calls from H5 pages into native behavior. Each public static method takes the page's
 * callback context (HFJsCallbackParam) and a JSON string from the page, does its work, and answers
 * through ADH5IfManager with 1001 for success or 1002 for failure. Many methods act on the page or
 * its screen by posting a WebViewBusEvent on the default EventBus, tagged with an integer type and
 * the page's WebView, and leave the screen work to subscribers. Others read or write shared SDK
 * state (login info, preference-backed share data, plugin records) or hand off to host-app
 * listeners and reply later from their callbacks. The class keeps no per-call state, and its only
 * mutable field is the public errorSource.
 */
package com.pingan.anydoor.hybird.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.iloan.pluginHelpler.SendInfoToH5Listener;
import com.quanora.puhuidispatcher.PhDispatcher;
import com.pingan.anydoor.hybird.activity.CacheableWebViewActivity;
import com.pingan.anydoor.hybird.model.CloseBtnInfo;
import com.pingan.anydoor.hybird.model.NavigationBarInfo;
import com.pingan.anydoor.hybird.utils.WebViewPluginLookup;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.WebViewBusEvent;
import com.pingan.anydoor.library.hfendecrypt.AESCoder;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.hfutils.HFIOUtils;
import com.pingan.anydoor.library.hfutils.ToastUtils;
import com.pingan.anydoor.library.http.converter.JsonUtil;
import com.pingan.anydoor.library.http.download.DownloadNetManager;
import com.pingan.anydoor.library.http.download.DownloadProgressListener;
import com.pingan.anydoor.library.hybrid.HFJsCallbackParam;
import com.pingan.anydoor.route.IModuleCallback;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.R;
import com.pingan.anydoor.sdk.common.configure.AnydoorConfigConstants;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.common.talkingdata.TDManager;
import com.pingan.anydoor.sdk.common.utils.ActivityStack;
import com.pingan.anydoor.sdk.common.utils.JsonUtils;
import com.pingan.anydoor.sdk.common.utils.SHASignUtils;
import com.pingan.anydoor.sdk.common.utils.Tools;
import com.pingan.anydoor.sdk.module.login.ADLoginManager;
import com.pingan.anydoor.sdk.module.login.model.LoginInfo;
import com.pingan.anydoor.sdk.module.pcenter.ADPersonalCenterManager;
import com.pingan.anydoor.sdk.module.plugin.ADOpenPluginManager;
import com.pingan.anydoor.sdk.module.plugin.ADPluginCacheManager;
import com.pingan.anydoor.sdk.module.plugin.ADPluginDBManager;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;
import com.pingan.anydoor.sdk.module.plugin.model.PluginJsonResult;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5接口业务类
 */
@Instrumented
public class ADH5IfCommon{

	private static final String TAG =  "ADH5IfCommon";

	/**
	 * Returned as-is by getPluginError; no method in this class assigns it, so its value is set
	 * elsewhere in the program.
	 */
	public static String errorSource;
	/**
	 * AES key that getEntcryData hands to AESCoder.encrypt when user data is returned to the page.
	 */
	private static final String KEY = "YOUR_AES_KEY";
	private static final String LOCTION_FAIL = "4.9E-324";// 定位失败的返回值
	/**
	 * Sent under "errorCode" in every failure reply from getUserData.
	 */
	private static final String CODE = "2005";

	/**
	 * 发送业务事件
	 * @param param
	 * @param eventJson 事件参数，包含 showOrNot 或 type
	 */
	public static void loadingControl(HFJsCallbackParam param,String eventJson){
		 // The parsed object is re-serialized and forwarded whole as event 156 together with
		 // param, so subscribers read showOrNot and type themselves; this method only checks that
		 // at least one of them is present.
		 try {
				 JSONObject json = new JSONObject(eventJson);
				 Logger.i("loadingControl", "json="+JSONObjectInstrumentation.toString(json));
				 // isNull is true both for a missing key and for an explicit JSON null, so
				 // {"showOrNot":null} falls through to the 1002 "failed" reply.
				 if(!json.isNull("showOrNot") || !json.isNull("type")){
					 // 发送消息
					 WebViewBusEvent event = new WebViewBusEvent(156,
							 param,JSONObjectInstrumentation.toString(json));
					 event.setmWebview(param.getmWebview());
					 EventBus.getDefault().post(event);
					 //成功
					 ADH5IfManager.postEventJson(param, 1001, "success");
					 return;
				 }
			 //不成功
			 ADH5IfManager.postEventJson(param, 1002, JsonUtil.createJsJson("error", "failed"));
		} catch (JSONException e) {
			// Malformed JSON, for example an empty string, ends here and the exception text is
			// sent as the error.
			Logger.e(e);
			// 解析出错
			ADH5IfManager.postEventJson(param, 1002, JsonUtil.createJsJson("error", e.toString()));
		}
	}

	/**
	 * 发送交互同步消息
	 * 
	 * @param param
	 */
	public static void sendMessage(HFJsCallbackParam param, String paramString) {
		// An empty or null argument is rejected at once with an empty 1002 payload.
		if (TextUtils.isEmpty(paramString)){
			ADH5IfManager.postEventJson(param, 1002, "");
			return;
		}
		JSONArray array;
		String type = "";
		// The first array element selects the handler, so ["getDeviceInfo"] routes to
		// getDeviceInfo and later elements are not read; if parsing fails or the array is empty,
		// the exception is only logged and type stays "", which matches no branch.
		try {
			array = new JSONArray(paramString);
			if (array.get(0) != null) {
				type = array.get(0).toString();
				Logger.i(TAG, "----------------->type:"+type);
			}else{
				type = "";
			}
		} catch (JSONException e) {
			Logger.e(TAG, e);
		}

		// getWLTPoints, getTXTUserData and getDeviceFingerprint return without posting a callback,
		// as does any unknown type; only the three branches that call a helper produce a reply.
		if (type.equals("getWLTPoints")) {
			return;
		} else if (type.equals("getTXTUserData")) {
			return;
		} else if (type.equals("getDeviceInfo")) {
			// 获取设备信息
			getDeviceInfo(param);
			return;
		}
		else if (type.equals("getSSOTicket")){
			// 获取ssoticket信息
			getSSOTicket(param);
			return;
		}
		// 设备指纹
		else if (type.equals("getDeviceFingerprint")){
			return;
		}
		// 一账通-个人信息
		else if (type.equals("getYZTUserData")){
			getUserData(param);
			return;
		}
	}

	/**
	 * 获取设备用户信息
	 */
	private static void getDeviceInfo(HFJsCallbackParam param) {
		// Reads fields straight from the AnydoorInfoInternal singleton and replies with deviceId,
		// deviceType, osVersion, anyDoorSdkVersion, appVersion and appId.
		AnydoorInfoInternal anydoorInfoManager = AnydoorInfoInternal.getInstance();
		JSONObject deviceInfo = new JSONObject() ;
		try {
			// For this one appId the host-supplied appDevicedId replaces the SDK's own deviceId,
			// but only when it is non-null; every other app gets deviceId.
			if (null != anydoorInfoManager.appId && anydoorInfoManager.appId.equals("PA02100000000_01_WLT") && anydoorInfoManager.appDevicedId != null) {
				deviceInfo.put("deviceId", anydoorInfoManager.appDevicedId);
			} else {
				deviceInfo.put("deviceId", anydoorInfoManager.deviceId);
			}
			deviceInfo.put("deviceType", anydoorInfoManager.deviceType);
			deviceInfo.put("osVersion", anydoorInfoManager.osVersion);
			deviceInfo.put("anyDoorSdkVersion", anydoorInfoManager.sdkVersion);
			deviceInfo.put("appVersion", anydoorInfoManager.appVersion);
			deviceInfo.put("appId", anydoorInfoManager.appId);
			Logger.i(TAG, "---------->getDeviceInfo:"+JSONObjectInstrumentation.toString(deviceInfo));
			ADH5IfManager.postEventJson(param, 1001, JSONObjectInstrumentation.toString(deviceInfo));
		} catch (JSONException e) {
			Logger.e(TAG, e.toString());
			// On a JSON error the page gets 1002 with errorCode "2002"; if building that reply
			// also fails, the error is only logged and no callback is posted.
			try {
				JSONObject errorJb = new JSONObject();
				errorJb.put("errorCode", "2002");
				ADH5IfManager.postEventJson(param, 1002, JSONObjectInstrumentation.toString(errorJb));
			} catch (Exception e2) {
				Logger.e(TAG, e2.toString());
			}
		}

	}

	/**
	 * 从宿主APP获取到sso信息，回传 jtSafeKey和accessTicket
	 */
	private static void getSSOTicket(HFJsCallbackParam param) {
		// The same JSONObject goes to whichever sender runs; sendEmptySSOTicket writes the same
		// six keys as sendSSOTicket, so it fully overwrites anything a failed sendSSOTicket had
		// already put.
		JSONObject jsonObject =new JSONObject();
		// Stays -1 (not logged in) when the host registered no status listener.
		int appLoginStatus = -1;
		Logger.i("notifyLogin","getSSOTicket==>");
		// 宿主app登录状态: -1:未登录， 1:已登录
		if(ADLoginManager.getInstance().hostAPPLoginSatusListener != null){
			appLoginStatus = ADLoginManager.getInstance().hostAPPLoginSatusListener.getHostAPPLoginStatus();
		}
		// Only status 1 sends real tickets; a missing LoginInfo, or any exception while building
		// the tickets, falls back to the empty reply.
		if(1 == appLoginStatus){
			Logger.i("notifyLogin","getSSOTicket==> 宿主状态登录成功");
			try {
				LoginInfo loginInfo = ADLoginManager.getInstance().getLoginInfo();
				if(loginInfo != null){
					sendSSOTicket(param, jsonObject, loginInfo);
				}else{
					sendEmptySSOTicket(param, jsonObject);
				}
			} catch (Exception e){
				sendEmptySSOTicket(param, jsonObject);
				Logger.d(TAG, e.getMessage());
			}
		}else{
			// Status -1 also clears any stored SDK login data, so the SDK no longer holds a login
			// the host has dropped; any other status sends the empty reply and leaves login data
			// untouched.
			if (-1 == appLoginStatus){
				Logger.i("notifyLogin","getSSOTicket==> 宿主未登录 清登录态");
				if(ADLoginManager.getInstance().isHasLoginData()){
					ADLoginManager.getInstance().clearLoginInfo();
				}
			}
			sendEmptySSOTicket(param, jsonObject);
		}
	}

	/**
	 * Declared to throw Exception so that any failure, such as a JSON error or one raised by the
	 * SHA helper, reaches getSSOTicket's catch, which then answers with empty tickets.
	 */
	private static void sendSSOTicket(HFJsCallbackParam param, JSONObject jsonObject, LoginInfo loginInfo) throws Exception{
		/** 传递sso信息给H5 */
		HashMap shaMap = SHASignUtils.getSSOSHA1(loginInfo.mamcSsoTicket, loginInfo.key);
		jsonObject.put("SSOTicket", loginInfo.mamcSsoTicket);
		jsonObject.put("newAccessTicket", loginInfo.accessTicket);
		// timestamp and signature come from SHASignUtils over the ticket and key; when it returns
		// null, both keys are left out of the reply.
		if(shaMap != null){
			jsonObject.put("timestamp", shaMap.get("timestamp"));
			jsonObject.put("signature", shaMap.get("SHA1Value"));
			Logger.i("notifyLogin","getSSOTicket==>"+shaMap.toString());
		}
		jsonObject.put("jtSafeKey", Tools.getSpart());
		/** app Id */
		jsonObject.put("toaAppId", ADLoginManager.getInstance().toaAppId);
		Logger.d(TAG, "------------>getSSOTicket  = "+JSONObjectInstrumentation.toString(jsonObject));
		// Both this reply and the empty one use 1001, so the page tells them apart only by the
		// field values.
		ADH5IfManager.postEventJson(param, 1001, JSONObjectInstrumentation.toString(jsonObject));
	}

	/**
	 * Sends the same six keys as sendSSOTicket, each set to "", so the page sees one shape either
	 * way; the code is still 1001.
	 */
	private static void sendEmptySSOTicket(HFJsCallbackParam param, JSONObject jsonObject) {
		try {
			jsonObject.put("SSOTicket", "");
			jsonObject.put("newAccessTicket", "");
			jsonObject.put("timestamp", "");
			jsonObject.put("signature", "");
			jsonObject.put("jtSafeKey", "");
			jsonObject.put("toaAppId", "");
			Logger.d(TAG, "------------>getSSOTicket  = "+JSONObjectInstrumentation.toString(jsonObject));
			ADH5IfManager.postEventJson(param, 1001, JSONObjectInstrumentation.toString(jsonObject));
		} catch (Exception e) {
			Logger.d(TAG, e.getMessage());
		}
	}

	/**
	 * 获取一账通用户数据
	 * @param param 返回的参数上下文
	 */
	private static void getUserData(final HFJsCallbackParam param) {
		// The failure body {"errorCode":"2005"} is built once up front and shared by both failure
		// paths, including the later async one, which is why it is final.
		final JSONObject returnJson =new JSONObject();
		try {
			returnJson.put("errorCode", CODE);
		} catch (JSONException e) { }
		// Requires both a LoginInfo object and the login-data flag; if either is missing, the page
		// gets 1002 at once and no request is made.
		if(ADLoginManager.getInstance().getLoginInfo() == null || !ADLoginManager.getInstance().isHasLoginData()){
			Logger.d(TAG, "-------getUserData=  没有登陆");
			ADH5IfManager.postEventJson(param, 1002, JSONObjectInstrumentation.toString(returnJson));
		}else{
			// The reply comes later from requestPCenterInfo's callback: on success the raw content
			// is AES-encrypted with KEY before it goes to the page, and on failure the shared
			// error body is sent.
			ADPersonalCenterManager.getInstance().requestPCenterInfo(new IModuleCallback() {
				@Override
				public void callback(boolean success, String content) {
					if(success){
						Logger.d(TAG, "-------getUserData=成功获取");
						//加密
						String data = getEntcryData(content);
						ADH5IfManager.postEventJson(param, 1001, data);
					}else{
						Logger.d(TAG, "-------getUserData=登陆态为空");
						ADH5IfManager.postEventJson(param, 1002, JSONObjectInstrumentation.toString(returnJson));
					}
				}
			});
		}
	}

	/**
	 * 对一账通返回的数据进行加密
	 * @param data
	 * @return
	 */
	private static String getEntcryData(String data){
		// Uses the class's fixed KEY; the result is posted unchanged as the page's 1001 payload.
		return AESCoder.encrypt(data, KEY);
	}

	/**
	 * 埋点采集
	 * @param param
	 * @param jsonInfo
	 */
	public static void saveTalkingData(HFJsCallbackParam param, String jsonInfo){
		// Expects an object with label, event, an optional pluginId, an optional "map" holding a
		// JSON object, and an optional appIdList array.
		Logger.i(TAG, "------------------->saveTalkingData:"+jsonInfo);

		String label;
		String event;
		String pluginId;
		JSONArray appIdListArray = null;
		String mapStr;
		JSONObject mapJSON;
		HashMap<String, String> map;

		try{
			JSONObject json = new JSONObject(jsonInfo);
			label = json.optString("label");
			event = json.optString("event");
			pluginId = json.optString("pluginId");
			// A missing or empty pluginId falls back to the plugin currently open in the SDK.
			if(TextUtils.isEmpty(pluginId)){
				pluginId = PAAnydoorInternal.getInstance().getCurrentPluginId();
			}
			mapStr = json.optString("map");
			if(json.has("appIdList") ){
				appIdListArray = json.getJSONArray("appIdList");
			}

			map = new HashMap<String, String>();
			// PluginId goes in first, so a same-named key inside "map" overwrites it, while Source
			// is put last and always wins.
			map.put("PluginId",pluginId);
			// "map" is read with optString, so it may be a nested object or a string of JSON; both
			// are parsed here, and each value is flattened to a string.
			if(!TextUtils.isEmpty(mapStr)){
				mapJSON = new JSONObject(mapStr);
				JSONArray namesArray = mapJSON.names();
				if(namesArray != null && namesArray.length()>0){
					int namesNum  = namesArray.length();
					for(int j =0; j<namesNum; j++){
						String name = namesArray.optString(j);
						String value = mapJSON.optString(name);
						map.put(name, value);
					}
				}
			}

			map.put("Source","插件调用");

			// The record call fires at most once, and only when the host's appId is in appIdList;
			// for example, with ["A","B"] and host appId "B", it records on the second element and
			// stops.
			if(appIdListArray != null && appIdListArray.length()>0){
				for(int i=0;i<appIdListArray.length();i++){
					Object objectAppId = appIdListArray.get(i);
					if(objectAppId!= null && objectAppId.toString().equals(AnydoorInfoInternal.getInstance().appId)){
						TDManager.addReordData(label, event, map);
						break;
					}
				}
			}
			// The plugin-link tracking call runs for every request, whatever appIdList holds.
			TDManager.setPluginLinkTalkingData(event, label, map);
		}catch(Exception e){
			// Any failure, including malformed JSON or a non-array appIdList, answers 1002 "error"
			// and skips the success reply below.
			Logger.e(TAG, "--->JS调用卖点出错" );
			ADH5IfManager.postEventJson(param, 1002, "error");
			return;
		}

		ADH5IfManager.postEventJson(param, 1001, "success");
	}

	/***
	 * 设置关闭控件的显示为
	 * @param param
	 * @param jsonInfo
	 */
	public static void setWebCloseButton(HFJsCallbackParam param, String jsonInfo) {
		try {
			JSONObject jsonRequestInfo = new JSONObject(jsonInfo);
			CloseBtnInfo btnInfo = new CloseBtnInfo();
			// optString's default covers only a missing key; the isEmpty check also maps an
			// explicit "" to the default, so {"canMove":""} becomes "N".
			btnInfo.canMove = TextUtils.isEmpty(jsonRequestInfo.optString("canMove", "N"))? "N":jsonRequestInfo.optString("canMove", "N");
			btnInfo.direction = TextUtils.isEmpty(jsonRequestInfo.optString("direction", "right"))?"right":jsonRequestInfo.optString("direction", "right");
			btnInfo.position = TextUtils.isEmpty(jsonRequestInfo.optString("position", "0"))?"0":jsonRequestInfo.optString("position", "0");

			// Event 31 carries the filled CloseBtnInfo; success is posted right after the event is
			// sent, not after the button changes.
			WebViewBusEvent event = new WebViewBusEvent(31, btnInfo);
			event.setmWebview(param.getmWebview());
			EventBus.getDefault().post(event);

			ADH5IfManager.postEventJson(param, 1001, "success");
		} catch (JSONException e) {
			Logger.e(e);
			ADH5IfManager.postEventJson(param, 1002, "error");
		}
	}


	/***
	 * 隐藏/显示WEB关闭按钮
	 * @param param
	 * @param jsonRequestInfo
	 * @param jsonReturnInfo
	 */
	public static void webCloseButtonShowOrHidden(HFJsCallbackParam param, String jsonRequestInfo, String jsonReturnInfo){
		try {
			JSONObject jsonRequest = new JSONObject(jsonRequestInfo);
			String isShow = jsonRequest.optString("isShow");
			// isShow is passed on unchecked in event 55 and is "" when absent; returnType is
			// mandatory, because getString throws when it is missing and the catch then answers
			// 1002 through postEventObject.
			JSONObject jsonReturn = new JSONObject(jsonReturnInfo);
			// 以什么样格式返回，（callback:json, json:jsonString）
			String returnType = jsonReturn.getString("returnType");

			WebViewBusEvent event = new WebViewBusEvent(55, isShow);
			event.setmWebview(param.getmWebview());
			EventBus.getDefault().post(event);

			// The success body is sent in the format the page chose with returnType.
			ADH5IfManager.postEvent(param, 1001, "{\"result\":\"success\"}" , returnType);
		} catch (JSONException e) {
			Logger.e(e);
			ADH5IfManager.postEventObject(param, 1002, "error");
		}
	}

	/***
	 * 关闭web，返回应用内前一页(同finish功能)
	 * @param param
	 * @param jsonInfo
	 */
	public static void closeNativeWebview(HFJsCallbackParam param, String jsonInfo){
			// jsonInfo is not read and no callback is posted; the close itself is left to
			// subscribers of event 2.
			WebViewBusEvent event = new WebViewBusEvent(2, "");
			event.setmWebview(param.getmWebview());
			EventBus.getDefault().post(event);
	}

	/**
	 * 设置webview是否全屏显示
	 * @param param
	 * @param json
	 */
	public static void showFullScreenWebview(final HFJsCallbackParam param, String json){
		try {
			// Without an isFullScreen key nothing is posted at all, neither the event nor a
			// callback.
			JSONObject jsonInfo = new JSONObject(json);
			if(jsonInfo.has("isFullScreen")){
				String isFullScreen = jsonInfo.optString("isFullScreen");
				WebViewBusEvent event = new WebViewBusEvent(154, isFullScreen);
				event.setmWebview(param.getmWebview());
				EventBus.getDefault().post(event);

				// The reply reports the platform and CacheableWebViewActivity.mTileHSize as a
				// string, for example {"osType":"android","windowHeight":"120"} when that field
				// holds 120; the field is read right after event 154 is posted.
				HashMap result = new HashMap<>();
				result.put("osType","android");
				result.put("windowHeight",""+CacheableWebViewActivity.mTileHSize);
				ADH5IfManager.postEvent(param, 1001, JsonUtils.fromHashMap(result),"Json");
			}
		} catch (JSONException e) {
			ADH5IfManager.postEvent(param, 1002, "{\"successMsg\":\"error\"}","Json");
		}
	}

	/**
	 * 设置web导航栏显示与隐藏
	 * @param param
	 * @param jsonRequestInfo
	 * @param jsonReturnInfo
	 */
	public static void webNavigationBarShowOrHidden(HFJsCallbackParam param, String jsonRequestInfo, String jsonReturnInfo){
		try {
			JSONObject jsonRequest = new JSONObject(jsonRequestInfo);
			String isShow = jsonRequest.optString("isShow");
			// 增加h5支持定义导航栏标题
			String titleValue = "";
			// title is optional, and event 94 carries "" when it is absent.
			if(jsonRequest.has("title")){
				titleValue = jsonRequest.optString("title");
			}

			// As in webCloseButtonShowOrHidden, a missing returnType throws and the page gets
			// 1002.
			JSONObject jsonReturn = new JSONObject(jsonReturnInfo);
			// 以什么样格式返回，（callback:json, json:jsonString）
			String returnType = jsonReturn.getString("returnType");

			WebViewBusEvent event = new WebViewBusEvent(94,isShow,titleValue);
			event.setmWebview(param.getmWebview());
			EventBus.getDefault().post(event);

			ADH5IfManager.postEvent(param, 1001, "{\"result\":\"success\"}" , returnType);
		} catch (JSONException e) {
			Logger.e(e);
			ADH5IfManager.postEventObject(param, 1002, "error");
		}
	}

	/**
	 * 设置web导航的显示设置
	 * @param param
	 * @param jsonInfo
	 */
	public static void setWebNavigationBar(HFJsCallbackParam param, String jsonInfo){
		try {
			JSONObject json = new JSONObject(jsonInfo);
			NavigationBarInfo navigationBarInfo = new NavigationBarInfo();
			// needMoreBtn and needMineShare default to "Y" when absent; title and needShare are
			// set only when present, so NavigationBarInfo's own values stand otherwise.
			if(json.has("needMoreBtn")){ // 更多
				navigationBarInfo.setIsShowMore(json.getString("needMoreBtn"));
			}else{
				navigationBarInfo.setIsShowMore("Y");
			}

			if(json.has("needMineShare")){// 我的分享
				navigationBarInfo.setIsShowPersonal(json.getString("needMineShare"));
			}else{
				navigationBarInfo.setIsShowPersonal("Y");
			}

			if(json.has("title")){ // 标题
				navigationBarInfo.setTitle(json.getString("title"));
			}

			if(json.has("needShare")){ // 分享
				navigationBarInfo.setIsShowShare(json.getString("needShare"));
			}

			//给H5成功回调
			ADH5IfManager.postEventJson(param, 1001, "success");
			// 发送导航栏设置事件
			WebViewBusEvent event = new WebViewBusEvent(97,navigationBarInfo);
			// The page is told success before event 97 is posted, so the callback does not wait
			// for the bar to change.
			event.setmWebview(param.getmWebview());
			EventBus.getDefault().post(event);
		} catch (Exception e) {
			// A JSON error ends here with 1002 "error".
			Logger.e(e);
			//给H5失败回调
			ADH5IfManager.postEventJson(param, 1002, "error");
		}
	}

	/***
	 *  调用其它插件
	 * @param param
	 * @param jsonInfo
	 */
	public static void h5InvokePlugin(HFJsCallbackParam param, String jsonInfo){
		Logger.i(TAG, "PLUGIN_ID_ZED11="+jsonInfo);
		try {
			// Class.forName checks at run time that the dispatcher and listener classes exist; if
			// either is absent it throws ClassNotFoundException, which is caught below and
			// answered with 1002 "error".
			Class<?> phdispatser = Class.forName("com.quanora.puhuidispatcher.PhDispatcher");
			Class<?> handlerCallback = Class.forName("com.iloan.pluginHelpler.SendInfoToH5Listener");

			if (null != phdispatser && null != handlerCallback){
				final HFJsCallbackParam jsCallbackParam = param;
				// The raw JSON goes to the dispatcher along with the SDK context, and each result
				// sent back through sendInfoToH5 is posted to the page as 1001, so replies arrive
				// asynchronously.
				PhDispatcher.getInstances().accept(PAAnydoorInternal.getInstance().getContext(), jsonInfo, new SendInfoToH5Listener(){
					public void sendInfoToH5(String paramString) {
						Logger.i(TAG, "PLUGIN_paramString22="+paramString);
						ADH5IfManager.postEventObject(jsCallbackParam, 1001, paramString);
					}
				});
				Logger.i(TAG, "PLUGIN_ID_ZED55="+"SUCCESS");
			}else{
				ADH5IfManager.postEventObject(param, 1002, "error");
			}
		} catch (Exception e) {
			ADH5IfManager.postEventObject(param, 1002, "error");
			Logger.i(TAG, "PLUGIN_ID_ZED="+"error"+e.toString());
		}
	}

	/**
	 * H5设置原生页面的分享内容
	 * @param param
	 * @param jsonShareData
	 */
	public static void setShareData(HFJsCallbackParam param, String jsonShareData) {
		try {
			// fromJson flattens every top-level value to a string, which is what makes the cast to
			// String hold; a top-level array is stored under the single key "fakelist".
			HashMap<String, Object> shareDataMap = fromJson(jsonShareData);
			for (Map.Entry<String, Object> entry : shareDataMap.entrySet()) {
				String key = entry.getKey();
				String value = (String) entry.getValue();
				Logger.d(TAG, "h5 share data setShareData: key = " + key  +", value = " + value);

				// Each key is persisted through PreferencesUtils before any special handling, so
				// getShareData can read it back.
				PreferencesUtils.setShareData(PAAnydoorInternal.getInstance().getContext().getApplicationContext(), key, value);

				// A getPluginListV2 entry is also parsed as a PluginJsonResult, and its body data
				// is pushed into the in-memory plugin cache; a value that yields no body is only
				// persisted.
				if ("getPluginListV2".equalsIgnoreCase(key)) {
					PluginJsonResult obj = (PluginJsonResult) JsonUtil.jsonToObjectByClass(value, PluginJsonResult.class);
					if (obj != null && obj.body != null) {
						ADPluginCacheManager.getInstance().cacheH5PluginsToMemory(obj.body.data);
					}
				}
			}

			// Malformed input gives an empty map from fromJson, so nothing is stored and this
			// success reply is still posted.
			ADH5IfManager.postEventJson(param, 1001, "success");
		} catch (Exception e) {
			Logger.e(e);
			ADH5IfManager.postEventJson(param, 1002, "error");
		}
	}

	/**
	 * Wraps a top-level array so that JSONObject can parse it: "[1,2]" becomes {"fakelist":[1,2]}
	 * and yields one entry, fakelist -> "[1,2]". Any failure, including null input, is logged and
	 * returns an empty map instead of throwing.
	 */
	public static HashMap<String, Object> fromJson(String jsonString) {
		try {
			if (jsonString.startsWith("[") && jsonString.endsWith("]")) {
				jsonString = "{\"fakelist\":" + jsonString + "}";
			}
			JSONObject jsonObject = new JSONObject(jsonString);

			return fromJson(jsonObject);

		} catch (Exception e) {
			Logger.e(TAG, e.toString());
			return new HashMap<String, Object>();
		}
	}

	/**
	 * Walks only one level, so nested objects and arrays are kept as their JSON text via toString;
	 * keys whose value is JSON null are left out of the map.
	 */
	private static HashMap<String, Object> fromJson(JSONObject json) throws JSONException {
		HashMap<String, Object> map = new HashMap<>();
		Iterator<String> keysItr = json.keys();
		while (keysItr.hasNext()) {
			String key = keysItr.next();
			Object value = json.opt(key);

			if (JSONObject.NULL.equals(value)){
				value = null;
			}

			if (null != value){
				map.put(key, value.toString());
			}
		}
		return map;
	}

	/**
	 * 获取保存在原生的分享数据
	 * @param param
	 * @param jsonGetParams
	 */
	public static void getShareData(HFJsCallbackParam param, String jsonGetParams) {
		try {
			// Expects a JSON array of key names and answers with one entry per key holding its
			// stored value, so ["a","b"] gives {"a":...,"b":...}; duplicate keys collapse into one
			// entry.
			JSONArray jsonArrayKey = new JSONArray(jsonGetParams);
			Map<String, Object> shareDataMap = new HashMap<>();
			for (int i = 0; i < jsonArrayKey.length(); i++) {
				String key = jsonArrayKey.getString(i);
				String value = PreferencesUtils.getShareData(PAAnydoorInternal.getInstance().getContext().getApplicationContext(), key);
				shareDataMap.put(key, value);
			}
			ADH5IfManager.postEventJson(param, 1001, JsonUtil.createJsJson(shareDataMap));
		} catch (JSONException e) {
			Logger.e(e);
			// A malformed key list still answers 1001, with an empty object instead of an error.
			ADH5IfManager.postEventJson(param, 1001, JSONObjectInstrumentation.toString(new JSONObject()));
		}
	}

	/**
	 * 清除保存在原生的分享数据
	 * @param param
	 * @param jsonClearParams
	 */
	public static void clearShareData(HFJsCallbackParam param, String jsonClearParams) {
		try {
			// The whole array is parsed before the loop starts, so malformed JSON clears nothing
			// and answers 1002.
			JSONArray jsonArrayKey = new JSONArray(jsonClearParams);
			for (int i = 0; i < jsonArrayKey.length(); i++) {
				String key = jsonArrayKey.getString(i);
				PreferencesUtils.clearShareData(PAAnydoorInternal.getInstance().getContext(), key);
			}
			ADH5IfManager.postEventJson(param, 1001, "success");
		} catch (JSONException e) {
			Logger.e(e);
			ADH5IfManager.postEventJson(param, 1002, "error");
		}
	}

	/**
	 * 打开协议内容页
	 * @param param
	 * @param json
	 */
	public static void openProtocolView(HFJsCallbackParam param, String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			String url = jsonObject.optString("protocolURL");
			// The activity is started from the application context, which is why
			// FLAG_ACTIVITY_NEW_TASK is set; Android does not allow starting an activity from a
			// non-activity context without it.
			Intent intent = new Intent(PAAnydoorInternal.getInstance().getContext().getApplicationContext(), CacheableWebViewActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// A built PluginInfo with a fixed pluginUid and navigationVersion "2" describes the
			// page and is passed whole under the "plugin" extra; protocolURL becomes its url, and
			// is "" when missing.
			PluginInfo info = new PluginInfo();
			info.url = url;
			info.navigationVersion = "2";
			info.pluginUid = "PAAdrProtocolView";
			info.ideaId = "";
			Bundle bundle = new Bundle();
			bundle.putSerializable("plugin", info);
			intent.putExtras(bundle);

			PAAnydoorInternal.getInstance().getContext().getApplicationContext().startActivity(intent);
			// Success is posted after startActivity returns, and then a tracking record is added
			// with the fixed uid, an empty ideaId and the current category string.
			ADH5IfManager.postEventJson(param, 1001, "success");

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("PluginId", info.getPluginUid());
			map.put("IdeaId", info.getIdeaId());
			map.put("Category", AnydoorConfigConstants.getClassTypeStr());
			TDManager.setPluginLinkTalkingData("插件内容页", "协议打开", map);
		} catch (JSONException e) {
			Logger.e(e);
			ADH5IfManager.postEventJson(param, 1002, e.getMessage());
		}
	}

	/**
	 * 前进或者后退
	 * @param param
	 * @param index
	 */
	public static boolean goBackOrForward(HFJsCallbackParam param, int index) {
		// index 0 is refused, since JavaScript's history.go(0) reloads the current page instead of
		// moving; the return value mirrors the callback, false with 1002 and true with 1001.
		if (index == 0) {
			ADH5IfManager.postEventJson(param, 1002, "{\"error\":\"index=0\"}");
			return false;
		} else {
			// On API 19 and later the step is run as script, so index -2 gives
			// "javascript:history.go(-2);" in event 23; older versions get the integer in event 50
			// for the subscriber to handle.
			if (Build.VERSION.SDK_INT >= 19) {
				WebViewBusEvent event = new WebViewBusEvent(23, "javascript:history.go(" + index + ");");
				event.setmWebview(param.getmWebview());
				EventBus.getDefault().post(event);
			} else {
				WebViewBusEvent event = new WebViewBusEvent(50, Integer.valueOf(index));
				event.setmWebview(param.getmWebview());
				EventBus.getDefault().post(event);
			}
			ADH5IfManager.postEventJson(param, 1001, "{\"result\":\"true\"}");
			return true;
		}
	}

	/**
	 * 获取宿主APP传递的外部参数
	 * @param param
	 * @param pluginId 插件Id
	 */
	public static void getExtraParamFromHostApp(HFJsCallbackParam param, String pluginId){
		try{
			// Only pages the host opened get the stored parameter string, read from the
			// "exParameterId_F" preference and "" when unset; pluginId is only logged, and other
			// pages, like any exception, get 1002 "fail".
			if(WebViewPluginLookup.isWebviewOpenByHost(param.getmWebview())){
				String externalParamStr = PreferencesUtils.getString(PAAnydoorInternal.getInstance().getContext(), "exParameterId_F", "");
				Logger.d(TAG, "getExtraParamFromHostApp: pluginId="+pluginId +" extraParam=" + externalParamStr);
				// 回调h5
				ADH5IfManager.postEventJson(param, 1001, externalParamStr);
			}else{
				ADH5IfManager.postEventJson(param, 1002, "fail");
			}
		}catch(Exception e){
			ADH5IfManager.postEventJson(param, 1002, "fail");
			Logger.e(e);
		}
	}

	/**
	 * 回传H5数据，原生分享回调到H5
	 * @param param
	 * @param jsonShareData
	 */
	public static void setH5ShareData(HFJsCallbackParam param, String jsonShareData){
		Logger.i(TAG, "H5ShareData:"+jsonShareData);
		// Forwards the raw string as event 107 without parsing it and posts no callback.
		WebViewBusEvent event = new WebViewBusEvent(107, jsonShareData);
		event.setmWebview(param.getmWebview());
		EventBus.getDefault().post(event);
	}

	/**
	 * 回传H5的URL地址
	 * @param param
	 * @param url
	 */
	public static void setHtmlWebUrl(HFJsCallbackParam param, String url){
		Logger.i(TAG, "setHtmlWebUrl:"+url);
		// Forwards the raw URL as event 106 without checking it and posts no callback.
		WebViewBusEvent event = new WebViewBusEvent(106, url);
		event.setmWebview(param.getmWebview());
		EventBus.getDefault().post(event);
	}

	/**
	 * 打开宿主APP页面
	 * @param param
	 * @param jsonParams
	 */
	public static void h5OpenHostApp(final HFJsCallbackParam param, final String jsonParams){
		Logger.d(TAG, "h5OpenHostApp json = "+jsonParams);
		// The reply listener is set on the shared SDK instance before the host listener is called,
		// so a host that answers synchronously still finds it; the page's result then comes
		// through that listener as 1001 or 1002, depending on isSuccess, with the host's JSON as
		// payload.
		PAAnydoorInternal.H5OpenHostAppListener h5OpenHostAppListener = PAAnydoorInternal.getInstance().getH5OpenHostAppListener();
		if(h5OpenHostAppListener != null){
			PAAnydoorInternal.getInstance().setHostAppOpenH5Listener(new PAAnydoorInternal.HostAppOpenH5Listener() {
				@Override
				public void hostAppOpenH5(boolean isSuccess, String json) {
					Logger.d(TAG, "h5OpenHostApp isSuccess = "+isSuccess+", json = "+json);
					if(isSuccess){
						ADH5IfManager.postEventJson(param, 1001, json);
					}else{
						ADH5IfManager.postEventJson(param, 1002, json);
					}
				}
			});
			h5OpenHostAppListener.h5OpenHostApp(jsonParams);
		}else{
			// When the host registered no listener, the page gets 1002 at once.
			Logger.d(TAG, "h5OpenHostApp error：host app has not register H5OpenHostAppListener");
			ADH5IfManager.postEventJson(param, 1002, "errorMsg：host app has not implementation callback");
		}
	}

	/**
	 * 打开宿主APP页面，并关闭插件页面
	 * 参数中 pluginId 和 resultUrl 必填
	 * @param param
	 * @param jsonParams
	 */
	public static void h5OpenHostAppWithClosePlugin(HFJsCallbackParam param, final String jsonParams) {
		Logger.d(TAG, "h5OpenHostAppWithClosePlugin json = "+jsonParams);
		PAAnydoorInternal.H5OpenHostAppWithClosePluginListener h5OpenHostAppWithClosePluginListener = PAAnydoorInternal.getInstance().getH5OpenHostAppWithClosePluginListener();
		// Empty input is checked before the listener, so the argument error is sent even when no
		// listener is registered.
		if(TextUtils.isEmpty(jsonParams)){
			Logger.d(TAG, "h5OpenHostAppWithClosePlugin error：no arguments input or arguments not right!");
			ADH5IfManager.postEventJson(param, 1002, "{\"errorMsg\":\"h5OpenHostAppWithClosePlugin no arguments input or arguments not right!\"}");
		}else if (h5OpenHostAppWithClosePluginListener != null) {
			PluginInfo record = new PluginInfo();
			JSONObject json;
			try {
				json = new JSONObject(jsonParams);
				record.pluginUid = json.optString("pluginId");
				// A plugin record saved in the local database under the given pluginId replaces
				// the fresh one, but resultUrl always overwrites its url.
				PluginInfo recordPlguin = ADPluginDBManager.getHostPluginInfo(record.pluginUid);
				if (recordPlguin != null) {
					// 使用本地保存的插件信息
					record = recordPlguin;
				}
				record.url = json.optString("resultUrl");

				// Both pluginUid and url must be non-empty after the lookup; otherwise the page
				// gets 1002 and nothing is recorded or opened.
				if (TextUtils.isEmpty(record.pluginUid) || TextUtils.isEmpty(record.url)) {
					ADH5IfManager.postEventJson(param, 1002, "{\"errorMsg\":\"pluginUid or url is null\"}");
					return;
				}

				//保存记录
				ADOpenPluginManager.getInstance().setRecordePlugin(record);
				// The record and the no-login flag are stored before the host listener runs.
				ADOpenPluginManager.getInstance().setNotRequestLogin(true);
				// 回调
				h5OpenHostAppWithClosePluginListener.h5OpenHostAppWithClosePlugin(jsonParams);
				ADH5IfManager.postEventJson(param, 1001, "{\"result\":\"true\"}");
				// finish插件
				Timer timer = new Timer();
				// Close event 2 is posted 200 ms later from the Timer's thread, after the 1001
				// reply was sent; unlike closeNativeWebview, this event carries no WebView.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						WebViewBusEvent event = new WebViewBusEvent(2, "");
						EventBus.getDefault().post(event);
						this.cancel();
					}
				}, 200L);

			} catch (Exception e) {
				Logger.e(e);
				ADH5IfManager.postEventJson(param, 1002, "{\"errorMsg\":\"h5OpenHostAppWithClosePlugin json is error\"}");
			}
		} else {
			Logger.d(TAG, "h5OpenHostAppWithClosePlugin Plugin error：host app has not register H5OpenHostAppListener");
			ADH5IfManager.postEventJson(param, 1002, "{\"errorMsg\":\"h5OpenHostAppWithClosePlugin host app has not implementation callback\"}");
		}
	}

	/**
	 * H5接管 back事件
	 * @param param
	 * @param jsonStr 包含 isTakeOver：是否接管  y(接管) / n(不接管)
	 */
	public static void takeOverBackMenu(HFJsCallbackParam param, String jsonStr){
		// isTakeOver is required, and a missing key throws and answers 1002; the reply "y" or "n"
		// tells whether the request was accepted, not which value was sent, since the value itself
		// goes to subscribers in event 100 together with param.
		Logger.d(TAG, "takeOverBackMenu json = "+jsonStr);
		try {
			JSONObject json = new JSONObject(jsonStr);
			String takeOverBack = json.getString("isTakeOver");
			// 发送消息
			WebViewBusEvent event = new WebViewBusEvent(100,
					param, takeOverBack);
			event.setmWebview(param.getmWebview());
			EventBus.getDefault().post(event);
			// H5成功
			ADH5IfManager.postEventJson(param, 1001, "{\"result\":\"y\"}");

		} catch (Exception e) {
			Logger.e(e);
			// H5失败
			ADH5IfManager.postEventJson(param, 1002, "{\"result\":\"n\"}");
		}
	}

	/**
	 * 扫描二维码/条形码
	 * @param param
	 * @param jsonStr
	 */
	public static void scanQRCode(final HFJsCallbackParam param, String jsonStr){
		// The result listener is installed before event 98 starts the scan, so a result cannot
		// arrive with no listener set; the scanned text is escaped with JSONObject.quote, so a"b
		// becomes {"qrcode":"a\"b"}.
		ADH5Interface.setScanQRCodeListener(new ADH5Interface.ScanQRCodeListener() {
			@Override
			public void scanQRCode(String qrcode) {
				// 对扫描内容做JSON转义
				ADH5IfManager.postEventObject(param, 1001, "{\"qrcode\":"+JSONObject.quote(qrcode)+"}");
			}
		});
		WebViewBusEvent event = new WebViewBusEvent(98,
				jsonStr);
		event.setmWebview(param.getmWebview());
		EventBus.getDefault().post(event);
	}

	/**
	 * 保存图片到相册
	 * eg. {"imgBase64":"这里是图片base64", "imgUrl":""}
	 * @param param
	 * @param jsonStr
	 */
	public static void saveImageToAlbum(final HFJsCallbackParam param, final String jsonStr){
		// With a null param the method returns without doing anything, because there is nowhere to
		// reply.
		if(param == null) return ;  // H5上下文为空，无法回调

		// 宿主上下文对象
		final Context mContext = PAAnydoorInternal.getInstance().getContext();
		String path = null;
		try {
			// path is the public Pictures directory; if looking it up throws, the user is shown a
			// toast.
			path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
		} catch (Exception e1) {
			Logger.e(e1);
			if(mContext != null){
				ToastUtils.showMessage(mContext, mContext.getResources().getText(R.string.rym_find_sdcard_fail).toString());
			}
		}
		FileOutputStream fileOutputStream = null;
		try {
			JSONObject json = new JSONObject(jsonStr);
			String imgBase64 = json.optString("imgBase64");
			String imgUrl = json.optString("imgUrl");

			// With neither source, the page gets 1002 carrying code 1001, and both branches below
			// are skipped because both strings are empty.
			if(TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(imgBase64)){
				JSONObject errorJson = new JSONObject();
				try {
					// 图片链接和base64都为空
					errorJson.put("code", 1001);
					errorJson.put("message", "图片数据来源为空");
				} catch (JSONException e) {
					Logger.e("ADH5IfCommon", e.toString());
				}
				ADH5IfManager.postEventObject(param, 1002, JSONObjectInstrumentation.toString(errorJson));
			}

			if(!TextUtils.isEmpty(imgUrl)){ // 网络请求图片保存
				final JSONObject reObject = new JSONObject();
				// The file is named after the current millisecond time, so 12345 gives /12345.png,
				// and the parent folder is created if it is missing before the download starts.
				final String fjName = "/" + System.currentTimeMillis() + ".png";
				final String path1 = path + fjName;
				File  dir = new File(path1);
				if (!dir.getParentFile().exists()) {
					dir.getParentFile().mkdirs();
				}
				// The reply comes from the download callbacks: success answers 1001 with code 0
				// and asks the media scanner to index the file, and failure answers 1002 with code
				// 1002.
				DownloadNetManager.download(imgUrl, dir, new DownloadProgressListener() {

					@Override
					public void onProgress(long total, long length, boolean done) {

					}

					@Override
					public void onSuccess(Object object) {
						Logger.d("onResponse success ----", ((File)object).getAbsolutePath());
						try {
							reObject.put("code", 0);
							reObject.put("message", "图片保存成功");
							MediaScannerConnection.scanFile(mContext, new String[] { path1 }, null, null);
							ADH5IfManager.postEventObject(param, 1001, JSONObjectInstrumentation.toString(reObject));
						} catch (JSONException e) {
							Logger.i(e.toString());
						}
					}

					@Override
					public void onFailed(int code, String msg) {
						Logger.e("onResponse failed ----", String.valueOf(Looper.getMainLooper() == Looper.myLooper()));
						try {
							reObject.put("code", 1002);
							reObject.put("message", "图片下载失败");
						} catch (JSONException e) {
							Logger.e("ADH5IfCommon", e.toString());
						}
						ADH5IfManager.postEventJson(param, 1002, JSONObjectInstrumentation.toString(reObject));
					}
				});
			}

			if(!TextUtils.isEmpty(imgBase64)){ // base64图片
				JSONObject reObject = new JSONObject();

				String fjName64 = "/"+System.currentTimeMillis()+".png";
				String path64 = path + fjName64;
				// A data URL is expected, and only the second comma-separated part is decoded, so
				// "data:image/png;base64,AAAA" decodes "AAAA"; input without a comma writes
				// nothing and posts nothing.
				String[] styleBase64 = imgBase64.split(",");

				if(styleBase64.length > 1){
					// 解析图片成功,存入本地
					byte[] btImage = Base64.decode(styleBase64[1], Base64.DEFAULT);
					fileOutputStream = new FileOutputStream(path64);
					fileOutputStream.write(btImage);

					try {

						reObject.put("code", 0);
						reObject.put("message", "图片保存成功");
					} catch (JSONException e) {
						Logger.e("ADH5IfCommon", e.toString());
					}
					// Success is posted before the media scan is requested.
					ADH5IfManager.postEventObject(param, 1001, JSONObjectInstrumentation.toString(reObject));
					// 更新媒体库
					MediaScannerConnection.scanFile(mContext, new String[] { path64 }, null, null);
				}
			}

		}catch(Exception e){
			// Any parse, decode or write failure answers 1002 with code 1003.
			Logger.e(e);
			JSONObject errorJson = new JSONObject();
			try {
				errorJson.put("code", 1003);
				errorJson.put("message", "图片数据解析失败");
			} catch (JSONException e1) {
				Logger.e("ADH5IfCommon", e1.toString());
			}
			ADH5IfManager.postEventJson(param, 1002, JSONObjectInstrumentation.toString(errorJson));
		}finally{
			// The stream is closed here whether or not the write succeeded; on the URL path it
			// stays null.
			HFIOUtils.safeClose(fileOutputStream);
		}

	}

	/**
	 * 调用原生方法
	 * @param param
	 * @param jsonStr
	 */
	public static void invokeNativeMethod(final HFJsCallbackParam param, String jsonStr){
		// Loads a class by name, creates it with its public no-argument constructor, and calls a
		// public method with the exact signature (String, Activity, Handler.Callback); missing
		// class or method keys become "", which makes Class.forName fail and lands in the catch.
		try{
			JSONObject json = new JSONObject(jsonStr);
			String classStr = json.has("class") ? json.getString("class") : "";
			String method = json.has("method") ? json.getString("method") : "";
			// param is passed as null when the key is absent.
			String parameter = json.has("param") ? json.getString("param") : null;
			Class<?> cal = Class.forName(classStr);
			Object obj = cal.newInstance();
			Method setInput = cal.getMethod(method, String.class, Activity.class, Handler.Callback.class);
			// The top activity on the stack is passed unless it is missing or finishing; in that
			// case the SDK's own activity is passed instead.
			Activity activity = ActivityStack.gettopActivity();
			boolean isFinish = null == activity || activity.isFinishing();
			setInput.invoke(obj, parameter, isFinish ? PAAnydoorInternal.getInstance().getActivity() : activity, new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					// A null message answers 1002; otherwise what == 0 is success with msg.obj as
					// the raw payload, and any other value is failure with msg.obj wrapped in a
					// result field.
					if(msg == null){
						ADH5IfManager.postEventJson(param, 1002, "{\"result\":\"native回调参数错误\"}");
						return true;
					}
					if(msg.what == 0){
						ADH5IfManager.postEventJson(param, 1001, msg.obj.toString());
					}else{
						ADH5IfManager.postEventJson(param, 1002, "{\"result\":\""+msg.obj.toString()+"\"}");
					}
					return true;
				}
			});
		}catch (Exception e){
			Logger.e(e);
			// Any failure, such as an unknown class, answers 1002 with the exception message
			// quoted as JSON; a null message becomes "null".
			ADH5IfManager.postEventJson(param, 1002, "{\"result\":"+JSONObject.quote(String.valueOf(e.getMessage()))+"}");
		}
	}

	/**
	 * 获取插件错误来源
	 * @return
	 */
	public static String getPluginError() {
		return errorSource;
	}

	/**
	 * 自定义AnyDoor统一打开webview API
	 * @param param
	 * @param jsonStr
	 */
	public static void openNativeWebview(HFJsCallbackParam param, String jsonStr){
		// Hands param and the raw JSON to subscribers through event 152 and posts no reply, so any
		// callback must come from the subscriber that holds param.
		WebViewBusEvent event = new WebViewBusEvent(152, param, jsonStr);
		event.setmWebview(param.getmWebview());
		EventBus.getDefault().post(event);
	}

	/**
	 * H5调用原生，打开二次发送的插件
	 * @param param
	 * @param jsonStr
	 */
	public static void openPostPlugin(final HFJsCallbackParam param, String jsonStr){
		try {

			PluginInfo info = new PluginInfo();
			JSONObject json = new JSONObject(jsonStr);
			// url is set on a fresh PluginInfo first, but if pluginInfo parses, the parsed object
			// replaces it whole, so this url is kept only when that parse fails; parse errors are
			// ignored.
			info.url = json.optString("url");

			if(json.has("pluginInfo")){
				try{
				 	String pluginInfoStr =  json.optString("pluginInfo");
					info = (PluginInfo) JsonUtil.jsonToObjectByClass(pluginInfoStr, PluginInfo.class);
				}catch (Exception e){
				}
			}
			// backParam, postParam and the callback context are set after any replacement, so they
			// always apply, and replying to the page is left to the plugin opener.
			info.sourceCode = json.optString("backParam");
			info.postParams = json.optString("postParam");
			info.jsCallbackParam = param;
			ADOpenPluginManager.getInstance().openPlugin(info);
		} catch (JSONException e) {
			// Malformed JSON is only logged, and the page gets no callback.
			Logger.e(e);
		}
	}
}
