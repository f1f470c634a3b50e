/*
 * Shows toasts through one lazily created, shared Toast. Each call updates its text, duration and
 * gravity and reuses it, so a new message goes through the same Toast rather than creating
 * another.
 */
package com.ixrovo.im.core.xmpp.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 适合全局使用的Toast,保证不会重复,并且快速更新Toast.
 */
public class ToastUtil {

	private static Toast toast;

	public enum ToastDisplayTime {

		/**
		 * toast显示长时间
		 */
		TOAST_DISPLAY_LONG,

		/**
		 * toast显示短时间
		 */
		TOAST_DISPLAY_SHORT;
	}

	private ToastUtil() {
	}

	/**
	 * 保证toast不为空
	 * 
	 * @param context
	 */
	private static void ensureToast(Context context) {
		// The Toast is built from the application context, so the cached Toast does not keep the
		// caller's context, such as an Activity, referenced.
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), null,
					Toast.LENGTH_SHORT);
		}
	}

	private static void setDisplayDuration(ToastDisplayTime duration) {
		// Any value other than LONG, null included, gives LENGTH_SHORT.
		if (duration == ToastDisplayTime.TOAST_DISPLAY_LONG) {
			toast.setDuration(Toast.LENGTH_LONG);
		} else {
			toast.setDuration(Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 创建toast
	 * 
	 * @param context
	 *            context
	 * @param text
	 *            提示文字
	 * @param duration
	 *            持续时间
	 */
	public static void showToast(Context context, String text,
			ToastDisplayTime duration) {

		// Only a null context is rejected here; empty text is still shown, unlike in
		// showShortToast, which skips it.
		if (context == null)
			return;

		ensureToast(context);

		toast.setText(text);
		setDisplayDuration(duration);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.show();
	}

	/**
	 * 用短时间间隔显示一个toast
	 * 
	 * @param context
	 *            context
	 * @param text
	 *            提示文字
	 */
	public static void showShortToast(Context context, String text) {

		if (TextUtils.isEmpty(text) || context == null) {
			return;
		}

		showToast(context, text, ToastDisplayTime.TOAST_DISPLAY_SHORT);
	}
}
