/*
 * Builds PopupWindow objects around a given content view with the app's popup animation. When
 * asked, it also makes the popup focusable, lets it resize above the soft keyboard, and reacts to
 * the back key. Both static overloads share this setup and return null when the content view is
 * null. The six-argument form can finish a supplied Activity on back instead of dismissing the
 * popup; the four-argument form only dismisses.
 */
package com.pingan.papd.im.util;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.pingan.papd.R;

public class PopuWindowUtil {

	/**
	 * On the back key, isActivity true finishes activity, which must then be non-null; false
	 * dismisses the popup if it is showing.
	 */
	public static PopupWindow CreatePop(View selfView, int width, int height,
			boolean needResponseKeyListener, final boolean isActivity,
			final Activity activity) {
		PopupWindow tempPop = null;
		if (selfView != null) {
			tempPop = new PopupWindow(selfView, width, height);
			tempPop.setAnimationStyle(R.style.PopupAnimation);
			if (needResponseKeyListener) {
				/* 点击除弹出框之外的区域实现退出弹出框 */
				tempPop.setFocusable(true);
				tempPop.setOutsideTouchable(false);
				// 注意下面这两句,这是控制键盘的关键,用户在点击EDITTEXT的时候, 没有这两句PopupWindow会原封不动,即在屏幕的底部,
				// 将会跟随键盘向上,减少留白空间
				tempPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
				tempPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				// A final alias of the new popup, so the anonymous key listener can reach it.
				final PopupWindow window = tempPop;
				// The content view must be focusable, also in touch mode, or key events never
				// reach the OnKeyListener set below.
				selfView.setFocusable(true);
				selfView.setFocusableInTouchMode(true);
				
				/* 响应手机返回键 */
				selfView.setOnKeyListener(new OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							if (isActivity) {
								activity.finish();
							} else {
								// Back arrives as both a down and an up event; the isShowing guard
								// keeps the second one from dismissing again.
								if (window.isShowing()) {
									window.dismiss();
								}
							}
						}
						// Returning false leaves the key event unconsumed, so other handlers still
						// receive it.
						return false;
					}
				});
			}
		}
		return tempPop;
	}
	
	/**
	 * 创建一个PopuWindow
	 */
	public static PopupWindow CreatePop(View selfView, int width, int height, boolean needResponseKeyListener) {
		// Same setup as the six-argument overload, except that back only ever dismisses the popup.
		PopupWindow tempPop = null;
		if (selfView != null) {
			tempPop = new PopupWindow(selfView, width, height);
			tempPop.setAnimationStyle(R.style.PopupAnimation);
			if (needResponseKeyListener) {
				/* 点击除弹出框之外的区域实现退出弹出框 */
				tempPop.setFocusable(true);
				tempPop.setOutsideTouchable(false);
				// 注意下面这两句,这是控制键盘的关键,用户在点击EDITTEXT的时候, 没有这两句PopupWindow会原封不动,即在屏幕的底部,
				// 将会跟随键盘向上,减少留白空间
				tempPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
				tempPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				final PopupWindow window = tempPop;
				selfView.setFocusable(true);
				selfView.setFocusableInTouchMode(true);
				
				/* 响应手机返回键 */
				selfView.setOnKeyListener(new OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							if (window.isShowing()) {
								window.dismiss();
							}
						}
						return false;
					}
				});
			}
		}
		return tempPop;
	}

}
