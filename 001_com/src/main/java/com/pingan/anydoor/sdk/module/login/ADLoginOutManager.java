/*
 * Allows at most one logout request at a time. getLoginOut returns early when no login data exists
 * or a request is in flight; otherwise it lowers the flag and sends the request. Both the success
 * and failure callbacks raise the flag again.
 */
package com.pingan.anydoor.sdk.module.login;

import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.http.INetCallback;
import com.pingan.anydoor.library.http.NetAPI;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.common.http.IAnydoorNetApi;
import com.pingan.anydoor.sdk.common.http.utils.HttpConstants;

import java.util.Map;

/**
 * 退出登录
 *
 */
public class ADLoginOutManager {
	/******************
	 * 单例对象实现开始
	 *****************************/
	private static final String TAG = "ADLoginOutManager";

	/**
	 * True means no logout request is outstanding.
	 */
	private boolean isRequest = true;
	
	private ADLoginOutManager()
	{
	}

	private static class SingletonHolder
	{
		private static final ADLoginOutManager INSTANCE = new ADLoginOutManager();
	}

	public static ADLoginOutManager getInstance()
	{
		return SingletonHolder.INSTANCE;
	}
	/******************
	 * 单例对象实现结束 *****************************/
	
	/**
	 * MAMC系统退出登录
	 *
	 */
	public void getLoginOut() {
		// Must be called while the login record is still set. clearLoginInfo calls this before
		// nulling the record.
		if (!ADLoginManager.getInstance().isHasLoginData()) {
            Logger.d(TAG, "getLoginOut");
			return;
		}
		if (!isRequest) {
			return;
		}
		isRequest = false;
		doNetwork();
	}

	private void doNetwork() {
		// 获取url参数
		Map<String, String> paramsMap = HttpConstants.getAnydoorLoginOutParams();

		// 请求接口
		NetAPI.getInstance().sendRequest(
				NetAPI.getInstance().create(IAnydoorNetApi.class).getLoginOut(getURL(), paramsMap),
				new INetCallback<String>() {

					@Override
					public void onSuccess(String result) {
						isRequest = true;
						Logger.d(TAG, "result=" + result);
					}

					@Override
					public void onFailed(int errorCode, String failInfo) {
						isRequest = true;
						Logger.d(TAG, "fail:" + errorCode + "/" + failInfo);
					}
				}
		);

	}

	/**
	 * 获取请求api
	 */
	private String getURL() {
		String mUrl = null;
		final String env = AnydoorInfoInternal.getInstance().environment;

		// Any environment other than "prd", including null, selects the test endpoint.
		if ("prd".equals(env)) {
			/* 生产 */
			mUrl = "https://prd-sso.example/pcenter/logout.do";
		} else {
			/* 测试 */
			mUrl = "https://stg-sso.example:56443/pcenter/logout.do";
		}

		return mUrl;
	}
	
}
