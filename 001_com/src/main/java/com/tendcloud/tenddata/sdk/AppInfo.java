/*
 * Process-wide singleton that reads this app's PackageInfo once, on first use, and serves its
 * version code, version name, first-install time and last-update time. Each getter falls back to
 * -1, -1L or "unknown" when the context is null or the lookup fails.
 */
package com.tendcloud.tenddata.sdk;

import com.tendcloud.tenddata.sdkcore.CommonUtils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfo {

	private static volatile AppInfo instance = null;

	private PackageInfo packageInfo = null;

	private AppInfo() {}

	/**
	 * Double-checked locking; because the field is volatile, other threads see the fully built
	 * instance.
	 */
	public static AppInfo getInstance() {
		if (null == instance) {
			synchronized (AppInfo.class) {
				if (null == instance) {
					instance = new AppInfo();
				}
			}
		}
		return instance;
	}

	/**
	 * Synchronized so that concurrent first calls fetch only once. Once the info is cached, this
	 * returns true without using the context. A failed lookup leaves the cache null, so the next
	 * call tries again.
	 */
	private synchronized boolean loadPackageInfo(Context context) {
		try {
			if(packageInfo == null) {
				this.packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			}

			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	public int getVersionCode(Context context) {
		try {
			if (context == null || !this.loadPackageInfo(context)) {
				return -1;
			}

			return this.packageInfo.versionCode;
		} catch (Throwable e) {
			return -1;
		}
	}

	public String getVersionName(Context context) {
		if (context == null) {
			return "unknown";
		} else {
			try {
				if (!this.loadPackageInfo(context)) {
					return "unknown";
				}

				return packageInfo.versionName;
			} catch (Throwable e) {
				return "unknown";
			}
		}
	}

	public long getFirstInstallTime(Context context) {
		try {
			if (context != null && this.loadPackageInfo(context)) {
				// The install and update time fields need API level 9, so older devices get -1L.
				if (CommonUtils.isSdkAtLeast(9)) {
					return this.packageInfo.firstInstallTime;
				}
			}

			return -1L;
		} catch (Throwable e) {
			return -1L;
		}
	}

	public long getLastUpdateTime(Context context) {
		try {
			if (context != null && this.loadPackageInfo(context)) {
				if (CommonUtils.isSdkAtLeast(9)) {
					return this.packageInfo.lastUpdateTime;
				}
			}

			return -1L;
		} catch (Throwable e) {
			return -1L;
		}
	}

}
