/*
 * Shows a short Toast explaining why an operation failed, with the text chosen by the exception's
 * type. It also has a helper that shows a plain message.
 */
package com.ixrovo.hm.sdk.android.util;

import android.content.Context;
import android.widget.Toast;

import com.ixrovo.hm.sdk.android.error.NetCredentialsException;
import com.ixrovo.hm.sdk.android.error.NetException;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class NotificationsUtil {

	@SuppressWarnings("unused")
	private static final String TAG = "NotificationsUtil";
	@SuppressWarnings("unused")
	private static final boolean DEBUG = false;

	public static void ToastReasonForFailure(Context context, Exception e) {
		// A null exception gets the same generic text as an unrecognized type.
		if (e == null) {
			Toast.makeText(context,
					"A surprising new problem has occured. Try again!",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Order matters: SocketTimeoutException and SocketException are both IOExceptions, so they
		// are tested before the IOException branch. Otherwise they would get its network-settings
		// message.
		if (e instanceof SocketTimeoutException) {
			Toast.makeText(context,
					"Summly over capacity, server request timed out!",
					Toast.LENGTH_SHORT).show();
		} else if (e instanceof SocketException) {
			Toast.makeText(context, "Summly server not responding",
					Toast.LENGTH_SHORT).show();
		} else if (e instanceof IOException) {
			Toast.makeText(context, "无法连接到网络,请检查网络配置",
					Toast.LENGTH_SHORT).show();
		} else if (e instanceof NetCredentialsException) {
			Toast.makeText(context, "Authorization failed.", Toast.LENGTH_SHORT)
					.show();
		} else if (e instanceof NetException) {
			String errorMessage;
			// A NetException with no message shows Invalid Request.
			if (e.getMessage() == null) {
				errorMessage = "Invalid Request";
			} else {
				errorMessage = e.getMessage();
			}
			// The messages 暂无数据 (no data yet) and 需要登陆才能操作! (login required) produce no Toast at
			// all. Any other message is shown as it is.
			if (errorMessage.equals("暂无数据")||errorMessage.equals("需要登陆才能操作!")) {

			} else {
				Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context,
					"A surprising new problem has occured. Try again!",
					Toast.LENGTH_SHORT).show();
		}
	}

	public static void ToastMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
