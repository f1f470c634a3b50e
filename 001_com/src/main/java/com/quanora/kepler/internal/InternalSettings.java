/*
 * Keeps a process-wide custom user agent and builds cache paths under the app's internal files
 * directory.
 */
package com.quanora.kepler.internal;

import com.quanora.kepler.KeplerSdk;

import java.io.File;

/**
 * 内部设置：自定义 UserAgent 与缓存路径
 */

public class InternalSettings {
	public static final String CACHE_DIR = "cache_dir";

	public static final String WEBROOT = "webroot";

	/**
	 * volatile, so a value set on one thread is seen by getters on other threads. It is null until
	 * set.
	 */
	private static volatile String mCustomUserAgent;

	public static void setCustomUserAgent(String userAgent) {
		mCustomUserAgent = userAgent;
	}

	public static String getCustomUserAgent() {
		return mCustomUserAgent;
	}

	public String getFilesCachePath() {
		return KeplerSdk.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + CACHE_DIR;
	}

	public String getWebroot() {
		// For example, <files dir>/cache_dir/webroot.
		return getFilesCachePath() + File.separator + WEBROOT;
	}
}
