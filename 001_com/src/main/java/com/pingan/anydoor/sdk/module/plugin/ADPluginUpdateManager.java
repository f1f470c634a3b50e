/*
 * Fetches the plugin list from the server no more often than a caller-given interval, then parses,
 * persists and caches it. updatePlugins compares the time of the last response with the interval
 * and an in-flight flag before calling doNetwork, which sends the base request parameters plus the
 * data version. On success the raw response is stored encoded, then a pooled thread parses it,
 * records the request time, and only when the returned data version differs from the stored one
 * saves the new signature and version, caches the plugins and refreshes business data. On failure
 * it reports elapsed time and clears the in-flight flag.
 */
package com.pingan.anydoor.sdk.module.plugin;

import android.net.Uri;
import android.text.TextUtils;

import com.pingan.anydoor.library.RymThreadPoolUtil;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.http.INetCallback;
import com.pingan.anydoor.library.http.NetAPI;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.http.IAnydoorNetApi;
import com.pingan.anydoor.sdk.common.http.utils.HttpConstants;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.common.talkingdata.TDManager;
import com.pingan.anydoor.sdk.module.bizmsg.ADCommonBusinessManager;
import com.pingan.anydoor.sdk.module.pcenter.ADPersonalCenterManager;
import com.pingan.anydoor.sdk.module.plugin.model.PluginJsonConstruct;
import com.pingan.anydoor.sdk.module.plugin.model.PluginParseResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求插件列表的类
 *
 */
public class ADPluginUpdateManager {
	
	private static final String TAG = "ADPluginUpdateManager";
	
	// 通过静态内部类来构建单例模式
	private static class SingletonHolder {
		private static final ADPluginUpdateManager INSTANCE = new ADPluginUpdateManager();
	}

	/**
	 * Set at the start of each request and read by the parser and the failure timing; the
	 * in-flight flag keeps requests from overlapping, so one field is enough.
	 */
	private Long startTime; //请求入口的startTime；
	
	//防止重复单例
	private ADPluginUpdateManager() {
		// Zero means the persisted time has not been loaded yet, so the first updatePlugins call
		// reads it from preferences.
		mLastReqTime = 0;
	}

	// 返回单例
	public static ADPluginUpdateManager getInstance() {
		return SingletonHolder.INSTANCE;
	}
	
	/**
	 * Time in milliseconds of the last response handled on the success path, mirrored in
	 * preferences under "rymPluginRequestTime".
	 */
	private long mLastReqTime;
	
	// 防止交替请求同时顺序执行
	private boolean isRequest;

	/**
	 * 拉取插件
	 */
	public void updatePlugins(long duration) {
		Logger.d(TAG, "updatePlugins");
		// If preferences also hold 0, the difference below is the whole current clock value, so
		// the first request goes ahead for any realistic duration.
		if(mLastReqTime == 0){
			mLastReqTime = PreferencesUtils.getLong(PAAnydoorInternal.getInstance().getContext(),
					"rymPluginRequestTime", 0);
		}
		
		// Math.abs lets the check pass even when the stored time is ahead of the clock. Example:
		// duration 60000 and a response 30000 ms ago gives 30000 < 60000, so the call does
		// nothing.
		if(Math.abs((System.currentTimeMillis() - mLastReqTime) )>= duration){
			if(!isRequest){ //且之前没有请求
				Logger.d(TAG, "拉取插件列表操作大于" + duration + "毫秒");
				// Set before sending and cleared only in the two callbacks, so calls made while a
				// request is pending are only logged.
				isRequest = true;
				doNetwork();
			}else{
				Logger.d(TAG, "isRequest:" + (isRequest));
			}
		}
	}

	private void doNetwork() {

		Logger.d("rymOffline plugin data for h5 start");
		startTime = System.currentTimeMillis();
		AnydoorInfoInternal initInfo = AnydoorInfoInternal.getInstance();
		Map<String,String> baseProperty = HttpConstants.getAnydoorInfoRequestParams();
		baseProperty.put("dataVersion",initInfo.dataVersion);

		Logger.d(TAG, "START UPDATE PLUGIN");

		NetAPI.getInstance().sendRequest(NetAPI.getInstance().create(IAnydoorNetApi.class).getPluginList(getURL(),baseProperty)
				, new INetCallback<String>() {
					@Override
					public void onSuccess(final String reponse) {
						Logger.d("rymOffline plugin data for h5: " + reponse);
						// Stored before parsing, so it holds the latest response even when parsing
						// returns null.
						AnydoorInfoInternal.getInstance().mPluginData = Uri.encode(reponse);

						RymThreadPoolUtil.getThreadPool().execute(new Runnable() {

							@Override
							public void run() {

								isRequest = false;
								Logger.i(TAG, "request plugin success content=" + reponse);
								PluginParseResult result = PluginJsonConstruct.parseResult(reponse,startTime);
								// Saved before the null check, so an unparsable response still
								// restarts the interval.
								mLastReqTime = System.currentTimeMillis();
								PreferencesUtils.putLong(PAAnydoorInternal.getInstance().getContext(),
										"rymPluginRequestTime", mLastReqTime);

								if (result == null) {
									return;
								}

								final String dataVersion = result.dataVersion;
								String curDataVersion = PreferencesUtils.getString(
										PAAnydoorInternal.getInstance().getContext(), "plugin_DataVersion", "");
								// The stored version defaults to "" and TextUtils.equals treats
								// two nulls as equal; a match skips every write below.
								if (TextUtils.equals(dataVersion, curDataVersion)) {
									Logger.d(TAG, "数据版本未变，不做更新");
									return;
								}
								
								PreferencesUtils.putString(PAAnydoorInternal.getInstance().getContext(), "plugin_data_sign", result.dataSign);
								PreferencesUtils.putString(PAAnydoorInternal.getInstance().getContext(), "plugin_DataVersion", dataVersion);
								//缓存插件
								ADPluginCacheManager.getInstance().cacheNetworkPlugins(result.data);

								// Business data is refreshed only once personal-center info
								// exists.
								if(ADPersonalCenterManager.getInstance().getPersonalCenterInfo() != null){
									ADCommonBusinessManager.getInstance().updateBizData(null);
								}
							}
						});

					}

					@Override
					public void onFailed(int code, String message) {

						//插件网络请求耗时统计
						Map<String, String> ErrorConsumeTime = new HashMap<String, String>();
						ErrorConsumeTime.put("TimeConsume", (System.currentTimeMillis() - startTime) + "");
						ErrorConsumeTime.put("ErrorMsg", message);
						TDManager.setTalkingData("插件网络请求耗时", "失败", ErrorConsumeTime);

						// mLastReqTime is not updated on failure, so the next updatePlugins call
						// can retry straight away if the interval had already passed.
						isRequest = false;
						Logger.d(TAG, "UPDATE FAILED" + message);
					}
				});
	}

	
	private String getURL(){
		String url;
		// Only the exact string "prd" selects the first endpoint; any other value, including null,
		// selects the second.
		if ("prd".equals(AnydoorInfoInternal.getInstance().environment)) {
			url = "https://maam.example/maam/getPluginListV2.do";
		} else {
			url = "https://maam-dmzstg2.example:9041/maam/getPluginListV2.do";
		}
		
		return url;
	}
	
}
