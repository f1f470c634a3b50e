package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.RespBaseField;

/**
 * Callback of a request task through its life: start, result, failure or cancel.
 */
public interface NetTaskListener {
	public void onStart();

	public void onSuccess(RespBaseField result);

	public void onFailure(int code);

	public void onCancelled();
}
