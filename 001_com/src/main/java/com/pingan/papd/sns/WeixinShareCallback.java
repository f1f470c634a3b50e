package com.pingan.papd.sns;

import android.content.Context;

import com.pingan.papd.R;

/**
 * 微信好友分享的结果
 */
class WeixinShareCallback extends SnsShareResultCallback {

	WeixinShareCallback(Context context) {
		super(context, R.string.toast_share_success);
	}
}
