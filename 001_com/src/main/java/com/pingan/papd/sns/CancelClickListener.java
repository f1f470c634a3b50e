package com.pingan.papd.sns;

import android.app.Activity;
import android.view.View;

import com.pingan.papd.R;

/**
 * 取消分享：关闭分享页
 */
class CancelClickListener implements View.OnClickListener {

	private final Activity activity;

	CancelClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
	}
}
