/*
 * Builds a standalone AssetManager and Resources for a package file at a given path, so its
 * resources can be read through normal Resources calls.
 */
package com.pingan.facepp.Sdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Utils class about plugin resources.
 * 
 */
public class SdkUtils {
	private SdkUtils() {
	}

	public static AssetManager getSdkAssetManager(String jarFileName) {

		AssetManager assetManager = null;

		try {

			// The no-argument constructor and addAssetPath are reached through reflection; adding
			// the path makes the new manager resolve resources and assets from that file.
			Class assetsClazz = Class.forName("android.content.res.AssetManager");

			assetManager = (AssetManager) assetsClazz.getConstructor().newInstance();
			// 通过反射获取addAssetPath方法
			Method addAssetPath = assetsClazz.getDeclaredMethod("addAssetPath", String.class);

			// 调用该新得到的Assets 的方法
			addAssetPath.invoke(assetManager, jarFileName);

		} catch (Exception ex) {

			// Failures are only logged: the result is null if construction failed, or a manager
			// without the path if addAssetPath failed.
			Log.e("", ex.toString());
		}

		return assetManager;

	}

	public static Resources getSdkResource(Context context, AssetManager assetManager) {

		Resources superRes = null;

		DisplayMetrics metrics = new DisplayMetrics();
		// Display metrics start from platform defaults, while the configuration is taken from the
		// host context's Resources.
		metrics.setToDefaults();
		Configuration configuration = context.getResources().getConfiguration();
		superRes = new Resources(assetManager, metrics, configuration);

		return superRes;
	}
	

}
