package com.pingan.papd.sns;

import android.content.Context;

import com.pingan.papd.R;

/**
 * 微博分享的结果
 */
class WeiboCallback extends SnsShareResultCallback {

	WeiboCallback(Context context) {
		super(context, R.string.toast_share_weibo_success);
	}
}
