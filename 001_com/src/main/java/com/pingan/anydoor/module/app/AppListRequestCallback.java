/*
 * Receives the result of the app-list request from ADAppManager, and each outcome clears its
 * requesting flag. On success it stores the response, reloads the list, notifies listeners and
 * saves the request time, so further checks the same day skip the request.
 */
package com.pingan.anydoor.module.app;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.utils.LogUtils;
import com.pingan.anydoor.common.utils.PreferenceUtils;
import com.pingan.anydoor.common.http.HttpCallback;

final class AppListRequestCallback implements HttpCallback {
	private ADAppManager manager;
	AppListRequestCallback(ADAppManager manager) {
	this.manager = manager;
	}
	@Override
	 public final void onSuccess(final String content) { // 请求成功，数据被拉取.
		 LogUtils.info("appList", "app列表请求成功-->" + content);
		 ADAppManager.saveAppList(content, null);
		 manager.loadAppList();
		 ADAppManager.postAppListChanged();
		 manager.lastRequestTime = System.currentTimeMillis();
		 manager.requesting = false;
		 PreferenceUtils.putLong(PAAnydoor.getInstance().getContext(), "appLastReqTime",
				 manager.lastRequestTime);
		 }

		 @Override
		 public final void onBytes(byte[] bytes) { // 结果未解析.
		 manager.requesting = false;
		 }

		 @Override
		 public final void onFailure(Throwable ex, String strMsg) { // 请求失败.
		 LogUtils.info("pluginList", "插件列表请求失败--->" + strMsg);
		 manager.lastRequestTime = System.currentTimeMillis();
		 // Storing 0 instead of the current time makes the next updateAppListIfStale call send the
		 // request again.
		 PreferenceUtils.putLong(PAAnydoor.getInstance().getContext(), "appLastReqTime", 0L);
		 manager.requesting = false;
		 }
	}
