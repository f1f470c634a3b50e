/*
 * Fetches the right-screen title configuration and caches each of its fields in the
 * "rymRightCfgResult" preferences file. checkAndUpdateRightScreenCfg compares the caller's update
 * time with the one stored after the last successful request. Only when they differ does it call
 * updateQuestInfo, which is guarded by the volatile isRequesting flag. On success the callback
 * stores the new time, then saveCfgInfo writes the body through setRightScreenInfo and posts bus
 * event 32. getRightScreenCfg reads the same thirteen keys back into a RightScreenDTO, so the key
 * names in the reading and writing methods must stay identical.
 */
package com.pingan.anydoor.anydoorui.module.rightscreencfg;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pingan.anydoor.anydoorui.UINetApi;
import com.pingan.anydoor.anydoorui.module.rightscreencfg.model.RightScreenDTO;
import com.pingan.anydoor.anydoorui.module.rightscreencfg.model.RightTitleMsg;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.http.INetCallback;
import com.pingan.anydoor.library.http.NetAPI;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.http.utils.HttpConstants;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.common.utils.NetworkUtil;

import java.util.Map;

/**
 * 获取并缓存后台右屏插件UI显示配置信息类
 *
 */
public class ADRightScreenCfg {
	private static final String TAG = "ADRightScreenCfg";
	/**
	 * Holds the time of the check in progress; the success callback persists it as the last
	 * request time.
	 */
	private String mUpdateTime;
	/**
	 * Shared between the checking call and the network callbacks, hence volatile.
	 */
	private volatile boolean isRequesting = false;

	private ADRightScreenCfg() {
	}

	public static ADRightScreenCfg getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private static class SingletonHolder {
		private static final ADRightScreenCfg INSTANCE = new ADRightScreenCfg();
	}

	/**
	 * Static, so it reads the cache without going through the singleton. A null context returns a
	 * freshly built RightScreenDTO with no setters called. Keys that were never written default to
	 * the empty string.
	 */
	public static RightScreenDTO getRightScreenCfg(Context context) {
		RightScreenDTO dto = new RightScreenDTO();
		if (null == context)
			return dto;
		SharedPreferences sharePreferences = context
				.getSharedPreferences("rymRightCfgResult", Context.MODE_PRIVATE);
		// Key names are case-sensitive. The three TitleUrl keys start with a capital letter,
		// matching the keys written in setRightScreenInfo.
		String classifyType = sharePreferences.getString(
				"classifyType", "");
		String rowTitle1 = sharePreferences.getString(
				"rowTitle1", "");
		String rowTitle2 = sharePreferences.getString(
				"rowTitle2", "");
		String rowTitle3 = sharePreferences.getString(
				"rowTitle3", "");
		String titleBgColor = sharePreferences.getString(
				"titleBgColor", "");
		String textColor = sharePreferences.getString(
				"textColor", "");
		String TitleUrl1 = sharePreferences.getString(
				"TitleUrl1", "");
		String TitleUrl2 = sharePreferences.getString(
				"TitleUrl2", "");
		String TitleUrl3 = sharePreferences.getString(
				"TitleUrl3", "");
		String classTypeStr = sharePreferences.getString(
				"classTypeStr", "");
		String pluginId1 = sharePreferences.getString(
				"pluginId1", "");
		String pluginId2 = sharePreferences.getString(
				"pluginId2", "");
		String pluginId3 = sharePreferences.getString(
				"pluginId3", "");

		dto.setClassifyType(classifyType);
		dto.setRowTitle1(rowTitle1);
		dto.setRowTitle2(rowTitle2);
		dto.setRowTitle3(rowTitle3);
		dto.setTitleBgColor(titleBgColor);
		dto.setTextColor(textColor);
		dto.setTitleUrl1(TitleUrl1);
		dto.setTitleUrl2(TitleUrl2);
		dto.setTitleUrl3(TitleUrl3);
		dto.setClassTypeStr(classTypeStr);

		dto.setPluginId1(pluginId1);
		dto.setPluginId2(pluginId2);
		dto.setPluginId3(pluginId3);

		return dto;
	}

	/**
	 * Returns without a request when one is pending or the network string is "INVALID". Otherwise
	 * it compares against "rymPluginScreenRequest_Time". For example, a stored time equal to
	 * updateTime skips the request, while an empty or different stored time sends one.
	 */
	public void checkAndUpdateRightScreenCfg(String updateTime) {
		if (isRequesting)
			return;
		Logger.i(TAG, "checkAndUpdateRightScreenCfg");
		// 获取当前网络状态
		String netType = NetworkUtil.getNetWorkStr(PAAnydoorInternal
				.getInstance().getContext());

		if ("INVALID".equals(netType)) {
			Logger.d(TAG, "网络不可用－－");
			return;
		}
		// Kept in a field because the asynchronous success callback reads it after this method
		// returns.
		mUpdateTime = updateTime;

		String localTime = PreferencesUtils.getString(PAAnydoorInternal
				.getInstance().getContext(),
				"rymPluginScreenRequest_Time", "");

		if ((TextUtils.isEmpty(localTime) || !mUpdateTime.equals(localTime))) {
			Logger.i(TAG, "后台数据更新,时间不一致，需要请求后台");
			// 时间不一致，需要请求后台
			updateQuestInfo();
		} else {
			Logger.i(TAG, "本地缓存时间和后台时间一致，不请求");
		}
	}

