package com.ixrovo.hm.sdk.android.listener;

/**
 * Base of the NetManager callbacks: errors found before or around a request (no network, missing
 * device token, login needed).
 */
public interface OnAbstractListener {
	public void onInernError(int code, String msg);
}
