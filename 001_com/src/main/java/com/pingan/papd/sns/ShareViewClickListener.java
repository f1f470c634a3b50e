package com.pingan.papd.sns;

import com.ixrovo.hm.sdk.android.entity.ShareObject;

/**
 * 点击分享项：交给分享页按类型分享
 */
class ShareViewClickListener implements SnsShareView.OnShareItemClickListener {

	private final SnsShareActivity activity;

	ShareViewClickListener(SnsShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(ShareObject object) {
		activity.handleShareObject(object);
	}
}
