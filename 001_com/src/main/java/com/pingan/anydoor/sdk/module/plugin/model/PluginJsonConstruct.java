/*
 * Turns the plugin-list response text into a PluginParseResult in two stages. parseResult reads
 * the envelope's code, body and message, reports the elapsed time and code through
 * TDManager.setTalkingData, and hands the body to parsePluginBody only when code is "0".
 * parsePluginBody reads dataVersion, data, appId and dataSign and builds the result from
 * PluginInfo.getPluginInfoListByJson. JSON errors give null rather than an exception.
 */
package com.pingan.anydoor.sdk.module.plugin.model;

import android.text.TextUtils;

import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.common.talkingdata.TDManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginJsonConstruct {
	
	/**
	 * startTime is unboxed in the subtraction, so it must not be null; empty input is reported
	 * with Code "-1" before null is returned.
	 */
	public static PluginParseResult parseResult(String result,Long startTime) {

		if(TextUtils.isEmpty(result))
		{
			Map<String,String> map=new HashMap<String,String>();
			map.put("TimeConsume",""+(System.currentTimeMillis() - startTime));
			map.put("Code",-1+"");
			TDManager.setTalkingData("插件网络请求耗时", "成功",map);
			return null;
		}

		try {
			JSONObject obj = new JSONObject(result);
			if(obj == null) {
				Map<String,String> map=new HashMap<String,String>();
				map.put("TimeConsume",""+(System.currentTimeMillis() - startTime));
				map.put("Code",-1+"");
				TDManager.setTalkingData("插件网络请求耗时", "成功",map);
				return null;
			}
			String code = null;
			if(obj.has("code")) {
				code = obj.getString("code");
			}
			
			String body = null;
			if(obj.has("body")) {
				body = obj.getString("body");
			}
			
			String message = null;
			if(obj.has("message")) {
				message = obj.getString("message");
			}
			
			// The report goes out before the code check, so a non-zero code is recorded too, with
			// a null Code when the key is missing.
			Map<String,String> map=new HashMap<String,String>();
			map.put("TimeConsume",""+(System.currentTimeMillis() - startTime));
			map.put("Code",code);
			TDManager.setTalkingData("插件网络请求耗时", "成功",map);
			
			Logger.d("ADPluginUpdateManager", "parseResult code=" + code + ";body=" + body + ";message=" + message);
			// Example: {"code":"0","body":"{...}"} continues to parsePluginBody, while code "1" or
			// a missing body returns null.
			if("0".equals(code) && (body != null)) {
				return parsePluginBody(body);
			}
		} catch (JSONException e) {
			Logger.i(e.toString());
			return null;
		}
		return null;
	}
	
	public static PluginParseResult parsePluginBody(String body) {

		PluginParseResult mobjResult = null;
		try {
			JSONObject obj = new JSONObject(body);
			String dataVersion = null;
			if(obj.has("dataVersion")) {
				dataVersion = obj.getString("dataVersion");
			}
			
			String data = null;
			if(obj.has("data")) {
				data = obj.getString("data");
			}
			
			String appId = null;
			if(obj.has("appId")) {
				appId = obj.getString("appId");
			}
			
			String dataSign = null;
			if (obj.has("dataSign")){
				dataSign = obj.getString("dataSign");
			}
			
			Logger.d("ADPluginUpdateManager", "parseResult dataVersion=" + dataVersion + ";pluginData=" + data + ";appId=" + appId);
			// dataSign is passed through unchanged; a missing data key or a list that parses to
			// nothing yields null, never an empty result.
			if(data == null) {
				return null;
			}
			List<PluginInfo> list = PluginInfo.getPluginInfoListByJson(data);
			if(list == null || list.size() == 0){
				return null;
			}
			Logger.d("ADPluginUpdateManager", "data.size = " + list.size());
			mobjResult = new PluginParseResult();
			
			mobjResult.dataVersion = dataVersion;
			mobjResult.data = list;
			mobjResult.appId = appId;
			mobjResult.dataSign = dataSign;
		} catch (JSONException e) {
		    Logger.e(e);
		}
		return mobjResult;
	}


}
