/*
 * Fetches a red-dot display flag for one plugin and notifies listeners when the dot should be
 * shown. updateRedPointMsg decides whether to ask at all: it skips the request while one is
 * pending, on the "center" screen when the flag was already fetched today, and when the personal
 * plugin list lacks the fixed plugin id. doNetWork then checks the network and sends the request.
 * On a "0" result code with a body, it stores the current time as the last fetch time and posts
 * bus event 27 with false if isDisplay is "Y".
 */
package com.pingan.anydoor.anydoorui.module.reddotmsg;

import android.text.TextUtils;

import com.pingan.anydoor.anydoorui.UINetApi;
import com.pingan.anydoor.anydoorui.module.reddotmsg.model.RedDotMsgContent;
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
import com.pingan.anydoor.sdk.common.utils.Tools;
import com.pingan.anydoor.sdk.module.plugin.ADPluginManager;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

import java.util.List;
import java.util.Map;

public class ADPluginRedPointManager {
	private static final String TAG = "ADPluginRedPointManager";

	/**
	 * Shared between updateRedPointMsg and the network callbacks, hence volatile.
	 */
	private volatile boolean isRequesting = false;

	private ADPluginRedPointManager() {
	}

	private static class SingletonHolder {
		private static final ADPluginRedPointManager INSTANCE = new ADPluginRedPointManager();
	}

	public static ADPluginRedPointManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Only the "center" screen is limited to one fetch per day; any other screen name skips the
	 * date check. With no stored time, the default -1 is passed to Tools.isToday.
	 */
	public void updateRedPointMsg(String currentScreen) {
		Logger.d(TAG, "======current screen:" + currentScreen);
		if (isRequesting)
			return;

		// "center" 屏当天已请求过则不再请求
		if (currentScreen.equals("center")) {

			long localTime = PreferencesUtils.getLong(PAAnydoorInternal
					.getInstance().getContext(),
					"request_reddot_display_time", -1l);

			if (Tools.isToday(localTime)) {
				return;
			}

		}

		// 判断插件是否存在
		boolean hasPlugin = isPluginIdExist("PA01100000000_02_DYZX");
		if (!hasPlugin)
			return;

		doNetWork();
	}

	/**
	 * Scans the personal plugins, skipping null entries, and compares each pluginUid with
	 * TextUtils.equals. A null or empty list returns false.
	 */
	public boolean isPluginIdExist(String pid) {
		List<PluginInfo> list = ADPluginManager.getPersonalPlugins();
		if (null == list || list.isEmpty())
			return false;

		Object[] s = list.toArray();

		if (null == s || s.length <= 0)
			return false;

		for (Object object : s) {
			if (null == object)
				continue;
			PluginInfo info = (PluginInfo) object;

			if (TextUtils.equals(info.pluginUid, pid))
				return true;
		}

		return false;
	}

	private void doNetWork() {
		// 获取当前网络状态
		String netType = NetworkUtil
				.getNetWorkStr(PAAnydoorInternal.getInstance().getContext());

		// The network check comes before isRequesting is set, so an offline call leaves the flag
		// clear.
		if ("INVALID".equals(netType))
			return;
		isRequesting = true;

		final Map<String, String> params = HttpConstants
				.getAnydoorInfoRequestParams();
		Logger.d(TAG, "START GET REDPOT MSG");
		NetAPI.getInstance().sendRequest(
				NetAPI.getInstance().create(UINetApi.class)
						.getRedDotMsg(getUrl(), params),
				new INetCallback<RedDotMsgContent>() {
					@Override
					public void onSuccess(final RedDotMsgContent result) {
						// Cleared first so that each early return below still lets the next
						// request go out.
						isRequesting = false;
						if (null == result)
							return;

						String code = result.getCode();
						if (!"0".equals(code)) {
							return;
						}

						if (result == null || result.getBody() == null)
							return;

						Logger.i(TAG, result.getBody().getIsDisplay());

						// The time is saved only for a "0" code with a body. After a failed or
						// rejected response, the "center" screen can therefore ask again the same
						// day.
						PreferencesUtils
								.putLong(
										PAAnydoorInternal.getInstance()
												.getContext(),
										"request_reddot_display_time",
										System.currentTimeMillis());
						String isDisplay = result.getBody().getIsDisplay();
						// Any value other than "Y" posts nothing, even though the fetch time was
						// already saved.
						if (isDisplay.equals("Y")) {

							EventBus.getDefault().post(
									new PluginBusEvent(
											27,
											false));
						}
					}

					@Override
					public void onFailed(int code, String msg) {
						isRequesting = false;
						Logger.i(TAG, "error =" + code + msg);
					}
				});
	}

	/**
	 * An environment of "prd" selects the first endpoint; any other value selects the second.
	 */
	private String getUrl() {
		String url;
		if ("prd".equals(AnydoorInfoInternal.getInstance().environment)) {
			url = "https://service.example/lottery/subMsg/api/redDotDisplay.do";
		} else {
			url = "https://service-stg.example:9041/lottery/subMsg/api/redDotDisplay.do";

		}
		return url;

	}
}
