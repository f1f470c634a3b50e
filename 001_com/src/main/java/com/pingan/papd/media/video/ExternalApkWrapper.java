/*
 * Static entry that starts video recording through a new ShortVideoHandle with request code 100.
 */
package com.pingan.papd.media.video;

import android.content.Context;

import com.pingan.papd.media.video.entity.RNReqCameraParam;

public class ExternalApkWrapper {
	/**
	 * 跳转录屏 apk
	 */
	public static void gotoRecordVideo(Context context, RNReqCameraParam param) {
		new ShortVideoHandle(context).handle(100, param);
	}
}
