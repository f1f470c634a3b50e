/*
 * Decides whether the cached plugin switch value is out of date and, if it is, fetches a new one
 * and stores it in preferences. checkAndUpdatePSwitch compares the caller's update time with the
 * time saved after the last successful request, and calls updataSwitchInfo only when the two
 * differ or no time is stored. A successful response is handled on a pool thread, which saves the
 * new time, stores the returned sdkSwitch string under "rymPluginSwitch" and posts bus event 29.
 * The volatile isRequesting flag is set just before sending and cleared in both callbacks, so no
 * second check can start while a request is pending.
 */
package com.pingan.anydoor.anydoorui.module.pluginswitch;

import android.text.TextUtils;

import com.pingan.anydoor.anydoorui.UINetApi;
import com.pingan.anydoor.anydoorui.module.pluginswitch.model.MsgData;
import com.pingan.anydoor.anydoorui.module.pluginswitch.model.PluginSwitchMsg;
import com.pingan.anydoor.anydoorui.module.pluginswitch.model.SwitchMsgBody;
import com.pingan.anydoor.library.RymThreadPoolUtil;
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
 * 插件开关信息获取与缓存工具类
 *
 */
public class ADPSwitchManager {
	private static final String TAG = "ADPSwitchManager";

	/**
	 * Shared between the checking call and the network callbacks, hence volatile.
	 */
	private volatile boolean isRequesting = false;
	/**
	 * Set by each check that gets past the network test, and persisted later by the success
	 * handler.
	 */
	private String mUpdateSwitchTime;

	private ADPSwitchManager() {
	}

	public static ADPSwitchManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private static class SingletonHolder {
		private static final ADPSwitchManager INSTANCE = new ADPSwitchManager();
	}

	/**
	 * Returns without a request when one is pending or the network string is "INVALID". For
	 * example, if the stored "rymPluginSwitchRequest_Time" equals updateTime, nothing is sent. If
	 * the stored value is empty or differs, a request is sent.
	 */
	public void checkAndUpdatePSwitch(String updateTime) {
		if (isRequesting)
			return;
		Logger.i(TAG, "checkAndUpdatePSwitch");

		// 获取当前网络状态
		String netType = NetworkUtil.getNetWorkStr(PAAnydoorInternal.getInstance().getContext());

		if ("INVALID".equals(netType)) {
			Logger.d(TAG, "网络不可用－－");
			return;
		}
		// Kept in a field rather than a local because the asynchronous success handler reads it
		// after this method has returned.
		mUpdateSwitchTime = updateTime;

		String localSwitchTime = PreferencesUtils.getString(PAAnydoorInternal.getInstance().getContext(),
				"rymPluginSwitchRequest_Time", "");

		if ((TextUtils.isEmpty(localSwitchTime) || !mUpdateSwitchTime
				.equals(localSwitchTime))) {
			Logger.i(TAG, "后台数据更新,时间不一致，需要请求后台");
			// 时间不一致，需要请求后台
			updataSwitchInfo();
		} else {
			Logger.i(TAG, "本地缓存时间和后台时间一致，不请求");
		}
	}

	private void updataSwitchInfo() {
		// No request is sent when hasRequiredAnydoorInfo returns false, and isRequesting stays
		// false so a later check can try again.
		boolean isempty = HttpConstants
				.hasRequiredAnydoorInfo();
		if (!isempty) {
			Logger.d(TAG, "参数是否为空" + (!isempty));
			return;
		}

		final Map<String, String> params = HttpConstants
				.getAnydoorInfoRequestParams();

		// Set only once the parameters are ready; onSuccess and onFailed both clear it.
		isRequesting = true;
		NetAPI.getInstance().sendRequest(
				NetAPI.getInstance().create(UINetApi.class)
						.getPluginSwitch(getURL(), params),
				new INetCallback<PluginSwitchMsg>() {
					@Override
					public void onSuccess(final PluginSwitchMsg result) {
						Logger.i(TAG, "成功请求到插件换一换开关:" + result);
						isRequesting = false;
						// The preference writes and the event post run on a pool thread, not in
						// the callback itself.
						RymThreadPoolUtil.getThreadPool().execute(
								new Runnable() {
									@Override
									public void run() {
										// Storing the time makes later checks that pass the same
										// updateTime skip the request.
										PreferencesUtils
												.putString(
														PAAnydoorInternal
																.getInstance()
																.getContext(),
														"rymPluginSwitchRequest_Time",
														mUpdateSwitchTime);
										savePSwitchInfo(result);
									}
								});
					}

					@Override
					public void onFailed(int code, String msg) {
						Logger.i(TAG, " request failed = " + msg);
						isRequesting = false;
					}
				});
	}

	/**
	 * Writes and notifies only when the result code is "0" and both the body and its data are
	 * present. In every other case the stored switch value and its listeners are left untouched.
	 */
	private void savePSwitchInfo(PluginSwitchMsg result) {
		if (result == null) {
			return;
		}

		if (!"0".equals(result.getCode())) {
			return;
		}
		SwitchMsgBody swt=result.getBody();
		if (swt == null) {
			return;
		}
		MsgData mdata=swt.getData();
		if (mdata != null) {
			String data = mdata.sdkSwitch;
			PreferencesUtils.putString(
					PAAnydoorInternal.getInstance().getContext(),
					"rymPluginSwitch", data);

			// 通知有数据更新
			EventBus.getDefault().post(
					new PluginBusEvent(
							29,
							null));
		}
	}

	/**
	 * An environment of "prd" selects the first endpoint; any other value, including null, selects
	 * the second.
	 */
	private String getURL() {
		String url;
		if ("prd".equals(AnydoorInfoInternal.getInstance().environment)) {
			url = "https://service.example/maam/sdkswitch/getSdkSwitchMsg.do";
		} else {
			url = "https://service-stg.example:9041/maam/sdkswitch/getSdkSwitchMsg.do";

		}
		return url;

	}

}
