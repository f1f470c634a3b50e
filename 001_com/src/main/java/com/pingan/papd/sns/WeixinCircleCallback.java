package com.pingan.papd.sns;

import android.content.Context;

import com.pingan.papd.R;

/**
 * 微信朋友圈分享的结果
 */
class WeixinCircleCallback extends SnsShareResultCallback {

	WeixinCircleCallback(Context context) {
		super(context, R.string.toast_share_success);
	}
}
