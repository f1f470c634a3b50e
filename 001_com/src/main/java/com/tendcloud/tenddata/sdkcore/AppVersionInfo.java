/*
 * Reports the host app's version code, version name, first install time and last update time from
 * a PackageInfo cached in a singleton. loadPackageInfo fills the cache and copies version code and
 * name into the "SkyEyepref_shorttime" preferences. When loading fails, the getters fall back to
 * those stored copies or to negative sentinel values.
 */
package com.tendcloud.tenddata.sdkcore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersionInfo {

	/**
	 * Filled on the first successful lookup and never refreshed, so the process keeps reporting
	 * the version it first read.
	 */
	private PackageInfo packageInfo = null;

	private volatile static AppVersionInfo instance = null;
	
	private AppVersionInfo(){}
	
	/**
	 * Double-checked locking; the volatile field makes the new instance visible to other threads
	 * once assigned.
	 */
	public static AppVersionInfo getInstance() {
		if(instance == null) {
            synchronized(AppVersionInfo.class) {
                if(instance == null) {
                	instance = new AppVersionInfo();
                }
            }
        }
        return instance;
	}

	/**
	 * Synchronized so concurrent getters do not query the package manager twice. Returns true only
	 * if nothing threw, and rewrites the stored copies on every successful call.
	 */
	private synchronized boolean loadPackageInfo(Context context) {

		boolean hasValidVersionCode = false;

		try {

			if (packageInfo == null)

				packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

			if (packageInfo != null) {

				SharedPrefs.putInt3(context, "SkyEyepref_shorttime", "versionCode", packageInfo.versionCode);

				SharedPrefs.putString3(context, "SkyEyepref_shorttime", "versionName", packageInfo.versionName);

			}

			hasValidVersionCode = true;

		} catch (Throwable t) {

		}

		return hasValidVersionCode;

	}

 

	public int getVersionCode(Context context) {

		// Sentinels: -2 for a null context, -3 when loading failed and nothing was stored, -4 when
		// an exception escapes.
		int ret = -2;

		if(context == null) {

			return ret;

		}

		try {

			if (!loadPackageInfo(context)) {

				ret = SharedPrefs.getInt3(context, "SkyEyepref_shorttime", "versionCode", -3);

			} else {

				ret = packageInfo.versionCode;

			}

		} catch (Throwable le) {

			ret = -4;

		}

		return ret;

	}

 

	public String getVersionName(Context context) {

		String ret = "unknown";

		if(context == null) {

			return ret;

		}

		try {

			if (!loadPackageInfo(context)) {

				ret = SharedPrefs.getString3(context, "SkyEyepref_shorttime", "versionName", "unknown");

			} else {

				ret = packageInfo.versionName;

			}

		} catch (Throwable le) {

		}

		return ret;

	}

 

	@SuppressLint("NewApi")
	public long getFirstInstallTime(Context context) {

		// -1 means unknown: a null context, a failed load, or an API level below 9.
		long ret = -1;

		if(context == null) {

			return ret;

		}

		try {

			if (!loadPackageInfo(context)) {

				ret = -1;

			} else { // SDK >= 9

				if (CommonUtils.isSdkAtLeast(9)) {

					ret = packageInfo.firstInstallTime;

				}

			}

		} catch (Throwable le) {

		}

		return ret;

	}

	

	@SuppressLint("NewApi")
	public long getLastUpdateTime(Context context) {

		long ret = -1;

		if(context == null) {

			return ret;

		}

		try {

			if (!loadPackageInfo(context)) {

				ret = -1;

			} else { // SDK >= 9

				if (CommonUtils.isSdkAtLeast(9)) {

					ret = packageInfo.lastUpdateTime;

				}

			}

 

		} catch (Throwable le) {

		}

		return ret;

	}

}
