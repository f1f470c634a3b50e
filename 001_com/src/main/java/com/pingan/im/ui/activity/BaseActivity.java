/*
 * An activity base that listens for three broadcast actions and reports resume and pause to
 * TCAgent while in the foreground. The receiver is registered in onResume and unregistered in
 * onPause, so it can only receive while the activity is resumed.
 */
package com.pingan.im.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.ixrovo.hm.sdk.android.util.Preference;
import com.tendcloud.tenddata.sdk.TCAgent;

public class BaseActivity extends BaseErrorTipsActivity {

	static final String TAG = BaseActivity.class.getSimpleName();
	private BroadcastReceiver mBroadcastReceiver = new NoActiveDeviceReceiver(this);

	@Override
	protected void onResume() {
		super.onResume();
		registerNoActiveDevideReceiver();
		TCAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// unregisterReceiver throws when the receiver is not registered; the catch logs that
			// case instead of letting onPause crash.
			unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
			Log.e(TAG, "Receiver not registered");
		}
		TCAgent.onPause(this);
	}

	private void registerNoActiveDevideReceiver() {
		IntentFilter filter = new IntentFilter(Preference.BC_ACTION_NO_ACTIVE_DEVICE);
		filter.addAction("com.ixrovo.usercenter.action_notify_credits");
		filter.addAction("com.ixrovo.usercenter.action_notify_message");
		// From Android 13 the receiver is registered as not exported. On older releases a
		// package-named permission limits senders to apps holding it, and the null handler
		// delivers on the main thread.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mBroadcastReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
	}

	/**
	 * 调用指定Activity的findViewById方法
	 * @param activity
	 * @param id
	 * @return
	 */
	protected <V> V findViewById(Activity activity, int id) {
		return (V) activity.findViewById(id);
	}

}
