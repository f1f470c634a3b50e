/*
 * Builds directory paths under the "pajk" storage directory that SDCardUtil returns:
 * "<dir>/audios/" for audio messages and "<dir>/logs/" for logs. Each path ends with a separator
 * so a file name can be appended directly, and each method returns an empty string when no storage
 * path is available.
 */
package com.pingan.im.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.androidtools.SDCardUtil;

import java.io.File;

public class FileConstants {
	// 音频消息文件目录
	public static final String AUDIO_DIR = "audios";

	public static final String getAudioMsgDirPath(Context context) {
		String mDir = "pajk";
		String sdPath = SDCardUtil.getStorageDirPath(context, mDir);

		if (TextUtils.isEmpty(sdPath)) {
			return "";
		}

		return sdPath + File.separator + AUDIO_DIR + File.separator;
	}

	// IM 日志文件目录
	public static final String LOG_DIR = "logs";

	public static final String getLogDirPath(Context context) {
		String sdPath = SDCardUtil.getStorageDirPath(context, "pajk");

		if (TextUtils.isEmpty(sdPath)) {
			return "";
		}

		return sdPath + File.separator + LOG_DIR + File.separator;
	}
}
