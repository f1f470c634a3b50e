package com.ixrovo.hm.sdk.android.listener;

/**
 * Callback of a request: the data on success, the code and reason on failure.
 */
public interface OnNetListener {
	public void onHttpSuccess(int returnCode, Object jo);

	public void onHttpErr(int returnCode, String reason);
}
