/*
 * Callback receiving a success flag, a list of strings, a code and a message.
 */
package com.ixrovo.hm.sdk.android.listener;

import java.util.List;

public interface OnUploadImageListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, List<String> imageInfo, int code, String msg);
}
