/*
 * Gathers the app version, OS release and device model once into static fields, so later callers
 * can read them or build a single identity string from them. init must run before getAppInfo is
 * used; otherwise the string carries "null" in place of each unset field.
 */
package com.quanora.framework.basiclibrary.http.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quanora.framework.basiclibrary.log.PALog;

/**
 * 应用获取相关
 */
public class ApplicationUtil {
	private static final String TAG = "ApplicationUtil";
	public static String APP_VERSION_NAME;
	public static String DEVICE_NAME;
	public static String SYSTEM_VERSION_NAME;
	public static String SYSTEM_NAME = "android";
	public static String APP_NAME = "PAChat";

	/**
	 * Fills the three fields from the package lookup and Build values, then logs the combined
	 * string. Calling it again overwrites the earlier values.
	 */
	public static void init (Context context) {
		APP_VERSION_NAME = getAppVersionName(context);
		SYSTEM_VERSION_NAME = getSystemVersionName();
		DEVICE_NAME = getDeviceName();
		PALog.v(TAG, "应用信息:" + getAppInfo());
	}

	public static String getAppInfo () {
		// No separator follows the app name. With version "V1.2", release "10" and model "X", this
		// yields APP_NAME followed by "V1.2(android;10;X)".
		return APP_NAME
				+ APP_VERSION_NAME + "(" + SYSTEM_NAME + ";"
				+ SYSTEM_VERSION_NAME + ";" + DEVICE_NAME + ")";
	}

	/**
	 * 获取应用版本号（带"V"前缀）
	 */
	public static String getAppVersionName(Context context) {

		// Stays empty when the package lookup throws, so callers get "" rather than a bare "V".
		String versionName = "";
		try {
			versionName = "V"+context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).versionName;

		} catch (PackageManager.NameNotFoundException e) {
			ThrowableExtension.printStackTrace(e);
		}

		return versionName;
	}

	/**
	 * 获取应用版本号
	 */
	public static String getAppVersion(Context context) {


		// Same lookup as getAppVersionName but without the "V" prefix; it also falls back to "" on
		// failure.
		String versionName ="";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).versionName;

		} catch (PackageManager.NameNotFoundException e) {
			ThrowableExtension.printStackTrace(e);
		}

		return versionName;
	}

	/**
	 * 系统版本
	 */
	public static String getSystemVersionName () {
		String systemName = "";
		// Appending to "" turns a null release into the text "null" instead of returning null.
		systemName += android.os.Build.VERSION.RELEASE;
		return systemName;
	}

	/**
	 * 设备名
	 */
	public static String getDeviceName(){
		String deviceName = "";
		deviceName += android.os.Build.MODEL;
		return deviceName;
	}
}
