/*
 * Static display helpers: screen width (cached after first use), screen height, px/dp conversion
 * by display density, and a check for the ro.build.version.emui system property, read by
 * reflection.
 */
package com.pingan.anydoor.anydoorui.nativeui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.pingan.anydoor.library.hflog.Logger;

import java.lang.reflect.Method;

/**
 * Viewxiangguanjisuangongju
 */
public class ViewTools {

	/**
	 * -1 means not yet computed, and once set, later calls ignore their context. A 0 from a failed
	 * lookup is cached as well, but a null context returns before anything is cached.
	 */
	private static int mScreenWidth = -1;
	
	public static int getScreenWidth(Context context) {
		if(mScreenWidth != -1)
			return mScreenWidth;
		
		int width = 0;
		if(context == null)
			return 0;
		
		try {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics outMetrics = new DisplayMetrics();
			Display display = wm.getDefaultDisplay();
			if (display != null) {
				display.getMetrics(outMetrics);
				width = outMetrics.widthPixels;
			}
		} catch (Exception e) {
			Logger.e(e);
		}
		mScreenWidth = width;
		return width;
	}

	/**
	 * Same lookup as getScreenWidth, but not cached.
	 */
	public static int getScreenHitgth(Context context) {
		int height = 0;
		if(context == null)
			return 0;
		
		try{
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics outMetrics = new DisplayMetrics();
			Display display = wm.getDefaultDisplay();
			if (display != null) {
				display.getMetrics(outMetrics);
				height = outMetrics.heightPixels;
			}
		}catch(Exception e){
			Logger.e(e);
		}
		return height;
	}

	public static float px2dip(Context context, float pxValue) {
		if(context == null)
			return 0;
		Resources res = context.getResources();
		if(res == null)
			return 0;
		DisplayMetrics dm = res.getDisplayMetrics();
		if(dm == null)
			return 0;
		final float scale = dm.density;
		// The result stays a float, e.g. 90px at density 3 gives 30.5.
		return (pxValue / scale + 0.5f);
	}

	public static int dip2px(Context context, float dipValue) {
		if(context == null)
			return 0;
		Resources res = context.getResources();
		if(res == null)
			return 0;
		DisplayMetrics dm = res.getDisplayMetrics();
		if(dm == null)
			return 0;
		final float scale = dm.density;
		// Adding 0.5 before truncating rounds to nearest, e.g. 10.5dp at density 1.5 gives 16.25,
		// then 16.
		return (int) (dipValue * scale + 0.5f);
	}

	private static String getEmuiVersion() {
		try {
			// Reflection is used because SystemProperties is not public API; the receiver passed
			// to invoke is ignored for a static method.
			Class<?> clazz = Class.forName("android.os.SystemProperties");
			Method method = clazz.getDeclaredMethod("get", String.class);
			String version = (String) method.invoke(clazz,
					"ro.build.version.emui");
			return !TextUtils.isEmpty(version) ? version : "";

		} catch (Throwable e) {
			// Any failure, including a missing class or method, counts as no version.
			return "";
		}
	}

	public static boolean isEMUI() {

		// True only when the property read returned a non-empty value.
		return !"".equals(getEmuiVersion());

	}
}
