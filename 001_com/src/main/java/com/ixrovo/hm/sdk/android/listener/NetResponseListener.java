package com.ixrovo.hm.sdk.android.listener;

/**
 * One-method callback of the older NetManager calls: the code (0 for success), the message and
 * the data of the answer.
 */
public interface NetResponseListener {
	public void onResponseResult(int responseCode, Object responseMessage, Object responseData);
}