	private void updateQuestInfo() {
		// No request is sent when hasRequiredAnydoorInfo returns false, and isRequesting stays
		// false so a later check can retry.
		boolean isempty = HttpConstants.hasRequiredAnydoorInfo();
		if (!isempty) {
			Logger.d(TAG, "参数是否为空" + (!isempty));
			return;
		}

		final Map<String, String> params = HttpConstants
				.getAnydoorInfoRequestParams();

		// Set only once the parameters are ready; both callbacks clear it.
		isRequesting = true;
		NetAPI.getInstance().sendRequest(
				NetAPI.getInstance().create(UINetApi.class)
						.getRightScreenCfg(getURL(), params),
				new INetCallback<RightTitleMsg>() {
					@Override
					public void onSuccess(final RightTitleMsg result) {
						Logger.i(TAG, "成功请求到右屏插件titile配置信息:" + result);
						isRequesting = false;

						// Persisting the time makes later checks that pass the same updateTime
						// skip the request.
						PreferencesUtils
								.putString(
										PAAnydoorInternal.getInstance()
												.getContext(),
										"rymPluginScreenRequest_Time",
										mUpdateTime);

						saveCfgInfo(result);

					}

					@Override
					public void onFailed(int code, String msg) {
						Logger.i(TAG, " request failed = " + msg);
						isRequesting = false;
					}
				});
	}

	/**
	 * Ignores null results and codes other than "0". A "0" result with a null body still passes a
	 * null dto on, which blanks every cached field, and event 32 is still posted.
	 */
	private void saveCfgInfo(RightTitleMsg result) {
		if (result == null) {
			return;
		}

		if (!"0".equals(result.getCode())) {
			return;
		}
		RightScreenDTO dto = result.getBody();

		Logger.i(TAG, "成功请求到右屏插件titile配置信息:"
				+ (null == dto ? "" : dto.toString()));

		// The cache is written before the event is posted, so listeners that call
		// getRightScreenCfg see the new values.
		setRightScreenInfo(PAAnydoorInternal.getInstance().getContext(), dto);

		// 通知有数据更新
		EventBus.getDefault().post(
				new PluginBusEvent(
						32,
						null));

	}

	/**
	 * A null dto writes the empty string to all thirteen keys, so no field from an earlier
	 * configuration survives.
	 */
	private void setRightScreenInfo(Context context, RightScreenDTO dto) {
		if (null == context)
			return;
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("rymRightCfgResult", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPreferences.edit();

		if (null == dto) {
			editor.putString("classifyType", "");
			editor.putString("rowTitle1", "");
			editor.putString("rowTitle2", "");
			editor.putString("rowTitle3", "");
			editor.putString("titleBgColor", "");
			editor.putString("textColor", "");
			editor.putString("TitleUrl1", "");
			editor.putString("TitleUrl2", "");
			editor.putString("TitleUrl3", "");
			editor.putString("classTypeStr", "");
			editor.putString("pluginId1", "");
			editor.putString("pluginId2", "");
			editor.putString("pluginId3", "");
		} else {
			editor.putString("classifyType",
					dto.getClassifyType());
			editor.putString("rowTitle1", dto.getRowTitle1());
			editor.putString("rowTitle2", dto.getRowTitle2());
			editor.putString("rowTitle3", dto.getRowTitle3());
			editor.putString("titleBgColor",
					dto.getTitleBgColor());
			editor.putString("textColor",
					dto.getTextColor());
			editor.putString("TitleUrl1", dto.getTitleUrl1());
			editor.putString("TitleUrl2", dto.getTitleUrl2());
			editor.putString("TitleUrl3", dto.getTitleUrl3());

			// Called before getClassTypeStr is read, so the stored classTypeStr is whatever this
			// conversion leaves in the DTO for its classifyType.
			dto.conversionClassType4Str(dto.getClassifyType());
			editor.putString("classTypeStr",
					dto.getClassTypeStr());

			editor.putString("pluginId1", dto.getPluginId1());
			editor.putString("pluginId2", dto.getPluginId2());
			editor.putString("pluginId3", dto.getPluginId3());
		}

		// commit writes synchronously and returns only after the save completes. This ordering is
		// what lets the event posted afterwards rely on the stored values.
		editor.commit();
	}

	/**
	 * An environment of "prd" selects the first endpoint; any other value selects the second.
	 */
	private String getURL() {
		String url;
		if ("prd".equals(AnydoorInfoInternal.getInstance().environment)) {
			url = "https://service.example/maam/getRightScreenCfg.do";
		} else {
			url = "https://service-stg.example:9041/maam/getRightScreenCfg.do";

		}
		return url;

	}

}
