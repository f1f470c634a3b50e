/*
 * Provides logging gated by DEBUG, which is false here, text loading from assets and the
 * classpath, and toasts that share one Toast object. An array of messages is shown one at a time:
 * the array overload of showToast stores the list and posts mRunnable after TOAST_TIME. mRunnable
 * shows and removes the first message, then reposts itself while items remain. Each showToast call
 * first cancels any pending post.
 */
package com.jallelia.sdk.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;

public class PAUtils {
	private static boolean DEBUG = false;
	private static final int TOAST_TIME = 2000;
	static ArrayList<String> mToastArray;
	static Handler mHandler;
	static Toast mToast;
	/**
	 * Relies on mToast and mHandler being set, which the array overload of showToast does before
	 * posting.
	 */
	static Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			if(mToastArray != null && mToastArray.size() > 0){
				mToast.setText(mToastArray.get(0));
				mToast.setGravity(Gravity.CENTER, 0, 0);
				mToast.show();
				mToastArray.remove(0);
				if(mToastArray.size() > 0){
					mHandler.postDelayed(mRunnable, TOAST_TIME);
				}
			}
		}
	};

	/**
	 * Returns an empty string instead of throwing when the list is null or too short. A negative
	 * index still throws.
	 */
	public static String getArg(ArrayList<String> args, int index) {
		return (args != null && args.size() > index) ? args.get(index) : "";
	}

	public static void e(String s) {
		if (DEBUG) {
			Log.e("pafsdk", s);
		}
	}

	public static void d(String s) {
		if (DEBUG) {
			Log.d("pafsdk", s);
		}
	}

	// 获取assert的文件内容
	public static String getAssertContent(Activity activity, String assertName) {
		// Lines are joined without line breaks and read in the platform default charset. After an
		// IOException, the text read so far is returned.
		StringBuilder sb = new StringBuilder();
		InputStream is = null;
		try {
			is = activity.getAssets().open(assertName);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line);
				e("--" + line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		e(sb.toString());
		return sb.toString();
	}

	/**
	 * The shared Toast is created once with the first caller's Context and afterwards only has its
	 * text replaced. Queued array messages stop advancing, though their list is left in place.
	 */
	public static void showToast(Context context, String resTost) {
		removeCallbacks();
		if (mToast == null) {
			mToast = Toast.makeText(context, resTost, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(resTost);
		}
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}

	// 依次显示数组中的每条提示
	@SuppressLint("ShowToast")
	public static void showToast(Context context, JSONArray resTostArray) {
		// An empty array only cancels a pending sequence. Otherwise the first message also waits
		// TOAST_TIME before it appears.
		removeCallbacks();
		int length = resTostArray.length();
		if (length != 0) {
			mToastArray = new ArrayList<String>();
			for (int i = 0; i < length; i++) {
				mToastArray.add(resTostArray.optString(i));
			}
			if (mToast == null) {
				mToast = Toast.makeText(context, mToastArray.get(0),
						Toast.LENGTH_SHORT);
			}
			if (mHandler == null) {
				// Binds to the calling thread's Looper, so the first array call must come from a
				// thread that has one, such as the main thread.
				mHandler = new Handler();
			}
			mHandler.postDelayed(mRunnable, TOAST_TIME);
		}
	}

	private static void removeCallbacks() {
		if (mHandler != null) {
			mHandler.removeCallbacks(mRunnable);
		}
	}

	/**
	 * Looks the name up through this class's classloader. Read errors are printed, and an empty or
	 * partly filled Properties is returned.
	 */
	public static Properties loadProperties(String resName) {
		Properties props = new Properties();
		try {
			props.load(PAUtils.class.getClassLoader().getResourceAsStream(
					resName));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return props;
	}
}
