/*
 * Shares to the Weixin timeline by setting mIsFriendCircle after the base constructor finishes.
 */
package com.pingan.anydoor.module.share;

import android.content.Context;

public class WeixinCircleShare extends WeixinShare {

	public WeixinCircleShare(Context context, String appId) throws Exception {
		super(context, appId);
		mIsFriendCircle = true;
	}
}
